/*
 * Helper that a fragment or activity base class creates around its host Activity and forwards
 * lifecycle calls to. It runs a banner AdView and an interstitial ad, themes the toolbar, system
 * bars and recents-screen entry, sends analytics hits and shows common dialogs. setupAndLoadAdMob
 * creates the banner and registers BannerAdListener through setAdListener, so the ad container
 * stays hidden until a load succeeds; onPause, onResume and onDestroy then pause, resume and
 * destroy that same AdView. setupInterstitialAds must run before fetchInterstitialAds, or any
 * displayAds call that reaches it, because both use the interstitial field directly. Every app-bar
 * setup method ends by calling themeSystemBars and setRecentBar, so the toolbar, status bar and
 * task colour are set together.
 */
package com.prisatia.indiancallerdetail.ui.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.prisatia.indiancallerdetail.ICDApplication;
import com.prisatia.indiancallerdetail.R;
import com.prisatia.indiancallerdetail.theme.ColorPreferences;
import com.prisatia.indiancallerdetail.theme.FontPreferences;
import com.prisatia.indiancallerdetail.theme.Palette;
import com.prisatia.indiancallerdetail.theme.SettingValues;
import com.prisatia.indiancallerdetail.util.AppConstant;
import com.prisatia.indiancallerdetail.util.AppSettings;
import com.prisatia.indiancallerdetail.util.StringUtils;
import com.prisatia.indiancallerdetail.view.DialogResult;
import com.prisatia.indiancallerdetail.view.HelpDialog;
import com.prisatia.indiancallerdetail.view.IAlertBuilderCommand;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import in.manish.libutil.AppLog;
import in.manish.libutil.DeviceUtil;
import in.manish.libutil.common.BaseActivityDelegate;

import java.util.Map;

public class BaseDelegate extends BaseActivityDelegate  {


