// Stand-in for io.fabric.sdk.android.Fabric (not served here): keeps the kits it is given; nothing is
// reported anywhere.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public final class Fabric {

    private static List<Kit> sKits;

    private Fabric() {
    }

    public static void with(Context context, Kit... kits) {
        sKits = Arrays.asList(kits);
    }
}
