/*
 * Turns a raw dialed number into caller details from StructDatabase. parseDialedNumber strips the
 * dialing prefix and records in the static countryType whether the number is Indian or foreign.
 * startfetchingDataFromDB then picks a telecaller or mobile series lookup, an STD landline lookup
 * or an ISD country lookup from that flag and the digit count. getToastMsg and getSearchLocation
 * format the resulting string map as a message or as a seven-slot array. Because countryType is
 * static, all instances share it, so the last parse made by any instance decides how the next
 * lookup and message read the number.
 */
package com.prisatia.indiancallerdetail.receivers;

import android.content.Context;
import android.database.Cursor;

import com.prisatia.indiancallerdetail.R;
import com.prisatia.indiancallerdetail.dbutil.StructDatabase;

import in.manish.libutil.AppLog;

import java.util.HashMap;

/**
 * Looks up caller details for a parsed number in StructDatabase. parseDialedNumber sets the static
 * countryType, which startfetchingDataFromDB and the message builders read afterwards, so each
 * number must be parsed before it is looked up; getToastMsg and getSearchLocation keep that order.
 */
public class DBCommunicator {
    /**
     * The two values of countryType; parseDialedNumber only ever assigns one of these two.
     */
    private static final int COUNTRY_OTHER = 0;
    private static final int COUNTRY_INDIA = 1;
    /**
     * Values of callType, exposed through getCallerType; only the India path of
     * startfetchingDataFromDB changes callType, so a foreign lookup leaves the previous call's
     * value in place.
     */
    public static final int CALL_TYPE_MOBILE = 3;
    public static final int CALL_TYPE_LANDLINE = 4;
    public static final int CALL_TYPE_TELECALLER = 5;
    /**
     * Static, so it is shared by every instance; it starts as India and keeps its last value when
     * parseDialedNumber is given null.
     */
    private static int countryType = COUNTRY_INDIA;
    private int callType = CALL_TYPE_MOBILE;
    /**
     * Set by startfetchingDataFromDB: true for an India number of 10 or more digits, false for
     * input too short for any lookup; the foreign path leaves it unchanged.
     */
    private boolean isTenDigitNumber;
    private Context context;
    private StructDatabase db;
    private Cursor isdCodeCursor;
    /**
     * Cursors from the latest lookup stay in these fields so closeCurser can close them before the
     * next lookup opens new ones; the three STD and three ISD cursors hold the 2-, 3- and 4-digit
     * prefix queries.
     */
    private Cursor mscCodeCursor;
    private Cursor stdCodeCursorForTwoDigitSTD;
    private Cursor stdCodeCursorForThreeDigitSTD;
    private Cursor stdCodeCursorForFourDigitSTD;
    private Cursor isdCodeCursorForTwoDigitISD;
    private Cursor isdCodeCursorForThreeDigitISD;
    private Cursor isdCodeCursorForFourDigitISD;
    /**
     * Map from the last getToastMsg lookup, read later by getMobileOperator; getSearchLocation
     * does not update it.
     */
    private HashMap<String,String> resultHashmap;

    /**
     * Check if number contains digit only or not
     * */
    private static boolean isDigitNumber(String mobileNumber){
        //for each character in the string
        for(int chrIndex=0; chrIndex<mobileNumber.length(); chrIndex++){
            char[] ch = mobileNumber.toCharArray();
            // Only ASCII '0' to '9' pass, so any '+', '-' or space makes the whole string fail; an
            // empty string never enters the loop and counts as all digits.
            switch (ch[chrIndex]){
                case '0':
                    break;
                case '1':
                    break;
                case '2':
                    break;
                case '3':
                    break;
                case '4':
                    break;
                case '5':
                    break;
                case '6':
                    break;
                case '7':
                    break;
                case '8':
                    break;
                case '9':
                    break;
                default:
                    return false;
            }
        }
        //everything is OK, return true
        return true;
    }

