package com.prisatia.indiancallerdetail.util;

import android.telephony.PhoneNumberUtils;

import java.text.CharacterIterator;
import java.text.StringCharacterIterator;

public final class ValidationUtil {

	/**
	 * Needs all three checks: digits only, accepted by PhoneNumberUtils.isGlobalPhoneNumber, and
	 * at least 10 characters long.
	 */
	public static boolean isValidMobileNum(String phoneNo) {
		return StringUtils.isDigit(phoneNo)
				&& PhoneNumberUtils.isGlobalPhoneNumber(phoneNo)
				&& phoneNo.length() >= 10;
	}

	/**
	 * Input that is not a valid mobile number is returned unchanged, not cut.
	 */
	public static String validAndCutMobileNum(String phoneNo) {
		String cutTo10DigitNumber = phoneNo;
		if (isValidMobileNum(phoneNo)) {
			cutTo10DigitNumber = StringUtils.cutMobileNumber(phoneNo);
		}
		return cutTo10DigitNumber;
	}

	/**
	 * Cut's the string to specified length
	 */
	public static String cutMessage(String message, int length) {
		// Throws if length is greater than the message length or negative.
		return message.substring(0, length);
	}

	/**
	 * UTIL FUNCTION MARKING EMAIL VALIDATION
	 */
	public static boolean isValidEmailAddress(String email) {
		String ePattern = "^[\\w\\-]([\\.\\w]*[\\w])?@([\\w\\-]+\\.)+[A-Z]{2,}$";
		java.util.regex.Pattern p = java.util.regex.Pattern.compile(ePattern,
				java.util.regex.Pattern.CASE_INSENSITIVE);
		java.util.regex.Matcher m = p.matcher(email);
		return m.matches();
	}

	/**
	 * Validates a given number by checking that every character is dialable.
	 * 
	 * @param number
	 *            The telephone number to validate.
	 * @return Returns true for valid phone number, otherwise false.
	 */
	public static boolean isPhoneNumberValid(String number) {
		// Null and empty input are rejected before the character loop.
		if (number == null || number.length() == 0) {
			return false;
		}

		CharacterIterator it = new StringCharacterIterator(number);
		for (char c = it.first(); c != CharacterIterator.DONE; c = it.next()) {
			if (PhoneNumberUtils.isDialable(c) == false) {
				return false;
			}
		}

		return true;
	}
}
