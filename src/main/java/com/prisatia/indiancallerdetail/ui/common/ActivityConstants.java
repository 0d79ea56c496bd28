/*
 * Shared intent-extra key and integer codes for identifying activities and request codes;
 * GridActivity follows MainActivity, giving 1002.
 */
package com.prisatia.indiancallerdetail.ui.common;

public class ActivityConstants {
    public static final String CALLING_ACTIVITY = "calling_activity";

    public static final int nothing = -1;
    public static final int MainActivity = 1001;
    public static final int GridActivity = MainActivity + 1;

    public static final int REQUEST_CODE_SMS_SELECTION = 101;
    public static final int REQUEST_CODE_PICK_CONTACT = 102;
    public static final int REQUEST_CODE_TO_LOGIN = 103;
}
