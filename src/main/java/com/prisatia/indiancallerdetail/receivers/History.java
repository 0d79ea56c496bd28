/*
 * Reads the device call log through a ContentResolver. loadingCallLog walks every entry, newest
 * first, and turns each row into a string map holding the number, a dd/MM/yyyy date, the type, a
 * formatted duration, the id and the name. It sorts these maps into incoming, outgoing, missed and
 * unknown-caller lists, which the getters return. The other query methods instead return a cursor
 * over the fixed projection, filtered by call type or by a missing cached name.
 */
package com.prisatia.indiancallerdetail.receivers;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.support.annotation.NonNull;

import com.prisatia.indiancallerdetail.util.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class History {
    /**
     * Keys of the per-call maps that loadingCallLog builds.
     */
    public static final String KEY_CALL_NAME = "name";
    public static final String KEY_CALL_NUM = "num";
    static final String KEY_CALL_DATE = "calldate";
    static final String KEY_CALL_TYPE = "type";
    static final String KEY_CALL_DURATION = "callduration";
    public static final String KEY_ID = "id";
    private Context mContext;
    private ContentResolver callContentResolver;
    HashMap<String, String> contacts;
    /**
     * These lists are cleared and refilled by each loadingCallLog, and the getters return these
     * same list objects.
     */
    ArrayList<HashMap<String, String>> mIncomingList;
    ArrayList<HashMap<String, String>> mOutgoingList;
    ArrayList<HashMap<String, String>> mMissedList;
    ArrayList<HashMap<String, String>> mUnknownList;
    /**
     * Columns requested by the filtered queries; getAllCallLogs passes null instead and so gets
     * every column.
     */
    public static final String []CALLLOG_PROJECTION = new String[]{
            CallLog.Calls._ID,
            CallLog.Calls.NUMBER,
            CallLog.Calls.CACHED_NAME,
            CallLog.Calls.TYPE,
            CallLog.Calls.DURATION,
            CallLog.Calls.DATE
    };

    public History(Context context, ContentResolver callContentResolver) {
        mIncomingList = new ArrayList<>();
        mOutgoingList = new ArrayList<>();
        mMissedList = new ArrayList<>();
        mUnknownList = new ArrayList<>();
        this.mContext = context;
        this.callContentResolver = callContentResolver;
    }

    public void loadingCallLog() {
        // Clearing first keeps a repeated load from adding the same calls twice.
        mIncomingList.clear();
        mOutgoingList.clear();
        mMissedList.clear();
        mUnknownList.clear();
        Cursor callLogCursor = getAllCallLogs(callContentResolver);
        while (callLogCursor.moveToNext()) {
            HashMap<String, String> hashMap = new HashMap<>();

            String callNumber = callLogCursor.getString(callLogCursor.getColumnIndex(CallLog.Calls.NUMBER));
            String callName = callLogCursor.getString(callLogCursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
            long dateOfCall = callLogCursor.getLong(callLogCursor.getColumnIndex(CallLog.Calls.DATE));
            String callType = callLogCursor.getString(callLogCursor.getColumnIndex(CallLog.Calls.TYPE));
            long durationInSecond = callLogCursor.getLong(callLogCursor.getColumnIndex(CallLog.Calls.DURATION));
            String callID = callLogCursor.getString(callLogCursor.getColumnIndex(CallLog.Calls._ID));

            // Only the date is kept, formatted in the device's default time zone; the time of day
            // is dropped.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            String callDate = sdf.format(new Date(dateOfCall));
            String callDuration = CommonUtil.getDurationHHMMSS(durationInSecond);
            hashMap.put(KEY_CALL_NUM, callNumber);
            hashMap.put(KEY_CALL_DATE, callDate);
            hashMap.put(KEY_CALL_TYPE, callType);
            hashMap.put(KEY_CALL_DURATION, callDuration);
            hashMap.put(KEY_ID,callID);
            
            // A call with a null or empty cached name is labelled Unknown and goes to the unknown
            // list. The same map object can also land in one of the type lists below, so both
            // lists share it.
            if(callName!=null && !callName.equalsIgnoreCase("")){
                hashMap.put(KEY_CALL_NAME,callName);
            }else {
                hashMap.put(KEY_CALL_NAME,"Unknown");
                mUnknownList.add(hashMap);
            }

                // Type values 1, 2 and 3 are CallLog.Calls.INCOMING_TYPE, OUTGOING_TYPE and
                // MISSED_TYPE; calls of any other type appear in no type list.
                if (callType.equalsIgnoreCase("1"))
                    mIncomingList.add(hashMap);
                else if (callType.equalsIgnoreCase("2"))
                    mOutgoingList.add(hashMap);
                else if (callType.equalsIgnoreCase("3"))
                    mMissedList.add(hashMap);

        }
        callLogCursor.close();
    }

    public ArrayList<HashMap<String, String>> getMissedCall() {
        return mMissedList;
    }

    public ArrayList<HashMap<String, String>> getIncomingCall() {
        return mIncomingList;
    }

    public ArrayList<HashMap<String, String>> getOutgoingCall() {
        return mOutgoingList;
    }

    public ArrayList<HashMap<String, String>> getUnknownCall() {
        return mUnknownList;
    }

    /**
     * @param cr = current context content resolver
     * @return Cursor = All call log of phone present in DB
     */
    public Cursor getAllCallLogs(ContentResolver cr) {
        Uri uri = Uri.parse("content://call_log/calls");
        // A null projection returns all columns, and the rows are sorted newest first by the
        // provider's date column.
        return cr.query(uri, null, null, null, "date DESC");
    }

    public Cursor allCalllog(@NonNull ContentResolver resolver){
        return resolver.query(CallLog.Calls.CONTENT_URI,CALLLOG_PROJECTION,null,null,"date DESC");
    }

    public Cursor incomingCalllog(@NonNull ContentResolver resolver){
        // The type is passed as a selection argument, for example "1" for incoming, rather than
        // written into the where text; the outgoing and missed queries follow the same pattern.
        String where = CallLog.Calls.TYPE + "=?";
        String[] selectionArgs = {String.valueOf(CallLog.Calls.INCOMING_TYPE)};
        return resolver.query(CallLog.Calls.CONTENT_URI,CALLLOG_PROJECTION,where,selectionArgs,"date DESC");
    }

    public Cursor outGoingCalllog(@NonNull ContentResolver resolver){
        String where = CallLog.Calls.TYPE + "=?";
        String[] selectionArgs = {String.valueOf(CallLog.Calls.OUTGOING_TYPE)};
        return resolver.query(CallLog.Calls.CONTENT_URI,CALLLOG_PROJECTION,where,selectionArgs,"date DESC");
    }

    public Cursor missedCalllog(@NonNull ContentResolver resolver){
        String where = CallLog.Calls.TYPE + "=?";
        String[] selectionArgs = {String.valueOf(CallLog.Calls.MISSED_TYPE)};
        return resolver.query(CallLog.Calls.CONTENT_URI,CALLLOG_PROJECTION,where,selectionArgs,"date DESC");
    }

    public Cursor unknownCalllog(@NonNull ContentResolver resolver){
        // This matches only a null cached name, whereas loadingCallLog also counts an empty name
        // as unknown.
        String where = CallLog.Calls.CACHED_NAME+ " is null";
        return resolver.query(CallLog.Calls.CONTENT_URI,CALLLOG_PROJECTION,where,null,"date DESC");
    }
}