    /**
     * Parsing dialed number and return the parsed number
     * if number formate is not supported or it is not number
     * this method will return null
     * */
    public static String parseDialedNumber(String dialedNumber){
        // Null input returns before countryType is reset, so the country of the previous number
        // stays in effect.
        if(dialedNumber==null){
            return null;
        }
        AppLog.d("PARSing number of : ",dialedNumber);

        // The 15-character limit applies to the raw input with its prefix, so '+' followed by 15
        // digits (16 characters) is rejected.
        if(dialedNumber.length()>15){
            return null;
        }
        else{
            // Every accepted number starts as India; only the bare '+' branch below marks it
            // foreign.
            countryType = COUNTRY_INDIA;
        }

        // Order matters: "00" must be tested before "0", and "+91" before "+". "+919876543210"
        // becomes "9876543210" (India), and "+14155550100" becomes "14155550100" (other). The "00"
        // international prefix is read as "+", so "0014155550100" is parsed as "+14155550100".
        if(dialedNumber.startsWith("00")){
            dialedNumber = "+" + dialedNumber.substring(2);
        }
        // A single leading '0' is dropped and the number stays India: '09876543210' becomes
        // '9876543210'.
        if(dialedNumber.startsWith("0")){
            dialedNumber = dialedNumber.substring(1);
        }
        else if(dialedNumber.startsWith("+91")){
            dialedNumber = dialedNumber.substring(3);
        }
        else if(dialedNumber.startsWith("+")) {
            dialedNumber = dialedNumber.substring(1);
            countryType = COUNTRY_OTHER;
        }

        // Anything not all digits after prefix removal, such as '98765-43210', gives null; input
        // of just "0" comes back as an empty string, which startfetchingDataFromDB then treats as
        // too short.
        if(isDigitNumber(dialedNumber)){
            return dialedNumber;
        }else {
            return null;
        }
    }

    public boolean isTenDigitNumber() {
        return isTenDigitNumber;
    }
    public void setTenDigitNumber(boolean tenDigitNumber) {
        isTenDigitNumber = tenDigitNumber;
    }

    public DBCommunicator(Context context) {
        this.context = context;
    }

