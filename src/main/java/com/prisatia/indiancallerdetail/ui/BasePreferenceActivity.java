package com.prisatia.indiancallerdetail.ui;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.prisatia.indiancallerdetail.ui.common.AnalyticsTracker;
import com.prisatia.indiancallerdetail.ui.common.BaseDelegate;

/**
 * Base of the settings screen. The delegate is created in onCreate, right after PreferenceActivity
 * has set its list layout, so subclasses can use it in the rest of their onCreate.
 */
public abstract class BasePreferenceActivity extends PreferenceActivity implements AnalyticsTracker {

	private BaseDelegate mBaseDelegate;

	private void initializeDelegate() {
		mBaseDelegate = new BaseDelegate(this);
		mBaseDelegate.setContentView(findViewById(android.R.id.content));
	}

	/**
	 * Throws until onCreate has run, since only that creates the delegate.
	 */
	protected BaseDelegate getAppDelegate() {
		if (mBaseDelegate == null) {
			throw new IllegalArgumentException("On create method must be called before getting delegate");
		}
		return mBaseDelegate;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initializeDelegate();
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

	@Override
	protected void onResume() {
		super.onResume();
		mBaseDelegate.onResume();
	}

	@Override
	protected void onPause() {
		mBaseDelegate.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mBaseDelegate.onDestroy();
		super.onDestroy();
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
