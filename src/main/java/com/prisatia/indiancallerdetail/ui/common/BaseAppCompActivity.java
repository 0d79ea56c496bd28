/*
 * Serves as the shared base for screens. It attaches a lazily created BaseDelegate to the content
 * view once a layout is set, then forwards lifecycle callbacks, ad calls and analytics events to
 * that delegate. It also handles the common options menu and the navigation drawer. Drawer screens
 * call setContentView(layout, true) so the toolbar, navigation view and drawer get bound, then
 * call initToolBarAndNavigationView to attach the drawer toggle and item listener. Shared drawer
 * items are routed through onOptionsItemSelected, and a back press closes an open drawer before
 * leaving the screen.
 */
package com.prisatia.indiancallerdetail.ui.common;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.prisatia.indiancallerdetail.R;
import com.prisatia.indiancallerdetail.theme.Tutorial;
import com.prisatia.indiancallerdetail.ui.DndActivityNew;
import com.prisatia.indiancallerdetail.ui.ISDActivityNew;
import com.prisatia.indiancallerdetail.ui.PreferenceSettingActivity;
import com.prisatia.indiancallerdetail.ui.PrivacyPolicyActivity;
import com.prisatia.indiancallerdetail.ui.STDActivityNew;
import com.prisatia.indiancallerdetail.ui.TabbedActivity;
import com.prisatia.indiancallerdetail.view.AboutDialog;

import in.manish.libutil.DeviceUtil;
import in.manish.libutil.GooglePlayServiceUtil;
import in.manish.libutil.KeyboardUtil;

public abstract class BaseAppCompActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, AnalyticsTracker {
    /**
     * Only set through getAppDelegate, which setContentView reaches; the lifecycle overrides read
     * this field directly, so a layout must be set before onStart.
     */
    private BaseDelegate mBaseDelegate;
    /**
     * These three views are filled only when setContentView gets isNavigationActivity true; the
     * bindings are optional, so on layouts without these ids they stay null.
     */
    @Nullable
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @Nullable
    @BindView(R.id.main_nav_view)
    NavigationView mNavigationView;
    @Nullable
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawer;

    /**
     * Runs after the layout is inflated so the delegate receives the new content view.
     */
    private void initializeDelegate() {
        View contentView = findViewById(android.R.id.content);
        getAppDelegate().setContentView(contentView);
    }

