/*
 * Facebook SDK login outcome: its LoginResult, a cancel, or a failure message.
 */
package com.common.lib.listener;

import com.facebook.login.LoginResult;

public interface FaceBookLoginListener {
    void onSuccess(LoginResult loginResult);

    void onCancel();

    void onFailed(String message);
}
