package com.prisatia.indiancallerdetail.util;

/**
 * Text checks used on typed numbers and search queries.
 */
public final class StringUtils {

    /**
     * Null, empty and blank text all count as empty.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean notEmpty(String text) {
        return !isEmpty(text);
    }

    /**
     * True when the text is not empty and every character is a digit; "+91..." is not.
     */
    public static boolean isDigit(String text) {
        if (text == null || text.length() == 0) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasOnlyDigits(String text) {
        return isDigit(text);
    }

    /**
     * True when the text holds letters and nothing but letters and spaces, so a name like
     * "new delhi" passes and "11 delhi" does not.
     */
    public static boolean isAlphabet(String text) {
        if (isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!Character.isLetter(c) && c != ' ') {
                return false;
            }
        }
        return true;
    }

    /**
     * Keeps the last ten digits of a number, e.g. "919876543210" gives "9876543210". Shorter
     * numbers keep all their digits.
     */
    public static String cutMobileNumber(String number) {
        String digits = number.replaceAll("[^0-9]", "");
        return digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
    }

    /**
     * Joins the non-empty strings with the separator, skipping null and empty ones. trim trims
     * each string first; spaceAroundSeparator puts one space on each side of the separator, so
     * ("|", true, true, "01:02", "5 Mar") gives "01:02 | 5 Mar".
     */
    public static String concatenateNonEmptyStringsWithSeparator(String separator, boolean trim,
            boolean spaceAroundSeparator, String... strings) {
        String glue = spaceAroundSeparator ? " " + separator + " " : separator;
        StringBuilder builder = new StringBuilder();
        for (String string : strings) {
            if (isEmpty(string)) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(glue);
            }
            builder.append(trim ? string.trim() : string);
        }
        return builder.toString();
    }
}
