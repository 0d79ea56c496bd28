/*
 * Checks ValidationUtil.isValidMobileNum on ten- and twelve-digit numbers, nine digits, a plus
 * sign, a dash and the empty string.
 */
package com.prisatia.indiancallerdetail.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ValidationUtilTest {

    /** The DND number check: only digits, at least ten of them. */
    @Test
    public void validMobileNumbers() {
        assertTrue(ValidationUtil.isValidMobileNum("9876543210"));
        assertTrue(ValidationUtil.isValidMobileNum("919876543210"));
        // Nine digits is one short of the ten required.
        assertFalse(ValidationUtil.isValidMobileNum("987654321"));
        // A plus sign fails even when enough digits follow.
        assertFalse(ValidationUtil.isValidMobileNum("+919876543210"));
        assertFalse(ValidationUtil.isValidMobileNum("98765-43210"));
        assertFalse(ValidationUtil.isValidMobileNum(""));
    }
}
