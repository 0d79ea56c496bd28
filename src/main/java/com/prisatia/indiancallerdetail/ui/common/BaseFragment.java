/*
 * Fragment base that creates a BaseDelegate in onActivityCreated and forwards lifecycle, banner
 * reload, dialog and analytics calls to it. onStart, onResume, onPause, onStop and onDestroyView
 * use the delegate without a check, so they rely on onActivityCreated having run first.
 * getAppDelegate instead throws IllegalArgumentException while the delegate is unset. showSpinner
 * builds a single-choice sort dialog from a stored preference index.
 */
package com.prisatia.indiancallerdetail.ui.common;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import butterknife.Unbinder;

import com.prisatia.indiancallerdetail.R;
import com.prisatia.indiancallerdetail.util.AppSettings;

public abstract class BaseFragment extends Fragment implements AnalyticsTracker {

    private BaseDelegate mBaseDelegate;
    protected Unbinder unbinder;

    private void initializeDelegate() {
        mBaseDelegate = new BaseDelegate(getActivity());
        // getView() is the root returned by onCreateView, or null if the fragment has no view.
        mBaseDelegate.setContentView(getView());
    }

    public void refreshTabContent(int sortIndex) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initializeDelegate();
    }

    protected BaseDelegate getAppDelegate() {
        if (mBaseDelegate == null) {
            throw new IllegalArgumentException(
                    "On create method must be called before getting delegate");
        }
        return mBaseDelegate;
    }

    protected void showBuilderDialog(String dialogTitle, String message, String okButtonText, String cancelButtonText) {
        mBaseDelegate.showBuilderDialog(dialogTitle, message, okButtonText, cancelButtonText);
    }

    @Override
    public void onStart() {
        super.onStart();
        mBaseDelegate.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mBaseDelegate.onStop();
    }

    @Override
    public void onDestroyView() {
        // Destroys the banner before the view hierarchy goes away, then releases ButterKnife
        // bindings if a subclass set unbinder.
        mBaseDelegate.onDestroy();
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mBaseDelegate.onResume();
    }

    @Override
    public void onPause() {
        // Pauses the banner before the fragment pauses, the reverse of the order in onResume.
        mBaseDelegate.onPause();
        super.onPause();
    }

    protected void reloadAd() {
        mBaseDelegate.reloadAd();
    }

    protected void showSpinner(DialogInterface.OnClickListener listener) {
        DialogInterface.OnClickListener tempListener;
        if (listener == null) {
            tempListener = new SpinnerListener();
        } else {
            tempListener = listener;
        }

        // The sort index is a string preference parsed to an int; the default "0" checks the first
        // item, and a non-numeric value throws NumberFormatException. SpinnerListener only
        // dismisses the dialog and saves nothing back.
        int sortIndex = Integer.parseInt((String) AppSettings.getPrefernce(getActivity(), null, "clicked_sort_by", "0"));
        String[] sortTypeList = getResources().getStringArray(R.array.set_as);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle("Sort");
        builder.setSingleChoiceItems(sortTypeList, sortIndex, tempListener);

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    class SpinnerListener implements DialogInterface.OnClickListener {
        private SpinnerListener() {
        }

        @Override
        public void onClick(DialogInterface dialog,
                            int which) {
            dialog.dismiss();
        }
    }

    public void onSortClicked() {

    }

    @Override
    public void trackScreen(String screenName) {
        mBaseDelegate.setupGAScreen(screenName);
    }

    @Override
    public void trackEvent(String category, String action, String label) {
        mBaseDelegate.setupGAEvent(category, action, label);
    }
}
