/*
 * Receives the Facebook SDK login result for AileenMenuActivity. On success it posts a bind
 * request containing the activity's token, user name and login channel, plus the Facebook access
 * token, and hands the reply to FacebookBindCallback.
 */
package com.common.lib.sdk;

import com.common.lib.net.UrlHttpUtil;
import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import java.util.HashMap;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    final AileenMenuActivity activity;

    FacebookLoginCallback(AileenMenuActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(LoginResult result) {
        AccessToken accessToken = result.getAccessToken();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", this.activity.token);
        params.put("id_token", accessToken.getToken());
        params.put("name", this.activity.userName);
        params.put("channel_id", "2");
        params.put("login_channel", this.activity.loginChannel);
        UrlHttpUtil.post(Constant.DATA_SDK_BINDTHIRDUSER, params, new FacebookBindCallback(this));
    }

    /**
     * Cancel and error do nothing, so the menu stays as it was and no message is shown.
     */
    public void onCancel() {
    }

    public void onError(FacebookException error) {
    }
}
