/*
 * Shows one call category in a ListView fed by History, with no loader. newInstance stores
 * position plus one under "Type", and onCreate builds a History over the content resolver.
 * onActivityCreated hides the activity's sort footer, registers the context menu and row clicks,
 * and starts ProgressTask, which loads the list off the main thread and binds a new LazyAdapter
 * when done. callListData is shared by the background task, its post-execute step and
 * MyContentObserver. Row clicks look up caller details through DBCommunicator and show them in a
 * dialog, and the context menu builds call, contact or SMS intents from the row's text.
 */
package com.prisatia.indiancallerdetail.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.prisatia.indiancallerdetail.R;
import com.prisatia.indiancallerdetail.receivers.DBCommunicator;
import com.prisatia.indiancallerdetail.receivers.History;
import com.prisatia.indiancallerdetail.receivers.LazyAdapter;
import com.prisatia.indiancallerdetail.ui.common.BaseFragment;
import com.prisatia.indiancallerdetail.util.AppRater;
import com.prisatia.indiancallerdetail.util.CommonUtil;
import com.prisatia.indiancallerdetail.util.GraphicsUtil;
import com.prisatia.indiancallerdetail.view.MyProgressDialog;

import in.manish.libutil.AppLog;

import java.util.ArrayList;
import java.util.HashMap;

public class LogFragmentVNine extends BaseFragment {


    public static final String ARG_POSITION = "position";
    protected boolean IS_NATIVE_DIALOG = true;
    public AdView adView;
    private History history;
    private LazyAdapter adapter;
    /**
     * Null until the first load. It is written on the background thread in doInBackground and read
     * on the main thread afterwards.
     */
    private ArrayList<HashMap<String, String>> callListData = null;
    private ListView list;
    private ContentResolver callContentResolver;
    private int callType;
    private DBCommunicator dbCommunicator;
    /**
     * Created when the fragment is constructed, so it is bound to that thread's looper.
     */
    private Handler handler = new Handler();

    public LogFragmentVNine() {
    }

