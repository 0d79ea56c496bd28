/*
 * ListActivity base that creates a BaseDelegate whenever a layout is set, forwards lifecycle,
 * banner reload and dialog calls to it, and offers a shared options menu for help, about, more
 * apps, settings and sharing. Subclasses must call a setContentView overload before onStart,
 * because onStart, onResume, onPause, onStop and onDestroy use the delegate without a null check.
 * onCreate checks Play Services only when DeviceUtil reports Honeycomb or later.
 */
package com.prisatia.indiancallerdetail.ui.common;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.prisatia.indiancallerdetail.R;
import com.prisatia.indiancallerdetail.ui.PreferenceSettingActivity;
import com.prisatia.indiancallerdetail.view.AboutDialog;

import in.manish.libutil.DeviceUtil;
import in.manish.libutil.GooglePlayServiceUtil;

public abstract class BaseListActivity extends ListActivity {

    private BaseDelegate mBaseDelegate;

    public abstract void init();

    private void initializeDelegate() {
        mBaseDelegate = new BaseDelegate(this);
        // android.R.id.content is the frame that holds the inflated layout, so the delegate wraps
        // the whole content area.
        mBaseDelegate.setContentView(findViewById(android.R.id.content));
    }

    protected BaseDelegate getAppDelegate() {
        if (mBaseDelegate == null) {
            throw new IllegalArgumentException(
                    "On create method must be called before getting delegate");
        }
        return mBaseDelegate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (DeviceUtil.CompatibilityManager.isHoneycomb()) {
            GooglePlayServiceUtil.checkPlayServices(this);
        }

    }

    /**
     * When butterKnife is true, ButterKnife binds views after the layout is inflated. The delegate is
     * created afterwards, so it wraps the inflated content root.
     */
    public void setContentView(@LayoutRes int layoutResID, boolean butterKnife) {
        super.setContentView(layoutResID);
        if (butterKnife) {
            ButterKnife.bind(this);
        }
        initializeDelegate();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The one-argument form also routes through the two-argument one, so the delegate is
        // created either way, with ButterKnife binding skipped.
        setContentView(layoutResID, false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mBaseDelegate.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mBaseDelegate.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // add all menu items
        getMenuInflater().inflate(R.menu.option_menu, menu);

        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true; any other id returns false so other handlers can process it.
        switch (item.getItemId()) {

            case R.id.help:
                // showHelpDialog is protected in BaseDelegate, and it can be called here because
                // both classes are in the same package.
                mBaseDelegate.showHelpDialog();
                return true;

            case R.id.about:
                final AboutDialog aboutDialog = new AboutDialog(this);
                aboutDialog.setTitle(null);
                aboutDialog.show();
                return true;

            case R.id.moreapps:
                DeviceUtil.moreAppOnAndroidMarket(this);
                return true;

            case R.id.setting:
                Intent intent = new Intent(this, PreferenceSettingActivity.class);
                startActivity(intent);
                return true;

            case R.id.share:
                // This text is the message body of the share request, and the second argument to
                // shareApp is its subject line.
                String message = "Do you want to know from where one is calling you? \ntry it ! \n\nDownload here:\n";
                DeviceUtil.shareApp(this, "Know Caller information Using Your Phone!", message);
                return true;

            default:
                return false;
        }

    }

    protected void showBuilderDialog(String dialogTitle, String message, String okButtonText, String cancelButtonText) {
        mBaseDelegate.showBuilderDialog(dialogTitle, message, okButtonText, cancelButtonText);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBaseDelegate.onResume();
    }

    @Override
    protected void onPause() {
        // Pauses the banner before the activity pauses, mirroring onResume, which resumes the
        // banner after super.
        mBaseDelegate.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Destroys the banner while the activity is still alive, before super tears it down.
        mBaseDelegate.onDestroy();
        super.onDestroy();
    }

    protected void reloadAd() {
        mBaseDelegate.reloadAd();
    }
}
