/*
 * Builds random strings of ASCII letters and digits. generateRandomAddress joins six random runs
 * with fixed letters, logs the result and its length, and returns it.
 */
package com.common.lib.utils;

import android.util.Log;

import java.util.Random;

public class RandomStringUtil {

    public static String generateRandomAddress() {

        // Five runs of 4 and one of 5 give 25 random characters. Adding s, d, k, c, g, i and a
        // final hyphen makes the result always 32 characters long.
        String randomAddress = new StringBuilder().append(randomAlphanumeric(4)).append("s").append(randomAlphanumeric(4))
                .append("d").append(randomAlphanumeric(4)).append("k")
                .append(randomAlphanumeric(4)).append("c")
                .append(randomAlphanumeric(4)).append("g")
                .append(randomAlphanumeric(5)).append("i").append("-").toString();

        Log.e("StringUtils", "getRandomaddress: " + randomAddress.length());
        Log.e("StringUtils", "getRandomaddress: " + randomAddress);
        return randomAddress;

    }

    public static String randomAlphanumeric(int count) {
        String randomStr = "";

        Random random = new Random();
        for (int i = 0; i < count; i++) {
            // Each position is a digit half the time. A letter is upper case (from 'A', 65) or
            // lower case (from 'a', 97) with equal chance, so 97 plus 2 gives 'c'.
            String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
            if ("char".equalsIgnoreCase(charOrNum)) {
                int choice = random.nextInt(2) % 2 == 0 ? 65 : 97;
                randomStr += (char) (choice + random.nextInt(26));
            } else if ("num".equalsIgnoreCase(charOrNum)) {
                randomStr += String.valueOf(random.nextInt(10));
            }
        }
        return randomStr;
    }
}
