// Stand-in for the ad service's com.google.android.gms.ads.InterstitialAd (not served here): loadAd is
// answered "no fill" (see AdRequest), so it is never loaded and show has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    private AdListener mAdListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public void loadAd(AdRequest request) {
        request.answerNoFill(mAdListener);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
