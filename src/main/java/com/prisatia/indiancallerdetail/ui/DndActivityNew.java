/*
 * Hosts the DND activation check screen. onCreate applies the color theme, sets the shared
 * container layout, sets up the app bar with the DND title, loads ads, then places a DNDFragment
 * in the container. Each start logs a page event, and each resume records a screen view.
 */
package com.prisatia.indiancallerdetail.ui;

import android.os.Bundle;

import com.prisatia.indiancallerdetail.R;
import com.prisatia.indiancallerdetail.ui.common.BaseAppCompActivity;
import com.prisatia.indiancallerdetail.ui.fragment.DNDFragment;

public class DndActivityNew extends BaseAppCompActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getAppDelegate().applyColorTheme("");
        setContentView(R.layout.container, false);
        getAppDelegate().setupAppBar(R.id.toolbar, R.string.check_dnd_activation, true, true);
        getAppDelegate().setupAndLoadAdMob();
        // The fragment is added only on a fresh create. After recreation the fragment manager
        // restores the one already in the container, and replacing it again would discard its
        // state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, DNDFragment.newInstance()).commit();
        }
    }

    @Override
    public void init() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        getAppDelegate().registerEvent("Page DND");
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackScreen("ICDDndActivity");
    }
}
