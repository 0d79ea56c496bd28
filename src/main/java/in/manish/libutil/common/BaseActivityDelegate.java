/*
 * Gathers helpers that an activity or fragment can delegate to: a shared loading overlay, keyboard
 * hiding, alert dialogs, the phone dialer and starting activities. Every helper works through the
 * one Activity captured at construction. setContentView must run before the loading view can be
 * shown, because until then mLoadingView is null and show and hide do nothing. Show and hide post
 * their change to the UI thread, so they may be called from background threads.
 */
package in.manish.libutil.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import in.manish.libutil.R;

public class BaseActivityDelegate {

	/**
	 * Set only by setContentView; null until then.
	 */
	private View mLoadingView;
	private final Activity mActivity;

	private final String LOG_TAG;

	/**
	 * Constructor taking the hosting activity.
	 */
	public BaseActivityDelegate(Activity activity) {
		LOG_TAG = activity.getClass().getSimpleName();
		mActivity = activity;
	}

	/**
	 * Constructor taking a framework fragment; uses the fragment's activity.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public BaseActivityDelegate(Fragment fragment) {
		LOG_TAG = fragment.getClass().getSimpleName();
		// A fragment that is not yet attached gives a null activity here; showLoadingView and
		// hideLoadingView check for that.
		mActivity = fragment.getActivity();
	}

	public void setContentView(View view) {
		// The passed view must be a ViewGroup; with a non-null root, inflate returns that root, so
		// findViewById searches the whole passed view for loading_view.
		mLoadingView = mActivity.getLayoutInflater().inflate(R.layout.progress_bar_common, (ViewGroup) view).findViewById(R.id.loading_view);
	}

	public void hideSoftKeyboard(View v, int flag) {
		InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// With a null view, no window token is passed to the input manager.
		if (v != null) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), flag);
		} else {
			imm.hideSoftInputFromWindow(null, flag);
		}
	}

	public void showLoadingView() {
		if (mActivity != null && mLoadingView != null) {
			// View visibility must change on the UI thread; when already on it, runOnUiThread runs
			// the action at once.
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mLoadingView.setVisibility(View.VISIBLE);
				}
			});
		}
	}

	public void hideLoadingView() {
		if (mActivity != null && mLoadingView != null) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mLoadingView.setVisibility(View.GONE);
				}
			});
		}
	}

	public boolean isShowingLoadingView() {
		// Reads the current visibility, so a show that was posted but has not run yet still
		// reports false.
		return mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE;
	}

	public void setVisibility(int id, int visibility) {
		View view = mActivity.findViewById(id);
		if (view != null) {
			view.setVisibility(visibility);
		}
	}

	public void openDialer(String phoneNumber) {
		// ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
		// call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
		mActivity.startActivity(intent);
	}

	public void showAlertDialog(String title, String message, String ok, String cancel, DialogInterface.OnClickListener yesClickListener) {
		// The negative listener is null, so the cancel button only dismisses the dialog.
		showAlertDialog(title, message, ok, cancel, yesClickListener, null);
	}

	public void showAlertDialog(String title, String message, String ok, String cancel, DialogInterface.OnClickListener yesClickListener,
	        DialogInterface.OnClickListener noClickListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(ok, yesClickListener);
		builder.setNegativeButton(cancel, noClickListener);
		AlertDialog alertDialog = builder.create();
		// Tapping outside cancels the dialog without calling either click listener.
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.show();
	}

	public void showErrorAlert(String message, DialogInterface.OnCancelListener listener) {
	}

	public void showErrorAlert(String errorMessage, boolean finishOnCancel) {
	}

	public void showAlert(String message, DialogInterface.OnClickListener listener) {
	}

	public void showAlert(String message, boolean finishOnCancel) {
	}

	protected void invokeIntent(Class<?> intentTo) {
		Intent in = new Intent(mActivity, intentTo);
		mActivity.startActivity(in);
	}

	public Activity getActivity() {
		return mActivity;
	}

	public void onResume() {
	}

	public void onStart() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	public void onStop() {
	}
}
