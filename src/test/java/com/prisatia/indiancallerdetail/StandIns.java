/*
 * Registers CallLogProvider under the call_log authority and inserts four calls of mixed types and
 * ages. It then starts a DndRegistryServer and writes its URL into AppSettings as the DND registry
 * URL. Call start before the code under test reads calls or the registry, and call stop
 * afterwards.
 */
package com.prisatia.indiancallerdetail;

import android.content.ContentValues;
import android.content.Context;
import android.provider.CallLog;

import com.prisatia.indiancallerdetail.stub.CallLogProvider;
import com.prisatia.indiancallerdetail.stub.DndRegistryServer;
import com.prisatia.indiancallerdetail.util.AppSettings;

import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.HashSet;

/** Sets up what a phone and the network would give the app: a call log with a few calls and a DND registry. */
public final class StandIns {

    /**
     * REGISTERED is the only member of the first set given to DndRegistryServer and also appears
     * in the call log; DEACTIVATED is the only member of the second set.
     */
    public static final String REGISTERED = "9876543210";
    public static final String DEACTIVATED = "9123456789";

    private static DndRegistryServer dnd;

    private StandIns() {
    }

    public static void start(Context context) throws Exception {
        // This must run before any addCall, since inserts go through the content resolver to
        // CallLog.Calls.CONTENT_URI.
        Robolectric.setupContentProvider(CallLogProvider.class, "call_log");
        // All dates count back from this one time: one minute, one hour, two hours and one day
        // earlier.
        long now = System.currentTimeMillis();
        addCall(context, "9876543210", "Asha", CallLog.Calls.INCOMING_TYPE, 42, now - 60000);
        addCall(context, "01123456789", "Office", CallLog.Calls.OUTGOING_TYPE, 310, now - 3600000);
        addCall(context, "+447911123456", "Tom", CallLog.Calls.MISSED_TYPE, 0, now - 7200000);
        addCall(context, "9988776655", null, CallLog.Calls.INCOMING_TYPE, 125, now - 86400000);
        dnd = new DndRegistryServer(new HashSet<>(Arrays.asList(REGISTERED)),
                new HashSet<>(Arrays.asList(DEACTIVATED)));
        dnd.start();
        AppSettings.setPreference(context, null, AppSettings.DND_REGISTRY_URL, dnd.getUrl());
    }

    public static void stop() {
        // The null check lets stop run when start never reached the server; clearing the field
        // turns a second stop into a no-op.
        if (dnd != null) {
            dnd.stop();
            dnd = null;
        }
    }

    /**
     * name may be null, as in the fourth call, and is stored in the row as null.
     */
    public static void addCall(Context context, String number, String name, int type, long duration, long date) {
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, number);
        values.put(CallLog.Calls.CACHED_NAME, name);
        values.put(CallLog.Calls.TYPE, type);
        values.put(CallLog.Calls.DURATION, duration);
        values.put(CallLog.Calls.DATE, date);
        context.getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
    }
}