    /**
     * Expects the output of parseDialedNumber. India numbers of 10 or more digits go on to the
     * series and STD lookups, and other numbers longer than 9 digits go to the ISD lookup.
     * Anything shorter returns null. Each call closes the previous lookup's cursors and
     * StructDatabase and opens a new one, which closeSQLDB closes.
     */
    public HashMap<String, String> startfetchingDataFromDB(String mobileNumber){
        HashMap<String, String> resultHashMap = null;
        if(mobileNumber==null){
            return null;
        }
        closeCurser();
        closeSQLDB();
        db = new StructDatabase(context);
        AppLog.d("PARSED NUMBER ",mobileNumber);

        // if number length is >= 10
        if(countryType == COUNTRY_INDIA && mobileNumber.length() >= 10){
            // This only sets the flag; the India lookups continue after the if-chain.
            setTenDigitNumber(true);
        } else if(countryType == COUNTRY_OTHER && mobileNumber.length()>9){
            // international number: the longest matching ISD code wins
            isdCodeCursorForTwoDigitISD = db.getISDCodes("isdcode", mobileNumber.substring(0, 2));
            isdCodeCursorForThreeDigitISD = db.getISDCodes("isdcode", mobileNumber.substring(0, 3));
            isdCodeCursorForFourDigitISD = db.getISDCodes("isdcode", mobileNumber.substring(0, 4));
            // Prefixes are tried from shortest to longest and each match replaces the previous
            // map, so for '14155550100' a row for '1415' overrides rows for '14' or '141'. The
            // four-character substring is safe because this branch needs more than 9 digits.
            if(isdCodeCursorForTwoDigitISD!=null && isdCodeCursorForTwoDigitISD.moveToFirst()){
                resultHashMap = getISDDetails(isdCodeCursorForTwoDigitISD);
            }
            if(isdCodeCursorForThreeDigitISD!=null && isdCodeCursorForThreeDigitISD.moveToFirst()){
                resultHashMap = getISDDetails(isdCodeCursorForThreeDigitISD);
            }
            if(isdCodeCursorForFourDigitISD!=null && isdCodeCursorForFourDigitISD.moveToFirst()){
                resultHashMap = getISDDetails(isdCodeCursorForFourDigitISD);
            }
            // When no 2-, 3- or 4-digit prefix matched and the number begins with '1', a fixed
            // two-entry map is returned instead of null; it has no id entry.
            if(resultHashMap==null && mobileNumber.startsWith("1")){
                resultHashMap = new HashMap<>(2);
                resultHashMap.put(context.getString(R.string.column_country), "United States Of America");
                resultHashMap.put(context.getString(R.string.column_capital), "Washington DC");
            }
            return resultHashMap;
        } else {
            // Reached by an India number under 10 digits or a foreign number of 9 digits or fewer,
            // for which resultHashMap is still null.
            setTenDigitNumber(false);
            return resultHashMap;
        }

        //if number contains 140 in start then it must be telecaller you can search 140 series number by its 6 digit
        if(mobileNumber.startsWith("140")) {
            mscCodeCursor = db.getMSCCodes(context.getString(R.string.column_series),mobileNumber.substring(0,6));
            // If the 6-digit query finds nothing, control falls through to the mobile series
            // lookup below instead of returning.
            if(mscCodeCursor!=null && mscCodeCursor.moveToFirst()){
                callType = CALL_TYPE_TELECALLER;
                resultHashMap = getMSCCodeDetails(mscCodeCursor);
                // With more than one matching row, the query is redone with the first 5 digits and
                // its first row replaces the map; if the redo finds nothing, the 6-digit result is
                // kept.
                if(mscCodeCursor.getCount()>1){
                    mscCodeCursor.close();
                    mscCodeCursor = db.getMSCCodes(context.getString(R.string.column_series), mobileNumber.substring(0, 5));
                    if(mscCodeCursor!=null && mscCodeCursor.moveToFirst()){
                        resultHashMap = getMSCCodeDetails(mscCodeCursor);
                    }
                }
                return resultHashMap;
            }
        }
        // if it is not number starting with 140
        // it must be Mobile number
        // search in database on that basis
        // mobile number 4,5 digit is its series
        if(mscCodeCursor!=null)
            mscCodeCursor.close();
        // The trailing true selects the three-argument getMSCCodes rather than the two-argument
        // form used for the 140 series; the same 5-digit redo follows when more than one row
        // matches.
        mscCodeCursor = db.getMSCCodes(context.getString(R.string.column_series), mobileNumber.substring(0, 4), true);
        if(mscCodeCursor!=null && mscCodeCursor.moveToFirst()){
            callType = CALL_TYPE_MOBILE;
            resultHashMap = getMSCCodeDetails(mscCodeCursor);
            if(mscCodeCursor.getCount()>1){
                mscCodeCursor.close();
                mscCodeCursor = db.getMSCCodes(context.getString(R.string.column_series), mobileNumber.substring(0, 5));
                if(mscCodeCursor!=null && mscCodeCursor.moveToFirst()){
                    resultHashMap = getMSCCodeDetails(mscCodeCursor);
                }
            }
            return resultHashMap;
        }

        // if code doesn't match to any series of mobile code,
        // it must be landline number
        // search in db on this basis
        callType = CALL_TYPE_LANDLINE;
        // callType is already landline here even when no STD prefix matches, in which case the
        // method returns null.
        stdCodeCursorForTwoDigitSTD = db.getSTDcodes("code", mobileNumber.substring(0,2));
        stdCodeCursorForThreeDigitSTD = db.getSTDcodes("code", mobileNumber.substring(0,3));
        stdCodeCursorForFourDigitSTD = db.getSTDcodes("code", mobileNumber.substring(0, 4));
        // A longer matching code overwrites a shorter one, as with ISD codes. The digit right
        // after the matched code is stored for getLandlineOperator: with a 3-digit code matching
        // '1234567890', charAt(3) gives '4'.
        if(stdCodeCursorForTwoDigitSTD!=null && stdCodeCursorForTwoDigitSTD.moveToFirst()){
            resultHashMap = getSTDCallDetails(stdCodeCursorForTwoDigitSTD);
            resultHashMap.put("firstDigitOfLandline", String.valueOf(mobileNumber.charAt(2)));
        }
        if(stdCodeCursorForThreeDigitSTD != null && stdCodeCursorForThreeDigitSTD.moveToFirst()){
            resultHashMap = getSTDCallDetails(stdCodeCursorForThreeDigitSTD);
            resultHashMap.put("firstDigitOfLandline", String.valueOf(mobileNumber.charAt(3)));
        }
        if(stdCodeCursorForFourDigitSTD!=null && stdCodeCursorForFourDigitSTD.moveToFirst()){
            resultHashMap = getSTDCallDetails(stdCodeCursorForFourDigitSTD);
            resultHashMap.put("firstDigitOfLandline", String.valueOf(mobileNumber.charAt(4)));
        }

        return resultHashMap;
    }

