/*
 * Asks the user for storage, contacts and phone-call permissions before the main screen opens.
 * Pressing the allow button builds the listeners and then starts a Dexter request for the three
 * permissions. The composite listener passes results to AppMultiplePermissionListener, which calls
 * back into this activity through AppPermissionListener. It also shows a snackbar with a settings
 * button when any permission is denied. allPermissionGranted opens MainActivity and closes this
 * screen. showPermissionRationale explains the request and can start it again.
 */
package com.prisatia.indiancallerdetail.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.multi.CompositeMultiplePermissionsListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.multi.SnackbarOnAnyDeniedMultiplePermissionsListener;
import com.prisatia.indiancallerdetail.R;
import com.prisatia.indiancallerdetail.permission.AppMultiplePermissionListener;
import com.prisatia.indiancallerdetail.permission.AppPermissionErrorListener;
import com.prisatia.indiancallerdetail.permission.AppPermissionListener;
import com.prisatia.indiancallerdetail.theme.ColorPreferences;
import com.prisatia.indiancallerdetail.ui.common.BaseAppCompActivity;

public class PermissionActivity extends BaseAppCompActivity implements AppPermissionListener {

    @BindView(android.R.id.content)
    View contentView;

    private MultiplePermissionsListener allPermissionsListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        // Binding must happen before init, because the denial snackbar created on a click uses
        // contentView.
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void init() {
        Button allowButton = (Button) findViewById(R.id.allow);
        allowButton.setBackgroundColor(getResources().getColor(new ColorPreferences(this).getFontStyle().getColor()));
        allowButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is rebuilt before each request, because requestPermission
                        // passes the allPermissionsListener field to Dexter, and that field is
                        // null until this runs.
                        createPermissionListeners();
                        requestPermission();
                    }
                }
        );
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds no menu items here.
        return true;
    }

    private void requestPermission() {
        Dexter.withActivity(this).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.CALL_PHONE)
                .withListener(allPermissionsListener)
                .withErrorListener(new AppPermissionErrorListener())
                .check();
    }

    /**
     * creating the permission listener that finds out whether user granted the permission or not
     */
    private void createPermissionListeners() {
        AppMultiplePermissionListener appMultiplePermissionListener = new AppMultiplePermissionListener(this,
                PermissionActivity.this);
        allPermissionsListener = new CompositeMultiplePermissionsListener(appMultiplePermissionListener,
                SnackbarOnAnyDeniedMultiplePermissionsListener.Builder
                        .with(contentView, getString(R.string.all_permissions_denied_feedback))
                        .withOpenSettingsButton(getString(R.string.permission_rationale_settings_button_text))
                        .withCallback(new Snackbar.Callback() {
                            @Override
                            public void onShown(Snackbar snackbar) {
                                // Sets the snackbar's message text to white each time it appears.
                                TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                                textView.setTextColor(getResources().getColor(R.color.white));
                            }

                            @Override
                            public void onDismissed(Snackbar snackbar, int event) {

                            }
                        }
                        )
                        .build());
    }

    @Override
    public void allPermissionGranted() {
        // finish() removes this screen, so the back button from MainActivity does not return to
        // it.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void showPermissionGranted(String permissionName) {

    }

    @Override
    public void showPermissionDenied(String permissionName, boolean isPermanentlyDenied) {

    }

    private boolean hasPermissions(Context context, String... permissions) {
        // Below Android M, or with a null context or permission list, this reports true without
        // checking. Otherwise it returns false at the first permission not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void showPermissionRationale(final PermissionToken token) {
        new AlertDialog.Builder(this).setTitle(R.string.permission_rationale_title)
                .setMessage(R.string.permission_rationale_message)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Cancelling passes the outcome back to Dexter, so the pending request
                        // ends as denied.
                        token.cancelPermissionRequest();
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK starts a new request with new listeners. The dismiss listener below
                        // also cancels the pending token whenever the dialog closes.
                        createPermissionListeners();
                        requestPermission();

                    }

                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        token.cancelPermissionRequest();
                    }
                })
                .show();
    }
}
