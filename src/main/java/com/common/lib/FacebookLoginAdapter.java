/*
 * Adapts the Facebook SDK's login callback to the library's FaceBookLoginListener. Success is
 * forwarded with the LoginResult, cancellation is forwarded as is, and errors are reduced to their
 * message text. Nothing is sent to the server here.
 */
package com.common.lib;

import com.common.lib.listener.FaceBookLoginListener;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class FacebookLoginAdapter implements FacebookCallback<LoginResult> {
    final BaseCommonApi api;
    final FaceBookLoginListener listener;
    FacebookLoginAdapter(BaseCommonApi api, FaceBookLoginListener listener) {
        this.api = api;
        this.listener = listener;
    }
    @Override
    public void onSuccess(LoginResult loginResult) {
        listener.onSuccess(loginResult);
    }
    @Override
    public void onCancel() {
        listener.onCancel();
    }
    @Override
    public void onError(FacebookException error) {
        listener.onFailed(error.getMessage());
    }
}