    /**
     * Maps the digit after the STD code to an operator name; digits 0, 1, 5, 7, 8 and 9 all end in
     * UNKNOWN. The argument must be a one-digit string, since Integer.parseInt throws
     * NumberFormatException on null or non-numeric text.
     */
    private String getLandlineOperator(String firstDigitAfterSTD){
        switch (Integer.parseInt(firstDigitAfterSTD)){
            case 2:
                return "BSNL";
            case 3:
                return "RELIANCE";
            case 4:
                return "BHARTI AIRTEL";
            case 6:
                return "TATA INDICOM";
            case 7:
                break;
            case 8:
                break;
            case 9:
                break;
        }
        return "UNKNOWN";
    }

    /**
     * Reads the gsmcdma entry of the map left by the last getToastMsg. A landline or foreign
     * result has no such entry, so it gives null rather than the fallback text.
     */
    public String getMobileOperator(){
        if (resultHashmap == null) {
            return "operator unknown";
        }
        return resultHashmap.get(context.getString(R.string.column_gsmcdma));
    }

    public String getToastMsg(String phoneNumber){
        String numberToSearch = parseDialedNumber(phoneNumber);
        String toastMsg = "UNKNOWN";
        // Kept in the field so that getMobileOperator can read the same result afterwards.
        resultHashmap = startfetchingDataFromDB(numberToSearch);
        if(resultHashmap == null){
            toastMsg = "\n\nUNKNOWN";
        }
        else if(countryType == COUNTRY_INDIA && (callType == CALL_TYPE_MOBILE || callType == CALL_TYPE_TELECALLER)) {
            String state = resultHashmap.get(context.getString(R.string.column_telecomcircle));
            String operator = resultHashmap.get(context.getString(R.string.column_operators));
            String gsmcdma = resultHashmap.get(context.getString(R.string.column_gsmcdma));
            // When the operator name and gsmcdma value together exceed 12 characters, for example
            // 10 + 3 = 13, the bracketed gsmcdma part moves to its own line.
            if((operator.length() + gsmcdma.length()) > 12)
                operator = operator + "\n";
            toastMsg = "\nState: " + state + "\nOperator: " + operator + "( " + gsmcdma + " )";
        }
        else if(countryType == COUNTRY_INDIA && callType == CALL_TYPE_LANDLINE) {
            String state = resultHashmap.get(context.getString(R.string.Column_state));
            String dist = resultHashmap.get(context.getString(R.string.column_district));
            String city = resultHashmap.get(context.getString(R.string.column_city));
            // The operator comes from the stored digit after the STD code, not from a database
            // column.
            String operator = getLandlineOperator(resultHashmap.get("firstDigitOfLandline"));
            toastMsg = "\nState: " + state + "\nDist: " + dist +" City: " + city +"\nOperator: " + operator;
        }
        else if(countryType == COUNTRY_OTHER){
            String country = resultHashmap.get(context.getString(R.string.column_country));
            String capital = resultHashmap.get(context.getString(R.string.column_capital));
            toastMsg = "\nCountry: " + country + "\nCapital: " + capital;
        }
        return toastMsg;
    }

