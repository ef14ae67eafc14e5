package com.common.lib;

import com.common.lib.utils.L;

public class MoneyLogger {
    public static void logMoney(String money) {
    }
    public static void logMoneyDetail(String money, String product_name, String purchase_time) {
        L.e("money  --->  " + money);
        L.e("Double  money  --->  " + Double.valueOf(money));
    }
}
