/*
 * Lets the user check whether a mobile number is registered for Do Not Disturb, by posting the
 * number to a registry URL and reading the reply. A click on the search button checks
 * connectivity, counts an app use, validates and trims the typed number, then starts a
 * ProgressTask. The task shows a progress dialog, sends the number on a worker thread, turns the
 * reply text into a three-way Boolean, and writes the verdict to the result view and a dialog on
 * the UI thread. The views are bound before the button is wired, and the task reads them after the
 * request, so it first checks that they are still bound.
 */
package com.prisatia.indiancallerdetail.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisatia.indiancallerdetail.R;
import com.prisatia.indiancallerdetail.theme.Palette;
import com.prisatia.indiancallerdetail.ui.common.BaseFragment;
import com.prisatia.indiancallerdetail.util.AppRater;
import com.prisatia.indiancallerdetail.util.AppSettings;
import com.prisatia.indiancallerdetail.util.CommonUtil;
import com.prisatia.indiancallerdetail.util.StringUtils;
import com.prisatia.indiancallerdetail.util.ValidationUtil;
import com.prisatia.indiancallerdetail.view.MyProgressDialog;

import in.manish.libutil.AppLog;
import in.manish.libutil.KeyboardUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shows whether the mobile number is registered to the DO NOT DISTURB service.
 */
public class DNDFragment extends BaseFragment {

    /**
     * Set by ButterKnife.bind in onCreateView and set back to null when the bindings are cleared;
     * onPostExecute relies on that null to tell that the view is gone.
     */
    @BindView(R.id.searchbtn)
    Button srchButton;
    @BindView(R.id.searchdnd)
    EditText mEditText;
    @BindView(R.id.dnd_result)
    TextView mDndResultTV;

    public static DNDFragment newInstance() {
        DNDFragment dndFragment = new DNDFragment();
        return dndFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dnd_layout, container, false);
        contentView.setBackgroundColor(Palette.getDefaultBGColor());
        // Binding has to come before onViewCreated, which uses srchButton; the returned Unbinder
        // is kept in the inherited unbinder field.
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        srchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Context context = getActivity();

                //Check internet connection
                if (!CommonUtil.checkInternetConnection(context)) {
                    AppLog.showToast(getActivity(), "Internet is not available, please check the internet setting.");
                    return;
                }

                //Increase app usage for showing rating dialog.
                AppRater.increaseAppUsed(context);

                //Check if number is correct or not
                String numberToSearch = mEditText.getText().toString();

                trackEvent("ButtonSearchDnd", "clicked", "SearchDND");

                // A rejected number gets a toast and starts no request; the tracking event above
                // is sent and the keyboard below is hidden in both cases.
                if (ValidationUtil.isValidMobileNum(numberToSearch)) {
                    numberToSearch = StringUtils.cutMobileNumber(numberToSearch);
                    // Each valid click starts a new task, and the request carries the value
                    // returned by cutMobileNumber, not the typed text.
                    new ProgressTask(getActivity(), numberToSearch).execute();

                } else {
                    AppLog.showToast(getActivity(), "Please enter the correct number.");
                }

