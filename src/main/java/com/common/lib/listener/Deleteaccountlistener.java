/*
 * Single confirm callback held by DeleteAccountConfirmDialog.
 */
package com.common.lib.listener;

public interface Deleteaccountlistener {
    void deleteaccountsuccess();
}
