/*
 * A subclass of SQLiteException with an empty constructor and a message constructor, adding no
 * behavior of its own.
 */
package com.prisatia.indiancallerdetail.dbutil;

import android.database.sqlite.SQLiteException;

public class SQLiteMyException extends SQLiteException {
    public SQLiteMyException() {}

    public SQLiteMyException(String error) {
        super(error);
     }
}
