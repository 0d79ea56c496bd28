/*
 * Lists one category of the system call log in a RecyclerView, fed by a CursorLoader whose id is
 * the call type. newInstance stores the tab position, and onCreate turns it into a call type of
 * position plus one. onActivityCreated wires the activity's sort footer and calls init, which
 * builds the list and starts the loader, and each finished cursor goes to the adapter. Picking a
 * sort in the dialog writes the static sortBy and restarts the loader. Scrolling hides the footer
 * and going idle shows it.
 */
package com.prisatia.indiancallerdetail.ui;

import android.annotation.TargetApi;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisatia.indiancallerdetail.R;
import com.prisatia.indiancallerdetail.receivers.CallLogAdapter;
import com.prisatia.indiancallerdetail.receivers.ClickedItemModel;
import com.prisatia.indiancallerdetail.receivers.DBCommunicator;
import com.prisatia.indiancallerdetail.receivers.History;
import com.prisatia.indiancallerdetail.ui.common.BaseFragment;
import com.prisatia.indiancallerdetail.util.AppSettings;
import com.prisatia.indiancallerdetail.util.CommonUtil;
import com.prisatia.indiancallerdetail.util.EndlessRecyclerOnScrollListener;
import com.prisatia.indiancallerdetail.util.StringUtils;
import com.prisatia.indiancallerdetail.view.DividerItemDecoration;

import in.manish.libutil.AppLog;

