/*
 * Hosts the ISD search screen. It applies the theme, sets the shared container layout and an app
 * bar titled for ISD search, loads ads, then puts an ISDFragment in the container. A screen view
 * is recorded on each resume.
 */
package com.prisatia.indiancallerdetail.ui;

import android.os.Bundle;

import com.prisatia.indiancallerdetail.R;
import com.prisatia.indiancallerdetail.ui.common.BaseAppCompActivity;
import com.prisatia.indiancallerdetail.ui.fragment.ISDFragment;

public class ISDActivityNew extends BaseAppCompActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getAppDelegate().applyColorTheme("");
        setContentView(R.layout.container, false);
        getAppDelegate().setupAppBar(R.id.toolbar, R.string.search_isd_details, true, true);
        getAppDelegate().setupAndLoadAdMob();
        // The fragment is added only when there is no saved state, because on recreation the
        // fragment manager has already restored it into the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, ISDFragment.newInstance()).commit();
        }
    }

    @Override
    public void init() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        trackScreen("ICDISDActivity");
    }
}
