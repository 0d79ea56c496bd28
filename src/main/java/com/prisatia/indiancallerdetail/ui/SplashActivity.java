package com.prisatia.indiancallerdetail.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.WindowManager;

import com.prisatia.indiancallerdetail.R;

/**
 * Shows the splash for SPLASHTIME. It then opens MainActivity if all three permissions are
 * granted, otherwise PermissionActivity.
 */
public class SplashActivity extends Activity {

    private static final int STOPSPLASH = 0;
    /**
     * 1000 ms, which is one second.
     */
    @SuppressWarnings("deprecation")
    private static final long SPLASHTIME = 1000*1; 

    /**Called when the activity is first created.
    *Shows the splash screen full screen and posts a delayed
    *message that moves on to the next screen once the
    *splash time elapses.*/
    @Override
    @SuppressLint("NewApi")
    @SuppressWarnings({ "deprecation", "unused" })
    public void onCreate(Bundle icicle) {
      super.onCreate(icicle);

      setContentView(R.layout.splash_screen);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
              WindowManager.LayoutParams.FLAG_FULLSCREEN); 

      final Message msg = new Message();
      msg.what = STOPSPLASH;


      // The handler was created at field initialisation without a Looper, so the message runs on
      // the thread that built the activity.
      splashHandler.sendMessageDelayed(msg, SPLASHTIME);
  }


    private Handler splashHandler =  new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            case STOPSPLASH:
                
                Intent intent;
                final String[] permissions = new String[3];
                permissions[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                permissions[1] = Manifest.permission.READ_CONTACTS;
                permissions[2] = Manifest.permission.CALL_PHONE;
                // All three permissions must be granted, otherwise PermissionActivity is opened.
                if (hasPermissions(SplashActivity.this, permissions)){
                    intent = new Intent(SplashActivity.this, MainActivity.class);
                } else {
                    intent = new Intent(SplashActivity.this, PermissionActivity.class);
                }
                startActivity(intent);
                // Finishing the splash keeps it out of the back stack.
                finish();
                break;

            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        // Leaving during the splash drops the pending move to the next screen.
        splashHandler.removeMessages(STOPSPLASH);
        super.onDestroy();
    }
    
    /**
     * This method checks whether the app has permissions in API 23 and higher
     *
     * @param context     Application context
     * @param permissions List of permissions
     * @return Returns true if all permissions are already available.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // Below API 23, permissions are granted at install, so this returns true. It also returns
        // true when context or permissions is null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
  
}
