/*
 * Logout outcome: success, or failure with a message.
 */
package com.common.lib.listener;

public interface LogoutListener {
    void onLogoutSuccess();

    void onLogoutFailed(String message);
}
