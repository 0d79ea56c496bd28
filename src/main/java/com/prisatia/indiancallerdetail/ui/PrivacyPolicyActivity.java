/*
 * Shows a privacy policy either as a web page or as plain text, chosen by the KEY_TYPE and
 * KEY_CONTENT extras of the starting intent. onCreate applies the theme, sets the layout and app
 * bar, and calls init. init reads the extras, records the type through setContentType and makes
 * only the matching scroll container visible. For a URL, openURL shows the shared loading view and
 * hides it again once the page finishes loading.
 */
package com.prisatia.indiancallerdetail.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringDef;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.prisatia.indiancallerdetail.R;
import com.prisatia.indiancallerdetail.ui.common.BaseAppCompActivity;

import in.manish.libutil.AppLog;
import in.manish.libutil.policy.PrivacyPolicyWebView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PrivacyPolicyActivity extends BaseAppCompActivity {

	private PrivacyPolicyWebView mWebView;
	public static final String URL = "URL";
	public static final String SIMPLE_TEXT = "SIMPLE_TEXT";
	public static final String KEY_CONTENT = "KEY_CONTENT";
	public static final String KEY_TYPE = "KEY_TYPE";

	/**
	 * Lint checks ContentType so that only URL or SIMPLE_TEXT is assigned; SOURCE retention means
	 * the annotation does not exist at runtime.
	 */
	@StringDef({URL, SIMPLE_TEXT})@Retention(RetentionPolicy.SOURCE) public @interface ContentType {}
	/**
	 * Holds URL until init records the type from the intent.
	 */
	private @ContentType String mContentType = URL;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getAppDelegate().applyColorTheme("");
		setContentView(R.layout.activity_policy, false);
		getAppDelegate().setupAppBar(R.id.toolbar, R.string.privacy_policy, true, true);
		init();
	}

	@Override
	public void init() {
		Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar);
		View webScrollView = findViewById(R.id.web_content);
		View textScrollView = findViewById(R.id.text_content);
		mWebView = (PrivacyPolicyWebView) findViewById(R.id.privacyPolicy);
		setSupportActionBar(toolBar);

		Intent intent = getIntent();
		String contentType = intent.getStringExtra(KEY_TYPE);
		String content = intent.getStringExtra(KEY_CONTENT);

		// The caller must supply both extras; if either is missing, init throws during onCreate
		// and the screen never opens.
		if (contentType == null || content == null) {
			throw new IllegalArgumentException("KEY_TYPE and KEY_CONTENT must be supplied from calling activity");
		}

		// Any type other than URL, in any case, falls back to SIMPLE_TEXT, which shows the content
		// extra as the text.
		if (contentType.equalsIgnoreCase(URL)) {
			setContentType(URL);
		}
		else {
			setContentType(SIMPLE_TEXT);
		}

		switch (getContentType()) {
			case URL:
				textScrollView.setVisibility(View.GONE);
				webScrollView.setVisibility(View.VISIBLE);
				AppLog.d("Privacy Policy", "open WebView URL");
				openURL(content);
				break;
			case SIMPLE_TEXT:
				textScrollView.setVisibility(View.VISIBLE);
				webScrollView.setVisibility(View.GONE);
				AppLog.d("Privacy Policy", "show privacy policy text");
				((TextView) findViewById(R.id.policy_text)).setText(content);
				break;
			default:
				break;
		}
	}

	public @ContentType String getContentType() {
		return mContentType;
	}

	public void setContentType(@ContentType String mContentType) {
		this.mContentType = mContentType;
	}

	/**
	 * Open URL using WebView (android's WebView)
	 *
	 * @param privacyPolicyUrl the URL to load
	 */
	protected void openURL(@NonNull String privacyPolicyUrl) {

		// The check keeps a second loading view from being shown while one is already up.
		if (!getAppDelegate().isShowingLoadingView()) {
			getAppDelegate().showLoadingView();
		}
		mWebView.loadUrl(privacyPolicyUrl);
		// onPageFinished hides the loading view and makes the web view visible.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				getAppDelegate().hideLoadingView();
				mWebView.setVisibility(View.VISIBLE);
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating a menu, so the options menu has no items.
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

}
