// Stand-in for com.google.android.gms.analytics.Logger (not served here): keeps the level it is given.
package com.google.android.gms.analytics;

public class Logger {

    private int mLogLevel;

    public void setLogLevel(int level) {
        mLogLevel = level;
    }
}
