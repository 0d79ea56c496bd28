/*
 * Checks DBCommunicator's static number parser and the flags it leaves behind. It also checks the
 * seven-slot location array that getSearchLocation returns, in the order type, state, district,
 * city, operator, country, capital, as the landline rows show. The toast text built from that same
 * lookup is checked as well.
 */
package com.prisatia.indiancallerdetail.receivers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DBCommunicatorTest {

    /**
     * JUnit makes a new test object per method, so each test gets a fresh DBCommunicator.
     * isCountryIndia still reflects the last static parseDialedNumber call, so each flag assertion
     * checks the parse just before it.
     */
    private final DBCommunicator db = new DBCommunicator(RuntimeEnvironment.getApplication());

    /** Number parsing: +91, 0, 00 and + prefixes and the country they set, over 15 characters, non-digits. */
    @Test
    public void parsesDialedNumbers() {
        // +91 is removed, leaving the ten national digits, and the number counts as Indian.
        assertEquals("9876543210", DBCommunicator.parseDialedNumber("+919876543210"));
        assertTrue(db.isCountryIndia());
        // A foreign + prefix keeps the country code in the digits and clears the India flag.
        assertEquals("442079460958", DBCommunicator.parseDialedNumber("+442079460958"));
        assertFalse(db.isCountryIndia());
        assertEquals("1123456789", DBCommunicator.parseDialedNumber("01123456789"));
        assertTrue(db.isCountryIndia());
        // 00 is treated like +, so this gives the same digits as the +44 case.
        assertEquals("442079460958", DBCommunicator.parseDialedNumber("00442079460958"));
        assertFalse(db.isCountryIndia());
        // A bare +91 leaves the empty string, not null.
        assertEquals("", DBCommunicator.parseDialedNumber("+91"));
        assertNull(DBCommunicator.parseDialedNumber("+4420794609581234"));
        // Spaces and hyphens make the whole number invalid instead of being removed.
        assertNull(DBCommunicator.parseDialedNumber("98100 12345"));
        assertNull(DBCommunicator.parseDialedNumber("+91-9810012345"));
        assertNull(DBCommunicator.parseDialedNumber(null));
    }

    /** Mobile series (4 digits, 5-digit split, first row when no 5-digit match) and telemarketer 140 numbers. */
    @Test
    public void looksUpMobileAndTelemarketerSeries() {
        assertEquals("[Mobile, Delhi, null, null, AIRTEL( GSM ), null, null]", search("09810012345"));
        assertEquals("[Mobile, Karnataka, null, null, AIRTEL( GSM ), null, null]", search("+919845012345"));
        // These two numbers share the series 7042 and differ only in the fifth digit, 0 against 2,
        // which selects a different operator.
        assertEquals("[Mobile, Delhi, null, null, UNINOR( GSM ), null, null]", search("7042012345"));
        assertEquals("[Mobile, Delhi, null, null, VIDEOCON TELECOM( GSM ), null, null]", search("7042212345"));
        assertEquals("[Mobile, Mumbai, null, null, LOOP MOBILE( GSM ), null, null]", search("8750512345"));
        assertTrue(db.isTenDigitNumber());
        // A 140 prefix makes the caller type Telecaller, while the state and operator are still
        // looked up.
        assertEquals("[Telecaller, Delhi, null, null, AIRTEL( GSM ), null, null]", search("1401001234"));
        assertEquals(DBCommunicator.CALL_TYPE_TELECALLER, db.getCallerType());
        // A 140 number with no matching series gives UNKNOWN in all seven slots.
        assertEquals(unknown(), search("1409991234"));
    }

    /** Landlines: the longest of the 2-, 3- and 4-digit STD codes wins; the digit after it names the operator. */
    @Test
    public void looksUpLandlines() {
        // 011 loses its 0 and matches STD code 11. The next digit, 2, gives BSNL, while
        // 01173456789 below has 7 there and gets UNKNOWN.
        assertEquals("[Landline, Delhi, Delhi, New Delhi, BSNL, null, null]", search("01123456789"));
        assertEquals("[Landline, Maharashtra, Mumbai, Mumbai, BHARTI AIRTEL, null, null]", search("+912240123456"));
        assertEquals("[Landline, Rajasthan, Jaipur, Jaipur, BSNL, null, null]", search("01412345678"));
        assertEquals("[Landline, Uttar Pradesh, Lucknow, Lucknow, TATA INDICOM, null, null]", search("05226123456"));
        assertEquals("[Landline, Kerala, Ernakulam, Kochi, RELIANCE, null, null]", search("04843123456"));
        // 02832 resolves through the 4-digit code 2832 to Kachchh and Bhuj. The digit after the
        // code, 2, again gives BSNL.
        assertEquals("[Landline, Gujarat, Kachchh, Bhuj, BSNL, null, null]", search("02832234567"));
        assertEquals("[Landline, Delhi, Delhi, New Delhi, UNKNOWN, null, null]", search("01173456789"));
    }

    /** Foreign numbers: the longest ISD row, the built-in fallback for +1, no row, too short; short Indian numbers. */
    @Test
    public void looksUpForeignAndShortNumbers() {
        assertEquals("[null, null, null, null, null, United Kingdom, London]", search("+442079460958"));
        // +1876 has its own ISD row, and it wins over a bare +1 because it is longer.
        assertEquals("[null, null, null, null, null, Jamaica, Kingston]", search("+18765550123"));
        // +1415 has no row of its own, so the built-in +1 fallback applies.
        assertEquals("[null, null, null, null, null, United States Of America, Washington DC]", search("+14155550100"));
        assertEquals(unknown(), search("+74951234567"));
        assertEquals(unknown(), search("+4420794"));
        // Nine digits are too short for a series. The number still counts as Indian but not as ten
        // digits.
        assertEquals(unknown(), search("981001234"));
        assertTrue(db.isCountryIndia());
        assertFalse(db.isTenDigitNumber());
    }

    /** The call toast text: circle and operator (wrapped when long), landline details, country, unknown. */
    @Test
    public void buildsToastMessages() {
        assertEquals("\nState: Delhi\nOperator: AIRTEL( GSM )", db.getToastMsg("1401001234"));
        // The value in brackets from the last lookup's operator is what getMobileOperator returns.
        assertEquals("GSM", db.getMobileOperator());
        // A long operator name is broken before its bracket. Compare the unbroken "AIRTEL( GSM )"
        // above.
        assertEquals("\nState: Delhi\nOperator: VIDEOCON TELECOM\n( GSM )", db.getToastMsg("7042212345"));
        assertEquals("\nState: Gujarat\nDist: Kachchh City: Bhuj\nOperator: BSNL", db.getToastMsg("02832234567"));
        assertEquals("\nCountry: Jamaica\nCapital: Kingston", db.getToastMsg("+18765550123"));
        assertEquals("\n\nUNKNOWN", db.getToastMsg("+74951234567"));
    }

    private String search(String number) {
        // Arrays.toString turns the array into one comparable string, with null slots printed as
        // "null".
        String result = Arrays.toString(db.getSearchLocation(number));
        // closeCurser runs after every lookup, before the next one.
        db.closeCurser();
        return result;
    }

    private static String unknown() {
        // Seven slots, the same length as the lookup array, so an all-UNKNOWN result compares
        // equal.
        String[] all = new String[7];
        Arrays.fill(all, "UNKNOWN");
        return Arrays.toString(all);
    }
}
