/*
 * Payment callbacks: amount and order id on success, an error, and a separate first-payment
 * signal.
 */
package com.common.lib.listener;

public interface PayListener {
    void paysuccess(double money, String orderId);

    void payerror();

    void firstPaySuccess();
}
