/*
 * Holds app-wide constant values: a runtime switch for Google Analytics, a privacy-policy address
 * and an ad unit id, plus two nested groups of strings. Analytics groups the labels used for
 * analytics sources and actions, and Settings groups keys for app-specific settings. Nothing here
 * runs logic; other classes read these fields directly.
 */
package com.prisatia.indiancallerdetail.util;

/**
 * Only GOOGLE_ANALYTICS_ENABLE is non-final, so it can be flipped at runtime. Every other field
 * here and in the nested classes is a compile-time String constant, which Java copies into the
 * classes that reference it, so changing one needs those classes recompiled.
 */
public class AppConstant {
    // *** IMPORTANT *** will turn off/on google analytics
    public static boolean GOOGLE_ANALYTICS_ENABLE = true;
    public static final String URL_PRIVACY_POLICY = "https://docs.example/privacy-policy";
    public static final String ADMOB_ID = "YOUR_ADMOB_AD_UNIT_ID";

    /*Google analytics constants*/
    public static class Analytics {
        /**
         * The two source labels contain spaces, unlike the single CamelCase action names that
         * follow.
         */
        public static final String FROM_NAVIGATION = "From Navigation";
        public static final String FROM_TOOL_BAR = "From ToolBar";

        // Actions
        public static final String MSG = "Msg";
        public static final String CALL = "Call";
        public static final String SHARE = "Share";
        public static final String TOP = "Top";
        public static final String BOTTOM = "Bottom";
        public static final String BUTTON_CALL_LOG = "ButtonCallLog";
        public static final String BUTTON_HUM_BURGER = "ButtonHumBurger";
        public static final String BUTTON_SEARCH = "ButtonSearch";
        public static final String SEARCH_DND = "SearchDND";
        public static final String BUTTON_SEARCH_DND = "ButtonSearchDnd";
        public static final String NAV_SEARCH = "NavSearch";
        public static final String CALL_LOG_TYPE = "CallLogType";
        public static final String MISSED = "Missed";
        public static final String INCOMING = "Incoming";
        public static final String OUTGOING = "Outgoing";
        public static final String EDIT_OR_ADD = "EditOrAdd";
        public static final String NAV_RECENT_CALL = "NavRecentCall";
        public static final String NAV_STD = "NavSTD";
        public static final String NAV_DND = "NavDND";
        public static final String NAV_ISD = "NavISD";
        public static final String HELP = "Help";
        public static final String SETTING = "Setting";
        public static final String PRIVACY = "Privacy";
        public static final String SETTING_FACEBOOK = "SettingFacebook";
        public static final String FACEBOOK_LIKE = "FacebookLike";
        public static final String ABOUT = "About";
        public static final String UPDATE_APP = "UpdateApp";
        public static final String SETTING_UPDATE_APP = "SettingUpdateApp";
        public static final String SETTING_THEME = "SettingTheme";
        public static final String THEME = "Theme";
        public static final String CHANGE_THEME = "ChangeTheme";
        public static final String MORE_APPS = "MoreApps";
        public static final String ANYWHERE = "Anywhere";
        // Append With Label Name
        public static final String UNKNOWN = "Unknown";
        public static final String CENTER = "Center";
        public static final String SETTING_IN_CALL_POSITION = "SettingInCallPos";
        public static final String SETTING_OUT_CALL_POSITION = "SettingOutCallPos";
        /**
         * CLICKED is the only all-lowercase value in this group.
         */
        public static final String CLICKED = "clicked";
    }

    /*Custom App Specific Setting Constants*/
    public static final class Settings {
        /**
         * FAVOURITE's value matches its own name, while CLICKED_SORTED_BY maps to a lowercase key
         * with a different spelling.
         */
        public static final String FAVOURITE = "FAVOURITE";
        public static final String CLICKED_SORTED_BY = "clicked_sort_by";
    }
}
