/*
 * Looks up operator values by key in a ResourceBundle loaded once, when the class initialises.
 */
package com.prisatia.indiancallerdetail.util;

import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Operator {
    private static final String BUNDLE_NAME = "com.prisatia.indiancallerdetail.util.operators";

    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    private Operator() {
    }

    public static String getString(String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            // A missing key returns a marker string containing the key instead of throwing, e.g.
            // "MissingResourceException :: Xyz'!'".
            return "MissingResourceException :: " + key + "'!'";
        }
    }

    public static Enumeration<String> getKeyEnum() {
        return RESOURCE_BUNDLE.getKeys();
    }


}
