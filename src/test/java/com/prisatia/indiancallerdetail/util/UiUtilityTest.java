/*
 * Checks operator logos. Every distinct operator name in the msccodes table maps through
 * Operator.getString to a non-zero drawable. logoOf looks a number up with DBCommunicator and
 * passes the message, caller type and country flag to GraphicsUtil.getOperatorLogo.
 */
package com.prisatia.indiancallerdetail.util;

import android.app.Application;
import android.database.Cursor;

import com.prisatia.indiancallerdetail.R;
import com.prisatia.indiancallerdetail.dbutil.StructDatabase;
import com.prisatia.indiancallerdetail.receivers.DBCommunicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class UiUtilityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private int logoOf(String number) {
        // Each lookup opens its own DBCommunicator and closes its cursor and database before the
        // logo is chosen. The caller type and country flag are read after the close.
        DBCommunicator db = new DBCommunicator(app);
        String msg = db.getToastMsg(number);
        db.closeCurser();
        db.closeSQLDB();
        return GraphicsUtil.getOperatorLogo(msg, db.getCallerType(), db.isCountryIndia());
    }

    /** Every operator the database names has a logo through the operators bundle; others have none. */
    @Test
    public void logoForOperatorNames() {
        UiUtility.getInstance();
        StructDatabase db = new StructDatabase(app);
        Cursor c = db.getReadableDatabase().rawQuery("SELECT DISTINCT operators FROM msccodes", null);
        // An empty result would let the loop check nothing, so at least one row is required.
        assertNotEquals(0, c.getCount());
        while (c.moveToNext()) {
            // The operator name labels a failing assertion.
            assertNotEquals(c.getString(0), 0, UiUtility.getImageRes(Operator.getString(c.getString(0))));
        }
        c.close();
        db.close();
        assertEquals(R.drawable.airtel, UiUtility.getImageRes(Operator.getString("BHARTI AIRTEL")));
        // An operator name outside the mapping gives 0.
        assertEquals(0, UiUtility.getImageRes(Operator.getString("JIO")));

        assertEquals(R.drawable.tataindicom, logoOf("9212345678"));
        assertEquals(R.drawable.reliancecommunications, logoOf("01134567890"));
        assertEquals(R.drawable.airtel, logoOf("01144567890"));
        // A number whose lookup matches no known operator gets the unknown logo.
        assertEquals(R.drawable.unknown, logoOf("01171234567"));
    }
}
