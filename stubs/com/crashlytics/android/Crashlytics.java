// Stand-in for the crash reporter com.crashlytics.android.Crashlytics (not served here): a plain Fabric kit.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
