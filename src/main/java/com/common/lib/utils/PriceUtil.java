/*
 * Parses an amount string to a double, and matches text against Android's built-in email pattern.
 */
package com.common.lib.utils;

import android.util.Patterns;

/**
 * Text checks: a price amount as a number, an email address.
 */
public class PriceUtil {

    /** The amount, or -1 when price is not a number. */
    public static double parsePrice(String price) {
        try {
            // parseDouble trims surrounding whitespace and accepts forms such as "9.99" and "1e3".
            // An input of "-1" returns the same -1 as a failure.
            return Double.parseDouble(price);
        } catch (NumberFormatException | NullPointerException e) {
            return -1;
        }
    }

    public static boolean isEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