    /**
     * Builds the delegate on the first call and returns that same instance on every later call.
     */
    public BaseDelegate getAppDelegate() {
        if (mBaseDelegate == null) {
            mBaseDelegate = new BaseDelegate(this);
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
     * Both overloads end here, so every screen that sets a layout gets the delegate created and an
     * interstitial ad set up and fetched.
     */
    public void setContentView(@LayoutRes int layoutId, boolean isNavigationActivity) {
        super.setContentView(layoutId);
        if (isNavigationActivity) {
            ButterKnife.bind(this);
        }
        initializeDelegate();
        mBaseDelegate.setupInterstitialAds();
        mBaseDelegate.fetchInterstitialAds();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Plain screens skip view binding, leaving the toolbar and drawer fields null.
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

    public abstract void init();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.option_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Hides theme change on devices at Froyo or newer but older than Honeycomb; the null check
        // covers menus without that item.
        if (DeviceUtil.CompatibilityManager.isFroyo() && !DeviceUtil.CompatibilityManager.isHoneycomb()) {
            if (menu.findItem(R.id.change_theme) != null)
                menu.findItem(R.id.change_theme).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        AboutDialog aboutDialog;
        // Toolbar ids and nav_ ids are both handled here because onNavigationItemSelected forwards
        // unmatched drawer items to this method; false for an unknown id lets the framework keep
        // looking for a handler.
        switch (item.getItemId()) {
            case android.R.id.home:
                // Calls the superclass back handling directly, so the drawer check in
                // onBackPressed is skipped here.
                super.onBackPressed();
                trackEvent("ButtonHumBurger", "clicked", "From ToolBar");
                return true;
            case R.id.about:
                aboutDialog = new AboutDialog(this);
                aboutDialog.setTitle(null);
                aboutDialog.show();
                // Sends queued analytics hits at once; only this toolbar About path does so, and
                // the About event tracked next is queued after the dispatch.
                GoogleAnalytics.getInstance(this).dispatchLocalHits();
                trackEvent("About", "clicked", "From ToolBar");
                return true;
            case R.id.change_theme:
                mBaseDelegate.invokeIntent(Tutorial.class);
                trackEvent("ChangeTheme", "clicked", "From ToolBar");
                return true;
            case R.id.share:
                DeviceUtil.shareApp(this, "Know Caller information Using Your Phone!",
                        "Do you want to know from where one is calling you? \ntry it ! \n\nDownload here:\n");
                trackEvent("Share", "clicked", "From ToolBar");
                return true;
            case R.id.moreapps:
                DeviceUtil.moreAppOnAndroidMarket(this);
                trackEvent("MoreApps", "clicked", "From ToolBar");
                return true;
            case R.id.setting:
                mBaseDelegate.invokeIntent(PreferenceSettingActivity.class);
                trackEvent("Setting", "clicked", "From ToolBar");
                return true;
            case R.id.privacy:
                // Opens the privacy screen in URL mode with the published policy document as its
                // content.
                Intent intent = new Intent(this, PrivacyPolicyActivity.class);
                intent.putExtra(PrivacyPolicyActivity.KEY_TYPE, PrivacyPolicyActivity.URL);
                intent.putExtra(PrivacyPolicyActivity.KEY_CONTENT,
                        "https://docs.google.com/document/d/e/PRIVACY_POLICY_DOCUMENT_ID/pub");
                startActivity(intent);
                trackEvent("Privacy", "clicked", "From ToolBar");
                return true;
            case R.id.help:
                mBaseDelegate.showHelpDialog();
                trackEvent("Help", "clicked", "From ToolBar");
                return true;
            case R.id.nav_about:
                aboutDialog = new AboutDialog(this);
                aboutDialog.setTitle(null);
                aboutDialog.show();
                trackEvent("About", "clicked", "From Navigation");
                return true;
            case R.id.nav_help:
                mBaseDelegate.showHelpDialog();
                trackEvent("Help", "clicked", "From Navigation");
                return true;
            case R.id.nav_moreapps:
                DeviceUtil.moreAppOnAndroidMarket(this);
                trackEvent("MoreApps", "clicked", "From Navigation");
                return true;
            case R.id.nav_share:
                DeviceUtil.shareApp(this, "Know Caller information Using Your Phone!",
                        "Do you want to know from where one is calling you? \ntry it ! \n\nDownload here:\n");
                trackEvent("Share", "clicked", "From Navigation");
                return true;
            case R.id.nav_setting:
                mBaseDelegate.invokeIntent(PreferenceSettingActivity.class);
                trackEvent("Setting", "clicked", "From Navigation");
                return true;
            case R.id.nav_privacy:
                intent = new Intent(this, PrivacyPolicyActivity.class);
                intent.putExtra(PrivacyPolicyActivity.KEY_TYPE, PrivacyPolicyActivity.URL);
                intent.putExtra(PrivacyPolicyActivity.KEY_CONTENT,
                        "https://docs.google.com/document/d/e/PRIVACY_POLICY_DOCUMENT_ID/pub");
                startActivity(intent);
                trackEvent("Privacy", "clicked", "From Navigation");
                return true;
            default:
                return false;
        }
    }

    protected void showBuilderDialog(String title, String msg, String positiveText, String negativeText) {
        mBaseDelegate.showBuilderDialog(title, msg, positiveText, negativeText);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBaseDelegate.onResume();
    }

    @Override
    protected void onPause() {
        // The delegate is paused and destroyed before the superclass, whereas onStart and onResume
        // run it after the superclass.
        mBaseDelegate.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mBaseDelegate.onDestroy();
        super.onDestroy();
    }

    protected void reloadAd() {
        mBaseDelegate.reloadAd();
    }

    protected void initToolBarAndNavigationView() {

        // Needs the views from setContentView(layout, true), since the drawer and toolbar are
        // passed straight into the toggle.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
                this, mDrawer, mToolBar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Hides the soft keyboard as soon as the drawer starts moving over the screen.
                KeyboardUtil.hide(BaseAppCompActivity.this);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                KeyboardUtil.hide(BaseAppCompActivity.this);
                // On Lollipop and later the status and navigation bars turn translucent while the
                // drawer is open.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    toggleTransparencyStatusBar(true);
                }
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Opaque bars are restored 100 ms after the drawer closes, posted on the main
                    // looper.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toggleTransparencyStatusBar(false);
                        }
                    }, 100);
                }
            }
        };

        // syncState makes the toolbar toggle icon match the drawer's current open or closed state.
        mDrawer.setDrawerListener(drawerToggle);
        drawerToggle.syncState();
        mNavigationView.setNavigationItemSelectedListener(this);
    }

    protected void openDrawer() {
        mDrawer.openDrawer(GravityCompat.START);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // An ad display is requested on every drawer selection, before the target screen is
        // chosen.
        mBaseDelegate.displayAds();
        // Search does nothing here but still reaches the drawer close below.
        if (id == R.id.nav_search) {
            // Already on the search screen; only the drawer is closed.
        } else if (id == R.id.nav_std) {
            mBaseDelegate.invokeIntent(STDActivityNew.class);
            trackEvent("NavSTD", "clicked", "From Navigation");
        } else if (id == R.id.nav_isd) {
            mBaseDelegate.invokeIntent(ISDActivityNew.class);
            trackEvent("NavISD", "clicked", "From Navigation");
        } else if (id == R.id.nav_dnd_service) {
            mBaseDelegate.invokeIntent(DndActivityNew.class);
            trackEvent("NavDND", "clicked", "From Navigation");
        } else if (id == R.id.nav_recent_call) {
            mBaseDelegate.invokeIntent(TabbedActivity.class);
            trackEvent("NavRecentCall", "clicked", "From Navigation");
        } else {
            // About, help, share, more apps, settings and privacy drawer items reuse the options
            // menu handling.
            onOptionsItemSelected(item);
        }
        // Returning true for every item tells the navigation view to show it as selected.
        closeDrawer();
        return true;
    }


    /**
     * Returns true only when an open start-side drawer was closed; a null drawer on plain screens
     * gives false.
     */
    protected boolean closeDrawer() {
        if (mDrawer != null && mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawer(GravityCompat.START);
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // With the drawer open, the first back press only closes it; the next one leaves the
        // screen.
        if (!closeDrawer()) {
            super.onBackPressed();
        }
    }

    /**
     * These getters return the views bound by setContentView(layout, true).
     */
    @NonNull
    protected Toolbar getToolBar() {
        return mToolBar;
    }

    @NonNull
    protected NavigationView getNavigationView() {
        return mNavigationView;
    }

    @NonNull
    protected DrawerLayout getDrawerLayout() {
        return mDrawer;
    }

    /**
     * True sets the translucent status and navigation flags; false clears both bits through the
     * window attributes and also clears FLAG_LAYOUT_NO_LIMITS.
     */
    private void toggleTransparencyStatusBar(boolean toggle) {
        if (toggle) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } else {
            WindowManager.LayoutParams winParams = getWindow().getAttributes();
            winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            getWindow().setAttributes(winParams);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    public void trackEvent(String category, String action, String label) {
        mBaseDelegate.setupGAEvent(category, action, label);
    }

    @Override
    public void trackScreen(String screenName) {
        mBaseDelegate.setupGAScreen(screenName);
    }

}
