// Stand-in for io.fabric.sdk.android.Kit (not served here): a kit that Fabric.with starts.
package io.fabric.sdk.android;

public abstract class Kit {
}
