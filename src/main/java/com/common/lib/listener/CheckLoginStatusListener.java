/*
 * Result of a login-status check: raw response, or a code and message.
 */
package com.common.lib.listener;

public interface CheckLoginStatusListener {
    void onGetLoginStatusSuccess(String response);

    void onGetLoginStatusFailed(int code, String message);
}
