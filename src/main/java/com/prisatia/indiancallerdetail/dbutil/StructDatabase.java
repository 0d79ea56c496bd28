/*
 * Provides read-only lookups over a database shipped as an app asset, with tables for STD codes,
 * ISD codes and mobile series. Each public getter fixes the column list and sort order for its
 * table, then hands off to a private helper that does an exact match, an optional prefix match, or
 * a prefix match. Each helper opens the readable database, runs a parameterized query, moves to
 * the first row and returns the cursor still open to the caller.
 */
package com.prisatia.indiancallerdetail.dbutil;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;

public class StructDatabase extends SQLiteAssetHelper {
	 
    private static final String DATABASE_NAME = "db";
    private static final int DATABASE_VERSION = 4;
 
    // Table Names
    private static final String STD_CODE_TABLE = "stdcode";
    private static final String ISD_CODE_TABLE = "isdcode";
    private static final String MSC_CODE_TABLE = "msccodes";

    /**
     * Sentinel for the fetchAllData helpers. Only when both the column and the value equal it,
     * ignoring case, does the query run without a WHERE clause.
     */
    private static final String NO_WHERE_CLAUSE = "nowhere";
 
    public StructDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
	// Installed databases below this version are replaced with the bundled asset copy instead of
	// being migrated.
	setForcedUpgradeVersion(DATABASE_VERSION);
    }
	
	/**
	 * Chooses the column to prefix-match: true searches city and false searches code. For example,
	 * (true, "Pune") queries city LIKE 'Pune%'.
	 */
	public Cursor getContainSTDCodes(boolean isCityMatch, String key) {
		String columnName = isCityMatch ? "city" : "code";
		return getContainSTDCodes(columnName, key);
	}
	
	public Cursor getContainISDCodes(boolean isCountryMatch, String key) {
		String columnName = isCountryMatch ? "country" : "isdcode";
		return getContainISDCodes(columnName, key);
	}
	
    // getting all contains STD codes
    private Cursor getContainSTDCodes(String columnName, String key) {
        String[] columns = new String[] { "_id", "state", "district", "city", "code" };
        String sortClause = "state ASC, city ASC, district ASC";
        return fetchContainsData(STD_CODE_TABLE, columns, columnName, key, sortClause);
    }
    
    // getting all contains ISD codes
    private Cursor getContainISDCodes(String columnName, String key) {
        String[] columns = new String[] { "_id", "country", "capital", "isdcode" };
        String sortClause = "country ASC, capital ASC";
        return fetchContainsData(ISD_CODE_TABLE, columns, columnName, key, sortClause);
    }
     
    // getting all STD codes
    public Cursor getAllSTDcodes() {
        String[] columns = new String[] { "_id", "state", "district", "city", "code" };
        String sortClause = "state ASC, city ASC, district ASC";
		// Passing the sentinel as both column and value drops the WHERE clause, so every row comes
		// back in the sort order above.
		return fetchAllData(STD_CODE_TABLE, columns, NO_WHERE_CLAUSE, NO_WHERE_CLAUSE, sortClause);
    }
     
    // getting all ISD codes
    public Cursor getAllISDCodes() {
        String[] columns = new String[] { "_id", "country", "capital", "isdcode" };
        String sortClause = "country ASC, capital ASC";
		return fetchAllData(ISD_CODE_TABLE, columns, NO_WHERE_CLAUSE, NO_WHERE_CLAUSE, sortClause);
    }
     
	// getting STD codes
    public Cursor getSTDcodes(String column, String name) {
        String[] columns = new String[] { "_id", "state", "district", "city", "code" };
		// A null sort leaves row order to SQLite. The value must equal the named column exactly
		// after trimming.
		return fetchAllData(STD_CODE_TABLE, columns, column, name, null);
    }
     
    // getting ISD codes
    public Cursor getISDCodes(String column, String name) {
        String[] columns = new String[] { "_id", "country", "capital", "isdcode" };
		return fetchAllData(ISD_CODE_TABLE, columns, column, name, null);
    }

    // getting msccodes
    public Cursor getMSCCodes(String column, String name) {
        String[] columns = new String[] { "_id", "circle", "gsmcdma", "series", "operators", "telecomcircle", "msccode" };
        return fetchAllData(MSC_CODE_TABLE, columns, column, name, null);
    }
  // getting msccodes
    public Cursor getMSCCodes(String column, String name, boolean isStartWithSearch) {
        String[] columns = new String[] { "_id", "circle", "gsmcdma", "series", "operators", "telecomcircle", "msccode" };
        return fetchAllData(MSC_CODE_TABLE, columns, column, name, null, isStartWithSearch);
    }
     
    /**
     * The trimmed column name is concatenated into the selection, while the trimmed value is bound
     * as an argument. A null column or name throws on equalsIgnoreCase.
     */
    private Cursor fetchAllData(String tableName, String[] columns, String column, String name, String sortBy) {

        SQLiteDatabase dataBase = this.getReadableDatabase();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(tableName);
        Cursor cursor;
        if (column.equalsIgnoreCase(NO_WHERE_CLAUSE) && name.equalsIgnoreCase(NO_WHERE_CLAUSE))
            cursor = builder.query(dataBase, columns, null, null, null, null, sortBy);
        else
            cursor = builder.query(dataBase, columns, column.trim() + "=?", new String[]{name.trim()}, null, null, sortBy);
        // With no matches the cursor sits past the end, so callers must check it before reading.
        cursor.moveToFirst();
        return cursor;
    }

    private Cursor fetchAllData(String tableName, String[] columns, String column, String name, String sortBy, boolean isStartWithSearch) {

        SQLiteDatabase dataBase = this.getReadableDatabase();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(tableName);
        Cursor cursor;
        // The sentinel check runs first, so isStartWithSearch has no effect when both arguments
        // are the sentinel.
        if (column.equalsIgnoreCase(NO_WHERE_CLAUSE) && name.equalsIgnoreCase(NO_WHERE_CLAUSE))
            cursor = builder.query(dataBase, columns, null, null, null, null, sortBy);
        else if (isStartWithSearch)
            cursor = builder.query(dataBase, columns, column.trim() + " LIKE ?", new String[]{name.trim() + "%"}, null, null, sortBy);
        else
            cursor = builder.query(dataBase, columns, column.trim() + "=?", new String[]{name.trim()}, null, null, sortBy);
        cursor.moveToFirst();
        return cursor;
    }

    private Cursor fetchContainsData(String tableName, String[] columns, String column, String name, String sortBy) {

        SQLiteDatabase dataBase = this.getReadableDatabase();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        String selection = column.trim() + " LIKE ?";
        builder.setTables(tableName);
        // Only prefixes match: the key " Mum " becomes "Mum%", which finds "Mumbai" but not "Navi
        // Mumbai". SQLite LIKE ignores case for ASCII letters.
        Cursor cursor = builder.query(dataBase, columns, selection, new String[]{name.trim() + "%"}, null, null, sortBy);
        cursor.moveToFirst();
        return cursor;
    }
     
    /**
     * Rewinds the cursor and collects the named column's string from each row in order. An empty
     * cursor gives an empty list. The cursor is left past its last row and is not closed.
     */
    public ArrayList<String> getArrayListFromCurser(Cursor cursor, String columnName){
        ArrayList<String> values=new ArrayList<String>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            values.add(cursor.getString(cursor.getColumnIndex(columnName)));
            cursor.moveToNext();
        }
        return values;
    }
    
}