import java.util.ArrayList;
import java.util.HashMap;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class LogFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>, DialogInterface.OnClickListener, SwipeRefreshLayout.OnRefreshListener {


    public static final String ARG_POSITION = "position";
    public static final String KEY_BUNDLE_SORT_BY = "sortby";
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    /**
     * Static, so it is shared by every LogFragment instance: a sort picked in one tab is used by
     * any tab whose loader restarts afterwards.
     */
    public static String sortBy = CallLog.Calls.DEFAULT_SORT_ORDER;
    public RelativeLayout mSortFooterLayout;
    protected boolean IS_NATIVE_DIALOG = true;

    private CallLogAdapter mCallLogAdapter;
    private int mPageCount = 1;
    private DBCommunicator dbCommunicator;
    private LinearLayoutManager mLayoutManager;

    /**
     * Ranges from 1 to 4 for positions 0 to 3. It picks the query in fetchCallLog and is also the
     * loader id.
     */
    private int callType;

    public LogFragment() {
    }

    public static LogFragment newInstance(int position) {
        LogFragment f = new LogFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Example: the tab at position 2 gets call type 3, which fetchCallLog turns into the
        // selection type=3.
        callType = (getArguments().getInt(ARG_POSITION) + 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.content_calls_list, container, false);
        ButterKnife.bind(this, view);
        // Elevation is given in pixels.
        ViewCompat.setElevation(view, 50);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The footer is looked up in the activity's layout, not in this fragment's view, so the
        // hosting activity must contain sort_layout.
        mSortFooterLayout = (RelativeLayout) getActivity().findViewById(R.id.sort_layout);
        mSortFooterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLog.e("Clicked in fRagment");
            }
        });
        // init needs the views bound in onCreateView and a live activity, so it runs here rather
        // than in onCreate.
        init();
        // The preference defaults to "first" when unset. Any non-empty value is cleared, so the
        // branch runs once and later launches read "".
        String isFirst = (String) AppSettings.getPrefernce(getActivity(), null, "first", "first");
        if (StringUtils.notEmpty(isFirst)) {
            AppSettings.setPreference(getActivity(), null, "first", "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreen("ICDLogFragment");
    }

    @Override
    public void onRefresh() {
        // Stops the refresh indicator 500 ms after the swipe. The list contents come from the
        // loader, not from this callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
                if (!CommonUtil.checkInternetConnection(getActivity())) {
                    return;
                }
            }
        }, 500);

    }

    /**
     * restartLoader drops any loader with this id and calls onCreateLoader again with the current
     * sortBy, so the cursor is re-queried in the new order.
     */
    public void restartLoader() {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_BUNDLE_SORT_BY, sortBy);
        getActivity().getLoaderManager().restartLoader(callType, bundle, this);
    }


    @Override
    public Loader<Cursor> onCreateLoader(int type, Bundle bundle) {
        // The bundle's value wins, and the static field is used only if the key is absent.
        String sortBy = bundle.getString(KEY_BUNDLE_SORT_BY, LogFragment.sortBy);
        return fetchCallLog(callType, sortBy);
    }


    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // A CursorLoader watches the call log's URI, so this runs again after restarts and after
        // call log changes, each time with a fresh cursor.
        mCallLogAdapter.swapCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Clears the adapter's cursor before the loader releases it, so the list never reads a
        // released cursor.
        mCallLogAdapter.swapCursor(null);
    }

    /**
     * Reloads the log through History, then returns the list for types 1 to 4. Any other type
     * gives an empty list.
     */
    private ArrayList<HashMap<String, String>> getCallListData(@NonNull History history, int callType) {
        history.loadingCallLog();
        return callType == 1 ? history.getIncomingCall()
                : callType == 2 ? history.getOutgoingCall()
                : callType == 3 ? history.getMissedCall()
                : callType == 4 ? history.getUnknownCall()
                : new ArrayList<>();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Order matters: the layout manager is given to the RecyclerView and the scroll listener
     * before scrolling starts. The adapter starts with a null cursor, and rows appear once
     * onLoadFinished delivers data.
     */
    private synchronized void init() {
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mOnScrollListener.setLayoutManager(mLayoutManager);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), null));
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.accent);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_BUNDLE_SORT_BY, sortBy);
        mCallLogAdapter = new CallLogAdapter(getActivity(), null, callType);
        // This is the activity's loader manager, so ids are shared across tabs, and each tab keeps
        // its own id through its call type. If a loader with this id already exists, initLoader
        // reuses it and the bundle is not read.
        getActivity().getLoaderManager().initLoader(callType, bundle, this);
        mRecyclerView.setAdapter(mCallLogAdapter);
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The chosen index is saved as a string.
        AppSettings.setPreference(getActivity(), null, "clicked_sort_by", String.valueOf(which));
        refreshTabContent(which);
    }

    @Override
    public void refreshTabContent(int sortIndex) {
        // Example: index 1 gives "duration desc", longest calls first. Index 0 and any other value
        // give the default call log order.
        switch (sortIndex) {
            case 0:
                sortBy = CallLog.Calls.DEFAULT_SORT_ORDER;
                break;
            case 1:
                sortBy = CallLog.Calls.DURATION + " desc";
                break;
            default:
                sortBy = CallLog.Calls.DEFAULT_SORT_ORDER;
                break;
        }
        restartLoader();
    }

    @Override
    public void onSortClicked() {
        showSpinner(this);
    }


    private void showFooter() {
        // Slides the footer back to its resting offset, with deceleration.
        mSortFooterLayout.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
        mSortFooterLayout.setVisibility(View.VISIBLE);
    }

    public void hideFooter() {
        // Slides the footer down by its own current height.
        mSortFooterLayout.animate().translationY(mSortFooterLayout.getHeight()).setInterpolator(new AccelerateInterpolator(2));
        mSortFooterLayout.setVisibility(View.GONE);
    }

    private CursorLoader fetchCallLog(int type, String sortBy) {
        // Types 1 to 3 filter on the call type column with that number as the argument. Type 4
        // instead matches rows whose cached name is null, whatever their type. Any other type
        // falls back to the type=1 default.
        String selection = "type=?";
        String[] args = {"1"};
        switch (type) {
            case 1:
                args = new String[]{"1"};
                break;
            case 2:
                args = new String[]{"2"};
                break;
            case 3:
                args = new String[]{"3"};
                break;
            case 4:
                selection = "name is null";
                args = null;
                break;
            default:
                break;
        }
        return new CursorLoader(getActivity(), CallLog.Calls.CONTENT_URI, History.CALLLOG_PROJECTION, selection, args, sortBy);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        Intent intent = new Intent();
        // The number comes from the ClickedItemModel singleton, not from the menu's target view.
        String num = ClickedItemModel.getInstance().getCallerNum();
        int index = item.getItemId();
        // The item id indexes list_menu, so it must be below that array's length. Matching is by
        // text against the first three entries. If none matches, the intent keeps no action.
        String[] menu = getResources().getStringArray(R.array.list_menu);
        String menuText = menu[index];
        if (menuText.equalsIgnoreCase(menu[0])) {
            intent.setAction(Intent.ACTION_CALL).setData(Uri.parse("tel:" + num));
        } else if (menuText.equalsIgnoreCase(menu[1])) {
            intent = new Intent(ContactsContract.Intents.SHOW_OR_CREATE_CONTACT, Uri.parse("tel:" + num));
            intent.putExtra(ContactsContract.Intents.EXTRA_FORCE_CREATE, true);
        } else if (menuText.equalsIgnoreCase(menu[2])) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("smsto:" + num));
        }
        startActivity(intent);
        AppLog.logToast(getActivity(), menuText);
        trackEvent("CallLogType", "clicked", index);
        return true;
    }

    /**
     * Maps menu index 0, 1 and 2 to the labels Call, EditOrAdd and Msg, with an empty label
     * otherwise, then passes them to the three-string trackEvent.
     */
    private void trackEvent(String category, String action, int index) {
        String label = "";
        switch (index) {
            case 0:
                label = "Call";
                break;
            case 1:
                label = "EditOrAdd";
                break;
            case 2:
                label = "Msg";
                break;
            default:
                break;
        }
        trackEvent(category, action, label);
    }

    /**
     * <pre>
     * Shows the sort footer when scrolling stops and hides it while scrolling
     * </pre>
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        // The loader returns the whole query in one cursor, so both load-more hooks do nothing.
        @Override
        public void onLoadMore() {
        }

        @Override
        public void onLoadMore(int current_page) {
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                showFooter();
            } else {
                // movement
                hideFooter();
            }
        }
    };
}
