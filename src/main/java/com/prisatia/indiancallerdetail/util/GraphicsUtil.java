/*
 * Builds the app's graphics: alert dialogs whose icon is an operator logo, operator-logo resource
 * ids, contact photos and circular crops of bitmaps. showCustomDialog and getOperatorLogo parse
 * the operator name out of a text with the same per-type rules. Each maps that name through
 * Operator.getString and UiUtility.getImageRes to a drawable, falling back to the unknown icon
 * when parsing or lookup throws. getProfilePic reads a contact's photo by phone number, and
 * getCircleBitmap crops any bitmap to an oval.
 */
package com.prisatia.indiancallerdetail.util;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import com.prisatia.indiancallerdetail.R;
import com.prisatia.indiancallerdetail.receivers.DBCommunicator;

import in.manish.libutil.AppLog;

import java.io.InputStream;

public class GraphicsUtil {
    //Mode for dialog used in app (DO NOT CHANGE IT)
    public static final int EDIT_BOX_WITH_SINGLE_BUTTON = 1;
    /**
     * Of these modes only TEXT_WITH_SINGLE_BUTTON is tested in this file, in the positive button's
     * handler.
     */
    public static final int TEXT_WITH_SINGLE_BUTTON = 2;
    public static final int TEXT_WITH_TWO_BUTTON = 3;
    public static final int EDIT_BOX_WITH_TWO_BUTTON = 4;

    /**
     * If finishOnPositive is true, the positive button finishes the activity. If cancelable, a negative button
     * is added that only closes the dialog. Otherwise the dialog cannot be dismissed by back or
     * outside touch. For mobile and telecaller types the operator name is read from between the last ':'
     * and the last '(', for the landline type from after the last ':'.
     */
    public static void showCustomDialog(final int dialog_id, final Context context, final Activity activity, final String message, String title, boolean cancelable, String positive, String negative, final boolean finishOnPositive, final String edittextmessage, int type, boolean operatorlogo) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.getContext().setTheme(R.style.MyAlertDialogStyle);
        if (edittextmessage != null) {
            final EditText editBox = new EditText(context);
            editBox.setSingleLine();
            editBox.setText(edittextmessage);
            builder.setView(editBox);
        }

        /** set icon **/
        if (operatorlogo) {
            // A type other than the three caller types sets no icon at all.
            switch (type) {
                case DBCommunicator.CALL_TYPE_MOBILE:
                    try {
                        // Example, also for the telecaller case: "Operator: Xyz (Zone)" yields the
                        // trimmed text between the last ':' and the last '(', "Xyz". With no '(',
                        // lastIndexOf gives -1, substring throws and the unknown icon is set.
                        builder.setIcon(UiUtility.getImageRes(Operator.getString((message.substring(message.lastIndexOf(":") + 1, message.lastIndexOf("(")).trim()))));
                    } catch (Exception ex) {
                        builder.setIcon(R.drawable.unknown);
                        ex.printStackTrace();
                    }
                    break;

                case DBCommunicator.CALL_TYPE_LANDLINE:
                    try {
                        // Landline text is read to its end, so everything after the last ':' is
                        // used; with no ':' the whole message is used, since -1 + 1 is 0.
                        String value = message.substring(message.lastIndexOf(":") + 1).trim();
                        AppLog.d("OPERATOR", value);
                        builder.setIcon(UiUtility.getImageRes(Operator.getString(value)));
                    } catch (Exception ex) {
                        builder.setIcon(R.drawable.unknown);
                        ex.printStackTrace();
                    }
                    break;
                case DBCommunicator.CALL_TYPE_TELECALLER:
                    try {
                        builder.setIcon(UiUtility.getImageRes(Operator.getString((message.substring(message.lastIndexOf(":") + 1, message.lastIndexOf("(")).trim()))));
                    } catch (Exception ex) {
                        builder.setIcon(R.drawable.unknown);
                        ex.printStackTrace();
                    }
                    break;
            }
        } else {
            try {
                builder.setIcon(R.drawable.world);
            } catch (Exception ex) {
                builder.setIcon(R.drawable.unknown);
                ex.printStackTrace();
            }
        }