                //Hide the keyboard
                KeyboardUtil.hide(getActivity());
            }
        });
        setHasOptionsMenu(true);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Inner rather than static, so onPostExecute can read the fragment's views and call
     * showBuilderDialog. onPreExecute and onPostExecute run on the UI thread and doInBackground on
     * a worker. The Boolean result is true for registered, false for not registered and null for
     * no answer.
     */
    private class ProgressTask extends AsyncTask<String, Void, Boolean> {

        private MyProgressDialog dialog;
        private String mobileNumber;
        private Context context;

        public ProgressTask(Activity activity, String mobileNumber) {
            context = activity;
            this.mobileNumber = mobileNumber;
        }

        @Override
        protected void onPreExecute() {
            // Shown before the request starts; it is dismissed only in onPostExecute, and only
            // when the views are still bound.
            dialog = MyProgressDialog.show(context, "", "");
        }

        @Override
        protected void onPostExecute(final Boolean isActivated) {

            // The screen was left or rotated during the request: its views are unbound and the
            // dialog's window is gone with the activity, so nothing is shown.
            if (mDndResultTV == null) {
                return;
            }
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            mDndResultTV.setVisibility(View.VISIBLE);
            // Null when the registry gave no answer: the user is told so, and the result text is
            // left as it was.
            if (isActivated == null) {
                AppLog.showToast(context, "The DND registry could not be reached, please try again.");
            } else if (isActivated) {
                mDndResultTV.setText("The number is registered to DO NOT DISTURB service, Tell to your friend to make a call 1909 for deactivation.");
                showBuilderDialog(mobileNumber, "The number is registered to DO NOT DISTURB service, Tell to your friend to make a call 1909 for deactivation.", "Ok", "");
                AppLog.logToast(context, "DND Activated");
            } else {
                mDndResultTV.setText("DO NOT DISTURB service is not activated. Call 1909 for activation.");
                showBuilderDialog(mobileNumber, "DO NOT DISTURB service is not activated. Call 1909 for activation.", "Ok", "");
                AppLog.logToast(context, "DND Not Activated");
            }
        }

        @Override
        protected Boolean doInBackground(final String... args) {
            // Defaults to false, so a response with none of the phrases below reports not
            // activated. An IOException gives null: no answer was obtained.
            Boolean isDNDActivated = false;
            try {
                String url = AppSettings.getDndRegistryUrl(context);
                String responseMessage = downloadUrl(url, mobileNumber);

                // The checks run in this order, so a reply containing "De-activated from" counts
                // as not activated even if it also contains "is registered".
                if (responseMessage.contains("De-activated from")) {
                    isDNDActivated = false;
                } else if (responseMessage.contains("is not registered")) {
                    isDNDActivated = false;
                } else if (responseMessage.contains("is registered")) {
                    isDNDActivated = true;
                }
            } catch (IOException e) {
                AppLog.d("DND", e.toString());
                return null;
            }
            return isDNDActivated;
        }

        /**
         * Builds a URL-encoded form body from an insertion-ordered map, with '&' only between
         * pairs. With the single entry and the number 9876543210, the body is phoneno=9876543210,
         * sent as UTF-8 bytes.
         */
        private String downloadUrl(String inputUrl, String phoneNumber) throws IOException {

            URL url = new URL(inputUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            Map<String, String> params = new LinkedHashMap<>();
            params.put("phoneno", phoneNumber);

            StringBuilder postData = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (postData.length() != 0) {
                    postData.append('&');
                }
                postData.append(URLEncoder.encode(param.getKey(), "UTF-8"));
                postData.append('=');
                postData.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
            byte[] postDataBytes = postData.toString().getBytes("UTF-8");

            // Both timeouts are in milliseconds: 10 s to read and 15 s to connect. A timeout
            // raises an IOException, which ends as no answer.
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);

            // The body is written before the reply is read; getOutputStream opens the connection,
            // so the connect call after it is ignored.
            OutputStream os = conn.getOutputStream();
            os.write(postDataBytes);
            os.close();

            conn.connect();

            // An HTTP error status makes this throw an IOException, which doInBackground turns
            // into null.
            InputStream is = conn.getInputStream();

            StringBuilder content = new StringBuilder();
            int byteRead = 0;
            try {
                // Reads one byte at a time until read returns -1, turning each byte into one char;
                // the plain ASCII phrases searched for come through this step unchanged.
                while ((byteRead = is.read()) >= 0) {
                    content.append((char) byteRead);
                }
            } finally {
                // Runs even if a read fails, so the stream is closed and the connection released
                // before the IOException reaches doInBackground.
                is.close();
                conn.disconnect();
            }

            return content.toString();
        }
    }
}