	public BaseDelegate(Activity activity) {
		super(activity);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onPause() {
		super.onPause();
		// mAdView is set only by setAdListener, so hosts without an ad_layout view skip banner
		// pausing, resuming and destroying.
		if (mAdView != null) {
			mAdView.pause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
	}

	@Override
	public void onStop() {
		super.onStop();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mAdView != null) {
			mAdView.destroy();
		}
	}

	/**
	 * The positive action toasts the dialog title and the negative action only logs; neither one
	 * changes state in this class.
	 */
	public void showBuilderDialog(final String dialogTitle, final String message, final String positiveText,
			final String negativeText) {
		final IAlertBuilderCommand okCommand = new IAlertBuilderCommand() {

			@Override
			public void execute() {
				final Context context = getActivity();
				AppLog.logToast(context, dialogTitle);
			}
		};

		final IAlertBuilderCommand noCommand = new IAlertBuilderCommand() {
			@Override
			public void execute() {
				AppLog.d("Command", "no");
			}

		};

		// When StringUtils.isEmpty reports negativeText as empty, DialogResult.show receives a
		// null cancel command instead of noCommand.
		final IAlertBuilderCommand cancelCommand = StringUtils.isEmpty(negativeText) ? null : noCommand;
		final Activity activity = getActivity();
		DialogResult.show(activity, dialogTitle, message, positiveText, negativeText, okCommand, cancelCommand);

	}

	/**
	 * Stores the AdView so lifecycle forwarding and reloadAd can reach it. It also attaches
	 * BannerAdListener, which reads this same field to show or hide the ad's parent view. A null
	 * argument throws NullPointerException on the listener call.
	 */
	public void setAdListener(AdView mAdView) {
		this.mAdView = mAdView;
		this.mAdView.setAdListener(new BannerAdListener());
	}

	public void reloadAd() {
		// Reloads only when a banner exists and is still attached to a parent view; a detached or
		// never-created banner is left as it is.
		if (this.mAdView != null && mAdView.getParent() != null) {
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		}
	}

	/**
	 * The theme colour is stored as the decimal string of an ARGB int. For example, an opaque
	 * white default 0xFFFFFFFF becomes "-1" through String.valueOf, and Integer.parseInt turns it
	 * back into -1. A stored value that is not a decimal integer makes parseInt throw
	 * NumberFormatException.
	 */
	public void setBGColor(View view) {
		String color = String.valueOf(getActivity().getResources().getColor(R.color.background_color_default));
		AppLog.logToast(getActivity(), color);
		final String bgColor = (String) AppSettings.getPrefernce(getActivity(), null, "change_color_theme", color);
		int colorValue = Integer.parseInt(bgColor);
		view.setBackgroundColor(colorValue);

	}

	/**
	 * Does nothing when the layout has no ad_layout view; that view must be a LinearLayout, or the
	 * cast throws ClassCastException.
	 */
	public void setupAndLoadAdMob() {
		final View viewById = getActivity().findViewById(R.id.ad_layout);
		if (viewById != null) {
			final LinearLayout ad_container = (LinearLayout) viewById;
			// Create an ad.
			AdView adView = new AdView(getActivity());
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(AD_UNIT_ID);
			this.setAdListener(adView);
			// Create an ad request.
			AdRequest adRequest = new AdRequest.Builder().build();
			ad_container.addView(adView);
			// The container is hidden before the load starts. BannerAdListener.onAdLoaded makes it
			// visible and onAdFailedToLoad keeps it gone, so an unfilled banner takes no space.
			ad_container.setVisibility(View.GONE);
			adView.loadAd(adRequest);
		}
	}

	/**
	 * Applies the default theme stored in ColorPreferences together with the
	 * stored font styles
	 */
	public void applyColorTheme() {
		// With force set to true, each style overwrites attributes already in the theme, so for
		// shared attributes the colour style applied last wins.
		getActivity().getTheme()
				.applyStyle(new FontPreferences(getActivity()).getCommentFontStyle().getResId(), true);
		getActivity().getTheme().applyStyle(new FontPreferences(getActivity()).getPostFontStyle().getResId(), true);
		getActivity().getTheme().applyStyle(new ColorPreferences(getActivity()).getFontStyle().getBaseId(), true);
	}

	/**
	 * Applies the correct theme stored in ColorPreferences
	 * 
	 * @param subreddit
	 *            Name of the subreddit the theme is looked up for
	 */
	public void applyColorTheme(String subreddit) {
		final FontPreferences fontPreferences = new FontPreferences(getActivity());
		final ColorPreferences colorPreferences = new ColorPreferences(getActivity());
		// Here force is false, so each style fills only attributes not yet set in the theme. For
		// an attribute shared by these styles, the value from the theme or from the post font
		// style applied first is kept.
		getActivity().getTheme()
				.applyStyle(fontPreferences.getPostFontStyle().getResId(), false);
		getActivity().getTheme()
				.applyStyle(colorPreferences.getThemeSubreddit(subreddit), false);
		getActivity().getTheme()
				.applyStyle(new FontPreferences(getActivity()).getCommentFontStyle().getResId(), false);

	}

	/**
	 * Applies the dark theme variant for the given subreddit together with the
	 * stored font styles
	 * 
	 * @param subreddit
	 *            name of the subreddit
	 */
	public void applyDarkColorTheme(String subreddit) {
		// With force set to true, as in the no-argument applyColorTheme, the dark colour style
		// overrides the post font style and the comment font style overrides both.
		getActivity().getTheme()
				.applyStyle(new FontPreferences(getActivity()).getPostFontStyle().getResId(), true);
		getActivity().getTheme()
				.applyStyle(new ColorPreferences(getActivity()).getDarkThemeSubreddit(subreddit), true);
		getActivity().getTheme()
				.applyStyle(new FontPreferences(getActivity()).getCommentFontStyle().getResId(), true);
	}

	/**
	 * Resolves the string resource and delegates to the String overload, so both overloads give
	 * the same result.
	 */
	public void setupAppBar(@IdRes int toolbarId, @StringRes int title, boolean backButton, boolean colorToolbar) {
		setupAppBar(toolbarId, getActivity().getString(title), backButton, colorToolbar);
	}

	/**
	 * The toolbar must exist in the layout and the activity must be an AppCompatActivity. When
	 * colorToolbar is true the toolbar gets the default palette colour; otherwise it keeps its layout
	 * colour.
	 */
	public void setupAppBar(@IdRes int toolbarId, String title, boolean backButton, boolean colorToolbar) {
		// The palette status-bar colour goes to the system bars and to the recents entry whether
		// or not the toolbar itself is recoloured.
		final int statusBarColor = Palette.getStatusBarColor();
		final Toolbar toolbar = (Toolbar) getActivity().findViewById(toolbarId);
		if (colorToolbar) {
			toolbar.setBackgroundColor(Palette.getDefaultColor());
		}

		((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
		if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
			((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(backButton);
			((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title);
		}
		// Tint the status and navigation bars with a translucent shade
		SystemBarTintManager tintManager = new SystemBarTintManager(getActivity());
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setNavigationBarTintEnabled(true);
		// 0x20 alpha is 32 of 255, so the tint is black at about 12.5% opacity.
		tintManager.setTintColor(Color.parseColor("#20000000"));
		// Below Lollipop, themeSystemBars does nothing, so on older devices the tint manager above
		// is the only thing that colours the bars.
		themeSystemBars(statusBarColor);
		setRecentBar(title, statusBarColor);
	}

	/**
	 * This variant colours the reveal view rather than the toolbar, and uses a darker shade of the
	 * given colour for the status bar and the recents entry. revealViewId must exist in the
	 * layout, or setBackgroundColor throws.
	 */
	public void setupAppBar(@IdRes int toolbarId, String title, boolean backbutton, int color,
			@IdRes int revealViewId) {

		final int darkerColor = Palette.getDarkerColor(color);
		final Toolbar toolbar = (Toolbar) getActivity().findViewById(toolbarId);
		final View revealView = getActivity().findViewById(revealViewId);
		revealView.setBackgroundColor(color);
		((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
		final ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
		if (supportActionBar != null) {
			supportActionBar.setDisplayHomeAsUpEnabled(backbutton);
			supportActionBar.setTitle(title);
		}
		themeSystemBars(darkerColor);
		setRecentBar(title, darkerColor);
	}

	/**
	 * The toolbar takes the user colour, while the system bars and recents entry take the user
	 * status-bar colour. A null title leaves the action bar title unchanged, and setRecentBar then
	 * falls back to the app name.
	 */
	public void setupUserAppBar(@IdRes int toolbarId, @Nullable String title, boolean backButton, String user) {
		final int darkerColor = Palette.getUserStatusBarColor(user);
		final Toolbar toolbar = (Toolbar) getActivity().findViewById(toolbarId);

		final int userColor = Palette.getColorUser(user);
		toolbar.setBackgroundColor(userColor);
		((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
		final ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
		if (supportActionBar != null) {
			supportActionBar.setDisplayHomeAsUpEnabled(backButton);
			if (title != null) {
				supportActionBar.setTitle(title);
			}

		}
		themeSystemBars(darkerColor);
		setRecentBar(title, darkerColor);
	}

	public void setupSubredditAppBar(@IdRes int toolbarId, String title, boolean backButton, String subreddit) {
		final Toolbar toolbar = (Toolbar) getActivity().findViewById(toolbarId);
		final int color = Palette.getColor(subreddit);
		toolbar.setBackgroundColor(color);
		((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
		final ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
		if (supportActionBar != null) {
			supportActionBar.setDisplayHomeAsUpEnabled(backButton);
			supportActionBar.setTitle(title);
		}
		// themeSystemBars(String) and the setRecentBar call below both resolve
		// Palette.getSubredditStatusBarColor, so the status bar and the recents entry match.
		themeSystemBars(subreddit);

		setRecentBar(title, Palette.getSubredditStatusBarColor(subreddit));

	}

	/**
	 * Sets the system bar color on Lollipop and above to the status bar color
	 * of the given subreddit
	 * 
	 * @param subreddit
	 *            subreddit name to obtain color information for
	 */
	public void themeSystemBars(String subreddit) {
		themeSystemBars(Palette.getSubredditStatusBarColor(subreddit));
	}

	/**
	 * Sets the status bar color, and the navigation bar color if enabled in
	 * the settings, on Lollipop and above
	 * 
	 * @param color
	 *            the color to theme the system bars with
	 */
	public void themeSystemBars(int color) {
		// Window.setStatusBarColor and setNavigationBarColor exist only from API 21, so older
		// devices keep their default bars.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getActivity().getWindow().setStatusBarColor(color);

			// The navigation bar follows the colour only when SettingValues.colorNavBar is set;
			// otherwise it keeps its current colour.
			if (SettingValues.colorNavBar) {
				getActivity().getWindow().setNavigationBarColor(color);
			}
		}
	}

	/**
	 * Sets the Recent Bar (app switcher) title and color
	 * 
	 * @param subreddit
	 *            subreddit name to set title and color for
	 */
	public void setRecentBar(String subreddit) {
		// Uses Palette.getColor, the toolbar colour, for the recents entry rather than the
		// status-bar colour that the app-bar setup methods pass.
		final int subredditColor = Palette.getColor(subreddit);
		setRecentBar(subreddit, subredditColor);
	}

	/**
	 * From Lollipop on, this sets the recents-screen title, icon and colour through a
	 * TaskDescription. A null or empty name falls back to app_name, so setRecentBar(null, c) shows
	 * the app name in colour c.
	 */
	public void setRecentBar(@Nullable String name, int color) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			String title;
			if (name == null || name.equals("")) {
				title = (getActivity().getString(R.string.app_name));
			} else {
				title = name;
			}

			Bitmap icon;
			final ActivityManager.TaskDescription taskDesc;
			if (name != null && name.equalsIgnoreCase("androidcirclejerk")) {
				Activity context = getActivity();
				final Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_launcher);
				// ic_launcher must resolve to a BitmapDrawable, or this cast throws
				// ClassCastException.
				final BitmapDrawable modifyIcon = (BitmapDrawable) drawable;
				icon = modifyIcon.getBitmap();
				taskDesc = new ActivityManager.TaskDescription(title, icon, color);
			} else {
				Activity context = getActivity();
				final Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_launcher);
				BitmapDrawable td = (BitmapDrawable) drawable;
				icon = td.getBitmap();
				taskDesc = new ActivityManager.TaskDescription(title, icon, color);
			}
			getActivity().setTaskDescription(taskDesc);
		}
	}
	
	protected void showHelpDialog() {
		final boolean isTitleRequired = false;
		HelpDialog alertDialog = null;
		// When DeviceUtil reports Froyo but not Honeycomb, the dialog uses the
		// MyAlertDialogStyleVNine theme; all other cases use HelpDialog's default constructor.
		if (DeviceUtil.CompatibilityManager.isFroyo() && !DeviceUtil.CompatibilityManager.isHoneycomb()) {

			final int theme = R.style.MyAlertDialogStyleVNine;
			alertDialog = new HelpDialog(getActivity(), isTitleRequired, theme);
		} else {
			alertDialog = new HelpDialog(getActivity(), isTitleRequired);
		}
		alertDialog.show();
	}

	public void setupGAEvent(String category, String action, String label) {
		// Sends only when AppConstant.GOOGLE_ANALYTICS_ENABLE is set. The host's Application must
		// be an ICDApplication, or the cast throws ClassCastException.
		if (AppConstant.GOOGLE_ANALYTICS_ENABLE) {
			((ICDApplication) getActivity().getApplication())
					.getTracker(ICDApplication.TrackerName.APP_TRACKER)
					.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action)
							.setLabel(label).build());
		}

	}

	public void setupGAScreen(String screenName) {
		if (AppConstant.GOOGLE_ANALYTICS_ENABLE) {
			Tracker tracker = ((ICDApplication) getActivity().getApplication())
					.getTracker(ICDApplication.TrackerName.APP_TRACKER);
			// The screen name is set on the shared tracker, so it also stays on later hits from
			// that tracker until it is changed.
			tracker.setScreenName(screenName);
			tracker.send(new HitBuilders.ScreenViewBuilder().build());
		}
	}
	
	/**
	 * No-op; events passed to either registerEvent overload are not recorded.
	 */
	public void registerEvent(String eventName) {

	}

	public void registerEvent(String eventName, Map<String, String> params) {

	}

	/**
	 * Must be called before setupInterstitialAds, which reads this listener once when it builds
	 * the ad; a later call does not affect an ad already created.
	 */
	protected void setInterstitialAdListener(AdListener listener) {
		this.interstitialAdListener = listener;
	}

	protected void setupInterstitialAds() {
		this.interstitial = new InterstitialAd(getActivity());
		interstitial.setAdUnitId(AD_UNIT_ID);
		if (interstitialAdListener != null) {
			interstitial.setAdListener(interstitialAdListener);
		} else {
			// The default listener shows the interstitial as soon as it loads, unless
			// interstitialCanceled is set. Load failures are ignored.
			this.interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					if (!interstitialCanceled) {
						interstitial.show();
					}
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
				}
			});
		}
	}

	/**
	 * The static showAd counter, shared by every delegate, cycles through the calls. The call that
	 * finds it at AFTER_TIMES_SHOW_INTERSTITIAL_ADS - 1 starts a fetch and clears
	 * interstitialCanceled, and the next call shows the ad if it has loaded. With the default of
	 * 5: counts 1 to 3 only increment, count 4 fetches, and count 5 shows the ad and resets the
	 * counter to 1.
	 */
	protected void displayAds() {
		AppLog.e("DisplayAds Called" + showAd);
		// If the ad had not loaded at count 5, the counter moved on to 6; this resets it to 1 so
		// the cycle starts again.
		if (showAd > AFTER_TIMES_SHOW_INTERSTITIAL_ADS) {
			showAd = 1;
		}
		if (! interstitialCanceled &&  interstitial.isLoaded() && showAd == AFTER_TIMES_SHOW_INTERSTITIAL_ADS) {
			interstitial.show();
			AppLog.e("Showing Interstitial Ads*******************");
			// Setting the flag stops the default listener from showing the ad and keeps this
			// branch from firing again until the next fetch clears it.
			interstitialCanceled = true;
			showAd = 1;
			return;
		} else if (showAd == AFTER_TIMES_SHOW_INTERSTITIAL_ADS - 1) {
			fetchInterstitialAds();
			interstitialCanceled = false;
		}
		showAd++;
	}

	protected void fetchInterstitialAds() {
		AppLog.e("Fetching Interstitial Ads***********************");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}

	@Override
	public void invokeIntent(Class<?> clazz) {
		super.invokeIntent(clazz);
	}
	

    /**
     * Ad unit shared by the banner and the interstitial.
     */
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private AdView mAdView;
    private InterstitialAd interstitial;
    AdListener interstitialAdListener;
    /* interstitial */
    public static int AFTER_TIMES_SHOW_INTERSTITIAL_ADS = 5;
    /**
     * Static, so one count is shared by every BaseDelegate in the process and carries over between
     * activities.
     */
    static int showAd = 1;
    /**
     * Starts true, so displayAds neither touches nor shows the interstitial before its first
     * fetch.
     */
    private boolean interstitialCanceled = true;

    /**
     * Shows the ad's parent view on a successful load and hides it on a failed load, so the banner
     * appears only when it has content. The other callbacks only log.
     */
    private class BannerAdListener extends AdListener {

        @Override
        public void onAdClosed() {
            AppLog.d("FullMsgActivity", "Google Play Services interstitial ad dismissed.");
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            AppLog.d("FullMsgActivity", "Google Play Services interstitial ad failed to load.");
            if (mAdView.getParent() != null) {
                ((View) mAdView.getParent()).setVisibility(View.GONE);
            }
        }

        @Override
        public void onAdLeftApplication() {
            AppLog.d("FullMsgActivity", "Google Play Services interstitial ad clicked.");
        }

        @Override
        public void onAdLoaded() {
            AppLog.d("FullMsgActivity", "Google Play Services interstitial ad loaded successfully.");
            if (mAdView.getParent() != null) {
                ((View) mAdView.getParent()).setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAdOpened() {
            AppLog.d("FullMsgActivity", "Showing Google Play Services interstitial ad.");
        }
    }
}