    /**
     * Fills seven slots: 0 number type label, 1 state or telecom circle, 2 district, 3 city, 4
     * operator, 5 country, 6 capital. Slots a branch does not set stay null, so a mobile result
     * leaves 2, 3, 5 and 6 null, while a failed lookup fills every slot with UNKNOWN. Unlike
     * getToastMsg, this does not store the map for getMobileOperator.
     */
    public String[] getSearchLocation(String phoneNumber) {
        String[] finalResult = new String[7];
        String numberToSearch = parseDialedNumber(phoneNumber);
        HashMap<String,String> hashMap = startfetchingDataFromDB(numberToSearch);
        if(hashMap==null){
            for (int i = 0; i < 7; i++) {
                finalResult[i] = "UNKNOWN";
            }
            return finalResult;
        }
        if(countryType == COUNTRY_INDIA && callType == CALL_TYPE_MOBILE){
            finalResult[0] = context.getString(R.string.mobile);
            finalResult[1] = hashMap.get(context.getString(R.string.column_telecomcircle));
            finalResult[4] = hashMap.get(context.getString(R.string.column_operators)) + "( " + hashMap.get(context.getString(R.string.column_gsmcdma)) +" )";
        }
        else if (countryType == COUNTRY_INDIA && callType == CALL_TYPE_LANDLINE){
            finalResult[0] = context.getString(R.string.landline);
            finalResult[1] = hashMap.get(context.getString(R.string.Column_state));
            finalResult[2] = hashMap.get(context.getString(R.string.column_district));
            finalResult[3] = hashMap.get(context.getString(R.string.column_city));
            finalResult[4] = getLandlineOperator(hashMap.get("firstDigitOfLandline"));
        }
        else if(countryType == COUNTRY_INDIA && callType == CALL_TYPE_TELECALLER){
            finalResult[0] = context.getString(R.string.telecaller);
            finalResult[1] = hashMap.get(context.getString(R.string.column_telecomcircle));
            finalResult[4] = hashMap.get(context.getString(R.string.column_operators)) + "( " + hashMap.get(context.getString(R.string.column_gsmcdma)) +" )";
        }
        else if(countryType == COUNTRY_OTHER){
            String country = hashMap.get(context.getString(R.string.column_country));
            String capital = hashMap.get(context.getString(R.string.column_capital));
            // A foreign result with no country or no capital is reported the same way as no
            // result.
            if(country==null || capital==null){
                for (int i = 0; i < 7; i++) {
                    finalResult[i] = "UNKNOWN";
                }
                return finalResult;
            }
            finalResult[5] = country;
            finalResult[6] = capital;
        }
        else{
            for (int i = 0; i < 7; i++) {
                finalResult[i] = "UNKNOWN";
            }
        }
        return finalResult;
    }


    /**
     * Copies id, city, district and state from the cursor's current row, so the caller must have
     * moved the cursor onto a row first.
     */
    private HashMap<String,String> getSTDCallDetails(Cursor stdCursor){
        HashMap<String,String> stdDetail = new HashMap<>(4);
        stdDetail.put(context.getString(R.string.column_id), stdCursor.getString(stdCursor.getColumnIndex(context.getString(R.string.column_id))));
        stdDetail.put(context.getString(R.string.column_city), stdCursor.getString(stdCursor.getColumnIndex(context.getString(R.string.column_city))));
        stdDetail.put(context.getString(R.string.column_district), stdCursor.getString(stdCursor.getColumnIndex(context.getString(R.string.column_district))));
        stdDetail.put(context.getString(R.string.Column_state), stdCursor.getString(stdCursor.getColumnIndex(context.getString(R.string.Column_state))));
        return stdDetail;
    }

    /**
     * Copies id, country and capital from the current row; as with the STD reader, the cursor must
     * already be on a row.
     */
    private HashMap<String,String> getISDDetails(Cursor isdCursor){
        HashMap<String,String> isdDetail = new HashMap<>(4);
        isdDetail.put(context.getString(R.string.column_id),isdCursor.getString(isdCursor.getColumnIndex(context.getString(R.string.column_id))));
        isdDetail.put(context.getString(R.string.column_country),isdCursor.getString(isdCursor.getColumnIndex(context.getString(R.string.column_country))));
        isdDetail.put(context.getString(R.string.column_capital),isdCursor.getString(isdCursor.getColumnIndex(context.getString(R.string.column_capital))));
        return isdDetail;
    }

