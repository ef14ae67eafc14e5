/*
 * Logging helpers for purchase amounts. logMoneyDetail logs the amount as given and as parsed by
 * Double.valueOf, which throws NumberFormatException on non-numeric text.
 */
package com.common.lib;

import com.common.lib.utils.LogUtil;

public class MoneyLogger {
    public static void logMoney(String money) {
    }
    public static void logMoneyDetail(String money, String product_name, String purchase_time) {
        LogUtil.e("money  --->  " + money);
        LogUtil.e("Double  money  --->  " + Double.valueOf(money));
    }
}
