// Stand-in for the ad service's com.google.android.gms.ads.AdSize (not served here): only the smart banner size is used.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
