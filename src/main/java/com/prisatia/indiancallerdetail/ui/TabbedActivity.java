/*
 * Shows four call-log pages (incoming, outgoing, missed, unknown) in a ViewPager with MaterialTabs
 * above it, one fragment per page from SamplePagerAdapter. The adapter records each page's
 * fragment and marks the page as refreshed in tabRefreshStateMap. onSortClicked marks every
 * tracked page except the current one as stale and passes the sort to the current fragment. When a
 * stale page is later selected, the page-change listener calls refreshTabContent with the stored
 * sort preference and marks the page refreshed. Intent extras, when present, restyle the toolbar
 * and tabs.
 */
package com.prisatia.indiancallerdetail.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.prisatia.indiancallerdetail.R;
import com.prisatia.indiancallerdetail.theme.Palette;
import com.prisatia.indiancallerdetail.ui.common.BaseAppCompActivity;
import com.prisatia.indiancallerdetail.ui.common.BaseFragment;
import com.prisatia.indiancallerdetail.util.AppSettings;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import in.manish.libutil.AppLog;
import in.manish.libutil.DeviceUtil;

import io.karim.MaterialTabs;
import io.karim.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabbedActivity extends BaseAppCompActivity {

	private final static String TAG = "TabbedActivity";

    /**
     * Array order fixes page positions 0 to 3; trackEvent's labels and the position passed to the
     * fragments' newInstance follow this order.
     */
    private final static String[] TITLES = { "INCOMING", "OUTGOING", "MISSED", "UNKNOWN" };

    SamplePagerAdapter mAdapter;

    @BindView(R.id.material_tabs)
    MaterialTabs mMaterialTabs;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Page position to "already refreshed" flag. Only positions whose fragment getItem created, the
     * pager restored or onSortClicked touched are present; an empty map means page selection never
     * refreshes anything.
     */
    HashMap<Integer, Boolean> tabRefreshStateMap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_tab, true);

        getAppDelegate().setupAppBar(R.id.toolbar, R.string.app_name, true, true);

        // Created before setAdapter, so getItem and instantiateItem, which write into it, always
        // find the map ready.
        tabRefreshStateMap = new HashMap<Integer, Boolean>();

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        // enable status bar tint
        tintManager.setStatusBarTintEnabled(true);

        getAppDelegate().setupAndLoadAdMob();

        // The adapter's getCount is this list's size, so the pager has exactly four pages.
        List<String> titles = new ArrayList<String>(TITLES.length);

        for (String title : TITLES) {
            titles.add(title);
        }

        mAdapter = new SamplePagerAdapter(getSupportFragmentManager(), titles);
        mViewPager.setAdapter(mAdapter);
        mMaterialTabs.setViewPager(mViewPager);

        mMaterialTabs.setOnTabSelectedListener(new MaterialTabs.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
            }
        });
        mMaterialTabs.setOnTabReselectedListener(new MaterialTabs.OnTabReselectedListener() {
            @Override
            public void onTabReselected(int position) {
            }
        });

        mMaterialTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                // refresh only tabs that are tracked and not yet refreshed
                boolean shouldRefreshContent = false;
                // Worked cases: an empty map means no refresh at all; with {0:true, 1:false},
                // selecting 1 gives !false, so it refreshes, and selecting 0 gives !true, so it
                // does not; a position missing from a non-empty map counts as needing a refresh.
                if (tabRefreshStateMap != null && tabRefreshStateMap.size() > 0) {
                    shouldRefreshContent = true;
                    if (tabRefreshStateMap.get(position) != null) {
                        shouldRefreshContent = !tabRefreshStateMap.get(position);
                    }
                }
                if (shouldRefreshContent) {
                    final SamplePagerAdapter adapter = (SamplePagerAdapter) mViewPager.getAdapter();
                    // The map holds each page's fragment under its position. The check skips a page
                    // whose fragment does not exist yet. A stored sort value that is not an integer
                    // string makes parseInt throw.
                    if (adapter.getFragments().get(mViewPager.getCurrentItem()) != null) {
                        adapter.getFragments().get(mViewPager.getCurrentItem()).
                                refreshTabContent(Integer.parseInt((String) AppSettings.getPrefernce(TabbedActivity.this, null, "clicked_sort_by", "0")));

                        // Marking the page refreshed stops later selections from refreshing it
                        // again until onSortClicked clears the flag.
                        tabRefreshStateMap.put(position, true);
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // Styling runs after the tabs are bound to the pager; without extras the tabs keep their
        // default look.
        applyParametersFromIntentExtras();

        // Converts 4 dp to pixels for the current screen, e.g. 8 px at density 2.0.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        mViewPager.setPageMargin(pageMargin);
    }

    /**
     * FragmentPagerAdapter calls getItem only when the FragmentManager has no fragment for that
     * position. Each page's fragment is kept under its position, and nothing here removes entries.
     */
    public class SamplePagerAdapter extends FragmentPagerAdapter {

        /**
         * Drives both the page count and the tab labels.
         */
        private final List<String> mTitles;
        HashMap<Integer, BaseFragment> fragments = new HashMap<>(4);

        public SamplePagerAdapter(FragmentManager fm, List<String> titles) {
            super(fm);
            mTitles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public int getCount() {
            return mTitles.size();
        }

        public HashMap<Integer, BaseFragment> getFragments() {
            return fragments;
        }

        /**
         * A fragment that the FragmentManager restores, after the activity is recreated, comes
         * back here without getItem; it is kept and counted as current like a new one.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            // Comparing by identity means that re-instantiating the same fragment does not
            // overwrite its flag, so a page left stale by onSortClicked still refreshes when
            // selected.
            if (fragments.get(position) != item) {
                fragments.put(position, (BaseFragment) item);
                tabRefreshStateMap.put(position, true);
            }
            return item;
        }

        @Override
        public Fragment getItem(int position) {
            // Fires once per fragment creation, not on every tab selection, because
            // FragmentPagerAdapter reuses existing fragments.
            trackEvent("CallLogType", "clicked", position);
            BaseFragment base;
            if (DeviceUtil.CompatibilityManager.isFroyo() && !DeviceUtil.CompatibilityManager.isHoneycomb()) {
                base = LogFragmentVNine.newInstance(position);
            } else {
                base = LogFragment.newInstance(position);
            }
            fragments.put(position, base);
            // A newly created page counts as refreshed, so selecting it skips refreshTabContent
            // until a sort marks it stale.
            tabRefreshStateMap.put(position, true);
            return base;
        }
    }

    /**
     * Returns before any styling when there is no intent or no extras bundle.
     */
    private void applyParametersFromIntentExtras() {
        final Intent intent = getIntent();

        if (intent == null) {
            return;
        }

        final Bundle extras = intent.getExtras();

        if (extras == null) {
            return;
        }

        final Resources res = getResources();

        final int accentColor = res.getColor(R.color.accent);
        final int primaryColor = res.getColor(R.color.primary);

        mToolbar.setVisibility(View.VISIBLE);

        mMaterialTabs.setIndicatorColor(accentColor);
        mMaterialTabs.setUnderlineColor(primaryColor);

        mMaterialTabs.setIndicatorHeight(Utils.dpToPx(res, 2));
        mMaterialTabs.setUnderlineHeight(Utils.dpToPx(res, 0));
        mMaterialTabs.setTabPaddingLeftRight(Utils.dpToPx(res, 9));

        // Bundle.getBoolean gives false for a missing key, so each unset option is off.
        final boolean paddingMiddle = extras.getBoolean("PADDING_MIDDLE");
        final boolean sameWeightTabs = extras.getBoolean("SAME_WEIGHT_TABS");
        final boolean textAllCaps = extras.getBoolean("TEXT_ALL_CAPS");

        mMaterialTabs.setPaddingMiddle(paddingMiddle);
        mMaterialTabs.setSameWeightTabs(sameWeightTabs);
        mMaterialTabs.setAllCaps(textAllCaps);

        // The toolbar and tab strip share the same Palette color, so they read as one bar.
        int defaultTheme = Palette.getDefaultColor();
        mToolbar.setBackgroundColor(defaultTheme);
        mMaterialTabs.setBackgroundColor(defaultTheme);

        final int colorActive = res
                .getColor(R.color.white);
        final int textColor = res
                .getColor(R.color.text_primary);

        mMaterialTabs.setTextColorSelected(colorActive);
        mMaterialTabs.setTextColorUnselected(textColor);

    }

    /**
     * Does nothing if the current page has no fragment yet. Example: with pages 0, 1 and 2 tracked
     * and page 1 current, the map becomes {0:false, 1:true, 2:false}, so only pages 0 and 2
     * refresh on their next selection.
     */
    public void onSortClicked(View v) {
        AppLog.e("SORT CLiCKED in TabbedActivity");
        final SamplePagerAdapter adapter = (SamplePagerAdapter) mViewPager.getAdapter();
        HashMap<Integer, BaseFragment> fragments = adapter.getFragments();

        if (fragments.get(mViewPager.getCurrentItem()) != null) {
            BaseFragment currentfrag = fragments.get(mViewPager.getCurrentItem());
            for (int pos : tabRefreshStateMap.keySet()) {
                tabRefreshStateMap.put(pos, false);
            }

            // The current page is set back to true because the fragment applies the sort itself in
            // onSortClicked below.
            tabRefreshStateMap.put(mViewPager.getCurrentItem(), true);
            currentfrag.onSortClicked();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        trackScreen("ICDTabbedActivity");
    }

    @Override
    public void init() {

    }

    /**
     * Maps a page position to an analytics label; any position outside 0 to 3 sends an empty label
     * to the three-string trackEvent.
     */
    private void trackEvent(String category, String action, int position) {
        String label = "";

        switch (position) {
            case 0:
                label = "Incoming";
                break;
            case 1:
                label = "Outgoing";
                break;
            case 2:
                label = "Missed";
                break;
            case 3:
                label = "Unknown";
                break;

            default:
                break;
        }

        trackEvent(category, action, label);
    }

}