    /**
     * Unlike the two other readers, this uses getColumnIndexOrThrow, so a missing column throws
     * IllegalArgumentException at lookup. The id is stored under the literal key "id" instead of
     * the column_id resource string.
     */
    private HashMap<String,String> getMSCCodeDetails(Cursor mscCursor){
        HashMap<String,String> mscDetails = new HashMap<>(6);
        mscDetails.put("id", mscCursor.getString(mscCursor.getColumnIndexOrThrow(context.getString(R.string.column_id))));
        mscDetails.put(context.getString(R.string.column_circle), mscCursor.getString(mscCursor.getColumnIndexOrThrow(context.getString(R.string.column_circle))));
        mscDetails.put(context.getString(R.string.column_gsmcdma), mscCursor.getString(mscCursor.getColumnIndexOrThrow(context.getString(R.string.column_gsmcdma))));
        mscDetails.put(context.getString(R.string.column_series), mscCursor.getString(mscCursor.getColumnIndexOrThrow(context.getString(R.string.column_series))));
        mscDetails.put(context.getString(R.string.column_operators), mscCursor.getString(mscCursor.getColumnIndexOrThrow(context.getString(R.string.column_operators))));
        mscDetails.put(context.getString(R.string.column_telecomcircle), mscCursor.getString(mscCursor.getColumnIndexOrThrow(context.getString(R.string.column_telecomcircle))));
        mscDetails.put(context.getString(R.string.column_msccode), mscCursor.getString(mscCursor.getColumnIndexOrThrow(context.getString(R.string.column_msccode))));
        return mscDetails;
    }

    /**
     * Closes each cursor field that has been set; the fields keep their references afterwards.
     */
    public void closeCurser(){
        if(isdCodeCursor!=null)
            isdCodeCursor.close();
        if(mscCodeCursor!=null)
            mscCodeCursor.close();
        if(stdCodeCursorForTwoDigitSTD!=null)
            stdCodeCursorForTwoDigitSTD.close();
        if(stdCodeCursorForThreeDigitSTD!=null)
            stdCodeCursorForThreeDigitSTD.close();
        if(stdCodeCursorForFourDigitSTD!=null)
            stdCodeCursorForFourDigitSTD.close();
        if(isdCodeCursorForTwoDigitISD!=null)
            isdCodeCursorForTwoDigitISD.close();
        if(isdCodeCursorForThreeDigitISD!=null)
            isdCodeCursorForThreeDigitISD.close();
        if(isdCodeCursorForFourDigitISD!=null)
            isdCodeCursorForFourDigitISD.close();
    }

    /**
     * Closes only the StructDatabase currently held in db; each lookup, and each of the four query
     * methods below, replaces that reference.
     */
    public void closeSQLDB(){
        if(db!=null){
            db.close();
        }
    }

    public int getCallerType() {
        return callType;
    }

    /**
     * Reflects the most recent parseDialedNumber by any instance, because countryType is static.
     */
    public boolean isCountryIndia(){
        return countryType == COUNTRY_INDIA;
    }

    /**
     * Each of these four methods opens a new StructDatabase into db and returns its cursor to the
     * caller, who must close that cursor. A later closeSQLDB closes only the last database opened.
     */
    public Cursor getAllSTDDetails(){
        db = new StructDatabase(context);
        return db.getAllSTDcodes();
    }
    public  Cursor getAllISDDetails(){
        db = new StructDatabase(context);
        return db.getAllISDCodes();
    }
    public Cursor getContainsSTDDetails(boolean isNameSearch, String key){
        db = new StructDatabase(context);
        return db.getContainSTDCodes(isNameSearch,key);
    }
    public Cursor getContainsAllISDDetails(boolean isNameSearch, String key){
        db = new StructDatabase(context);
        return db.getContainISDCodes(isNameSearch,key);
    }
}
