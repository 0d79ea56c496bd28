/*
 * Base Activity that creates a BaseDelegate when the layout is set and forwards lifecycle
 * callbacks, dialogs and ad reloads to it, and also supplies a shared options menu. A subclass
 * must call setContentView in onCreate before it calls getAppDelegate, and before onStart runs,
 * because only setContentView creates the delegate. onCreate also checks Play Services when
 * DeviceUtil reports Honeycomb or later.
 */
package com.prisatia.indiancallerdetail.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.prisatia.indiancallerdetail.R;
import com.prisatia.indiancallerdetail.ui.PreferenceSettingActivity;
import com.prisatia.indiancallerdetail.view.AboutDialog;

import in.manish.libutil.DeviceUtil;
import in.manish.libutil.GooglePlayServiceUtil;

public abstract class BaseActivity extends Activity implements AnalyticsTracker {

	private BaseDelegate mBaseDelegate;

	public abstract void init();

	private void initializeDelegate() {
		mBaseDelegate = new BaseDelegate(this);
		// The delegate receives the content root, which holds the inflated layout only after
		// super.setContentView has run.
		mBaseDelegate.setContentView(findViewById(android.R.id.content));
	}

	protected BaseDelegate getAppDelegate() {
		if (mBaseDelegate == null) {
			// Thrown until setContentView has run, since that is the only place the delegate is
			// created.
			throw new IllegalArgumentException("On create method must be called before getting delegate");
		}

		return mBaseDelegate;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        if(DeviceUtil.CompatibilityManager.isHoneycomb()){
            GooglePlayServiceUtil.checkPlayServices(this);
        }
	}

	public void setContentView(@LayoutRes int layoutResID, boolean butterKnife) {
		super.setContentView(layoutResID);
		if (butterKnife) {
			// Binding happens after inflation, so the annotated views exist, and before the
			// delegate is created.
			ButterKnife.bind(this);
		}
		initializeDelegate();
	}

	@Override
	public void setContentView(@LayoutRes int layoutResID) {
		// The one-argument form never runs ButterKnife binding.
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

	public boolean onCreateOptionsMenu(final Menu menu) {
		final MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.option_menu, menu);
		return true;
	}

	/**
	 * Returns true for each item it handles and false otherwise, so unhandled items fall through
	 * to other handlers.
	 */
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
		case R.id.setting:
			startActivity(new Intent(this, PreferenceSettingActivity.class));
			return true;
		case R.id.moreapps:
			DeviceUtil.moreAppOnAndroidMarket(this);
			return true;
		case R.id.share:
			DeviceUtil.shareApp(this, "Know Caller information Using Your Phone!",
					"Do you want to know from where one is calling you? \ntry it ! \n\nDownload here:\nhttps://market.android.com/details?id=");
			return true;
		case R.id.about:
			final AboutDialog dialog = new AboutDialog(this);
			dialog.setTitle(null);
			dialog.show();
			return true;
		case R.id.help:
			mBaseDelegate.showHelpDialog();
			return true;
		default:
			return false;
		}
	}

	protected void showBuilderDialog(String title, String message, String positiveText, String negativeText) {
		mBaseDelegate.showBuilderDialog(title, message, positiveText, negativeText);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mBaseDelegate.onResume();
	}

	@Override
	protected void onPause() {
		// The delegate is paused before the framework pause and destroyed before the framework
		// destroy, the reverse of the start and resume order.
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
}
