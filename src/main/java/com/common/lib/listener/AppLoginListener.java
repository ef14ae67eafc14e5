/*
 * Login outcome for the game: response, new-user flag and ball switch; failure; or cancel.
 */
package com.common.lib.listener;

public interface AppLoginListener {
    void onLoginSuccess(String data, int isNewUser, int ballSwitch);

    void onLoginFailed(int code, String message);

    void onLogincancel();
}