    public static LogFragmentVNine newInstance(int position) {
        LogFragmentVNine f = new LogFragmentVNine();
        Bundle b = new Bundle();
        // Two keys: "Type" carries the call type and ARG_POSITION the raw tab index. Example:
        // position 2 stores Type 3.
        b.putInt("Type", position + 1);
        b.putInt(ARG_POSITION, position);
        AppLog.e("Creating LogFragmentVNine instance");
        f.setArguments(b);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.main_list, container, false);
        ButterKnife.bind(this, view);
        list = (ListView) view.findViewById(R.id.list);
        ViewCompat.setElevation(view, 50);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callType = getArguments().getInt("Type");
        callContentResolver = getActivity().getContentResolver();
        // A single History per fragment is shared by the background task and the observer.
        history = new History(getActivity(), callContentResolver);
        AppLog.e("on create ");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppLog.e("LogFragmentVNine On activity Create");
        RelativeLayout sortLayout = (RelativeLayout) getActivity().findViewById(R.id.sort_layout);
        // This list has no sort option, so the activity's sort footer is hidden.
        sortLayout.setVisibility(View.GONE);
        // list is assigned in onCreateView, which runs before this, so it is non-null here.
        registerForContextMenu(list);
        // Click event for single list row
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                String toastMsg = "", aNumber = "";
                AppRater.increaseAppUsed(getActivity());
                // Each row must be a RelativeLayout with the name TextView at child 1 and the
                // number at child 2, or these casts fail.
                RelativeLayout rl = (RelativeLayout) view;
                View titleView = rl.getChildAt(1);
                View numView = rl.getChildAt(2);
                String name = ((TextView) titleView).getText().toString();
                aNumber = ((TextView) numView).getText().toString();
                // A new DBCommunicator is made and closed for each click. The field keeps the
                // latest one so onDestroyView can close it as well.
                dbCommunicator = new DBCommunicator(getActivity());
                toastMsg = dbCommunicator.getToastMsg(aNumber);
                dbCommunicator.closeSQLDB();
                dbCommunicator.closeCurser();
                // Puts a line break before the first "City". Example: "Circle X City Y" becomes
                // "Circle X " and "City Y" on separate lines.
                if (toastMsg.contains("City")) {
                    int start = toastMsg.indexOf("City");
                    toastMsg = toastMsg.substring(0, start) + "\n" + toastMsg.substring(start, toastMsg.length());
                }
                if (IS_NATIVE_DIALOG) {
                    // Rows named "Unknown" use the number as the dialog title.
                    if (name.equalsIgnoreCase("Unknown")) {
                        name = aNumber;
                    }
                    GraphicsUtil.showCustomDialog(GraphicsUtil.TEXT_WITH_SINGLE_BUTTON, getActivity(), getActivity(), toastMsg, name, false, getString(R.string.btn_ok), null, false, null, dbCommunicator.getCallerType(), dbCommunicator.isCountryIndia());
                } else {
                    AppLog.logToast(getActivity(), "Click");
                }
            }
        });


        // Runs on every onActivityCreated, including after recreation, so the list is reloaded
        // each time.
        new ProgressTask(getActivity()).execute();


    }

    /**
     * Reloads and rebinds the list when notified of a change, running on the handler passed in.
     */
    class MyContentObserver extends ContentObserver {

        public MyContentObserver(Handler h) {
            super(h);
        }

        @Override
        public boolean deliverSelfNotifications() {
            // Returning true makes changes made by this app trigger onChange as well.
            return true;
        }

        @Override
        public void onChange(boolean selfChange) {
            AppLog.d("OBSERVER", "MyContentObserver.onChange( " + selfChange + ")");
            super.onChange(selfChange);
            try {
                history.loadingCallLog();
                // A type outside 1 to 4 keeps the previous callListData.
                if (callType == 1)
                    callListData = history.getIncomingCall();
                else if (callType == 2)
                    callListData = history.getOutgoingCall();
                else if (callType == 3)
                    callListData = history.getMissedCall();
                else if (callType == 4)
                    callListData = history.getUnknownCall();

                // A new adapter is built and set on each change rather than updating the old one.
                // Any failure is logged and the current list stays.
                adapter = new LazyAdapter(getActivity(), callListData, callType);
                list.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                Log.e("tag", e.getMessage(), e);
            }
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        if (v.getId() == R.id.list) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            RelativeLayout layout = (RelativeLayout) info.targetView;
            String name = ((TextView) layout.getChildAt(1)).getText().toString();
            menu.setHeaderTitle(name);
            String[] menuItems = getResources().getStringArray(R.array.list_menu);
            String[] menu_unknown = getResources().getStringArray(R.array.list_menu_unknown);
            // Unknown callers get the list_menu_unknown entries. Ids are array indexes, and
            // onContextItemSelected resolves them against list_menu, so the action depends on both
            // arrays sharing the same order.
            if (CommonUtil.isUnknownCaller(name)) {
                for (int i = 0; i < menu_unknown.length; i++) {
                    menu.add(Menu.NONE, i, i, menu_unknown[i]);
                }
            } else {
                for (int i = 0; i < menuItems.length; i++) {
                    menu.add(Menu.NONE, i, i, menuItems[i]);
                }
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        Intent intent = new Intent();
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        RelativeLayout layout = ((RelativeLayout) menuInfo.targetView);
        // The number is read from the long-pressed row's child 2, so each row acts on its own
        // number.
        String num = ((TextView) layout.getChildAt(2)).getText().toString();
        int index = item.getItemId();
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
        return true;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Shows a progress dialog, loads the call list in the background, then binds it and dismisses
     * the dialog on the main thread. The context is kept for the result toasts.
     */
    private class ProgressTask extends AsyncTask<String, Void, Boolean> {
        private MyProgressDialog dialog;
        private Context context;

        public ProgressTask(Activity context) {
            this.context = context;
            dialog = new MyProgressDialog(this.context);
        }

        protected void onPreExecute() {
            dialog.setTitle("Loading...");
            dialog.show();
        }

        protected void onPostExecute(final Boolean success) {
            // The tab was left or the screen rotated while loading: its views and activity, and
            // the window the dialog was shown in, are gone, so nothing is shown.
            if (getView() == null) {
                return;
            }
            if (callListData != null)
                AppLog.e("on post execute LIST DATA SIZE : " + callListData.size() + "  calltype:  " + callType);

            // A fresh adapter is built from whatever list doInBackground left.
            adapter = new LazyAdapter(getActivity(), callListData, callType);
            list.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            // success is false only when a History getter threw.
            if (success) {
                AppLog.logToast(context, "OK");
            } else {
                AppLog.logToast(context, "Error");
            }
        }

        protected Boolean doInBackground(final String... args) {
            AppLog.e("DO in Background : " + callType);
            if (callListData != null)
                AppLog.e("Before Background LIST DATA SIZE : " + callListData.size() + "  calltype:  " + callType);
            // Resets to an empty list, so an unmatched call type ends with no rows rather than
            // stale data.
            callListData = new ArrayList<HashMap<String, String>>();
            history.loadingCallLog();
            try {
                if (callType == 1)
                    callListData = history.getIncomingCall();
                else if (callType == 2)
                    callListData = history.getOutgoingCall();
                else if (callType == 3)
                    callListData = history.getMissedCall();
                else if (callType == 4)
                    callListData = history.getUnknownCall();

            } catch (Exception e) {
                Log.e("tag", e.getMessage(), e);
                return false;
            }

            return true;
        }
    }

    @Override
    public void onDestroyView() {
        // dbCommunicator is set only after a row click, so it is null when nothing was clicked.
        // Its cursor is closed before the database.
        if (dbCommunicator != null) {
            dbCommunicator.closeCurser();
            dbCommunicator.closeSQLDB();
        }

        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreen("ICDLogFragmentVNine");
    }

    @Override
    public void refreshTabContent(int sortIndex) {
    }
}
