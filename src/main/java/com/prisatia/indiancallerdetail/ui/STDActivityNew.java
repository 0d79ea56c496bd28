/*
 * Hosts the STD search screen. onCreate sets the themed container layout, app bar and ad, then
 * places a new STDFragment into R.id.container on a fresh start. init does nothing, and onResume
 * reports the screen to analytics.
 */
package com.prisatia.indiancallerdetail.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.prisatia.indiancallerdetail.R;
import com.prisatia.indiancallerdetail.ui.common.BaseAppCompActivity;
import com.prisatia.indiancallerdetail.ui.fragment.STDFragment;

public class STDActivityNew extends BaseAppCompActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getAppDelegate().applyColorTheme("");
        setContentView(R.layout.container, false);
        getAppDelegate().setupAppBar(R.id.toolbar, R.string.search_std_details, true, true);
        getAppDelegate().setupAndLoadAdMob();

        // After recreation the fragment manager restores the earlier fragment by itself, so adding
        // one only on a fresh start avoids a second copy.
        if (savedInstanceState == null) {
            // Create the detail fragment and add it to the activity
            // using a fragment transaction.
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // replace removes any fragment already in the container before adding the new one.
            fragmentTransaction.replace(R.id.container, STDFragment.newInstance());
            fragmentTransaction.commit();
        }
    }

    @Override
    public void init() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen to analytics under a fixed name on every resume.
        trackScreen("ICDSTDActivity");
    }



}