        builder.setTitle(title);
        builder.setMessage(message);
        if (cancelable) {
            // The listener can stay empty because AlertDialog closes itself after any button
            // click.
            builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {

                public final void onClick(DialogInterface dialog, int id) {

                }
            });
        } else {
            builder.setCancelable(false);
        }

        builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int id) {
                // finishOnPositive closes the host activity, which needs activity to be non-null
                // in that case.
                if (finishOnPositive) {
                    activity.finish();
                } else {
                    switch (dialog_id) {

                        // Explicit dismiss for this mode only; other modes rely on the automatic
                        // close.
                        case TEXT_WITH_SINGLE_BUTTON:
                            dialog.dismiss();
                            break;

                    }
                }
            }
        });
        AlertDialog alertDialog = builder.show();

        // The message view is looked up only after show(), because the dialog builds its content
        // views when first shown.
        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
        textView.setGravity(Gravity.CENTER);

    }

    /***
     * Returns the drawable of the operator named in the text.
     *
     * @param text          string from which the operator name is extracted
     * @param type          format of the text (3, 4 or 5)
     * @param operatorlogo  if false, the world icon is returned
     * @return operator logo res value, or the unknown icon if none is found
     */
    public static int getOperatorLogo(String text, int type, boolean operatorlogo) {
        // Stays the unknown icon for a type other than the three caller types, or when parsing or lookup
        // throws.
        int value = R.drawable.unknown;
        if (operatorlogo) {
            try {
                switch (type) {
                    case DBCommunicator.CALL_TYPE_MOBILE:
                        // Same parsing as in showCustomDialog; a missing '(' makes substring
                        // throw, leaving the unknown icon.
                        value = UiUtility.getImageRes(Operator.getString((text.substring(text.lastIndexOf(":") + 1, text.lastIndexOf("(")).trim())));
                        break;
                    case DBCommunicator.CALL_TYPE_LANDLINE:
                        String operator = text.substring(text.lastIndexOf(":") + 1).trim();
                        AppLog.d("OPERATOR", operator);
                        value = UiUtility.getImageRes(Operator.getString(operator));
                        break;
                    case DBCommunicator.CALL_TYPE_TELECALLER:
                        value = UiUtility.getImageRes(Operator.getString((text.substring(text.lastIndexOf(":") + 1, text.lastIndexOf("(")).trim())));
                        break;
                }

            } catch (Exception ex) {
                AppLog.printStackTrace(ex);
            }
        } else {
            // With operatorlogo false, text and type are ignored entirely.
            value = R.drawable.world;
        }
        return value;
    }

    public static Bitmap getProfilePic(Context context, String number) {
        // An empty number returns null without touching the contacts provider.
        if (StringUtils.isEmpty(number))
            return null;
        Cursor cr = null;
        try {
            // Looks the number up through PhoneLookup, fetching only the matching contact's _ID.
            cr = context.getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                            Uri.encode(number)),
                    new String[]{ContactsContract.PhoneLookup._ID},
                    null,
                    null,
                    null);


            // Only the first matching contact is used; openContactPhotoInputStream returns null
            // when that contact has no photo, which ends in a null result.
            if (cr != null && cr.moveToFirst()) {
                long id = cr.getLong(0);
                final InputStream inputStream = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(),
                        ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id));
                if (inputStream != null) {
                    Bitmap photo = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    return photo;
                }
            }

        } catch (Exception e) {
            // Any provider or decoding exception is logged and the method returns null.
            AppLog.printStackTrace(e);
        } finally {
            // The finally block closes the cursor on every path, including the early return of the
            // photo.
            if (cr != null) {
                cr.close();
            }
        }
        return null;
    }

    //Circular image
    public static Bitmap getCircleBitmap(Bitmap bitmap) {
        // A new ARGB_8888 bitmap of the same size starts fully transparent, so pixels outside the
        // oval stay see-through.
        Bitmap myBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(myBitmap);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.RED);
        // The oval fills the whole bounds, so a square input gives a circle and a 100 by 50 input
        // gives an ellipse.
        canvas.drawOval(rectF, paint);

        // SRC_IN keeps the source bitmap's pixels only where the oval was drawn; the red colour
        // itself never shows.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        // The input bitmap is recycled here, so the caller must not draw or read it afterwards.
        bitmap.recycle();
        return myBitmap;
    }
}
