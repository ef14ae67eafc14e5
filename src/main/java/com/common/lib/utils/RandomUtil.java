/*
 * Returns random integers in a closed range, used for six- and eight-digit numbers.
 */
package com.common.lib.utils;

import java.util.Random;

public class RandomUtil {
    private static int maxEightDigits = 99999999;
    private static int minEightDigits = 10000000;

    private static int maxSixDigits = 999999;
    private static int minSixDigits = 100000;

    public static int randomEightDigits() {
        return randomInRange(maxEightDigits, minEightDigits);
    }

    public static int randomSixDigits() {
        return randomInRange(maxSixDigits, minSixDigits);
    }

    public static int randomInRange(final int max, final int min) {
        Random random = new Random();
        // nextInt(max) gives 0 to max-1, which is reduced modulo the range size and shifted by
        // min. For six digits, 950000 % 900000 + 100000 = 150000, and results fall in 100000 to
        // 999999.
        return random.nextInt(max) % (max - min + 1) + min;
    }
}
