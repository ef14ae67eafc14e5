// Stand-in for the Facebook SDK's LoginManager. There is no Facebook app or login page on this
// host, so a run plays the user's part. logInWithReadPermissions opens nothing: it only records
// that a login is pending. The run then answers it by handing the activity a result for
// LOGIN_REQUEST_CODE, e.g. with Robolectric: shadowOf(activity).callOnActivityResult(
// LoginManager.LOGIN_REQUEST_CODE, Activity.RESULT_OK, data), where data carries the account in
// the extras "fb_user_id", "fb_token" and "fb_name". The activity passes the result to its
// CallbackManager, and the callback registered with that manager gets onSuccess (AccessToken and
// Profile become current). A result that is not RESULT_OK or lacks "fb_user_id"/"fb_token"
// (or has no Intent) means the user cancelled: onCancel.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.Collection;

public class LoginManager {
    public static final int LOGIN_REQUEST_CODE = 64206;
    public static final String EXTRA_USER_ID = "fb_user_id";
    public static final String EXTRA_TOKEN = "fb_token";
    public static final String EXTRA_NAME = "fb_name";
    private static final LoginManager INSTANCE = new LoginManager();

    private boolean pending;
    private CallbackManager callbackManager;
    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public synchronized void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Log.i("LoginManager(stand-in)", "login pending, permissions " + permissions);
        pending = true;
    }

    public synchronized void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callbackManager = callbackManager;
        this.callback = callback;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    /** Called by CallbackManager.onActivityResult: answers the pending login, if this result is for it. */
    public boolean onActivityResult(CallbackManager manager, int requestCode, int resultCode, Intent data) {
        FacebookCallback<LoginResult> target;
        synchronized (this) {
            if (requestCode != LOGIN_REQUEST_CODE || !pending || manager != callbackManager || callback == null) {
                return false;
            }
            pending = false;
            target = callback;
        }
        String userId = data == null ? null : data.getStringExtra(EXTRA_USER_ID);
        String token = data == null ? null : data.getStringExtra(EXTRA_TOKEN);
        // Every failure ends in onCancel; unlike the SDK, onError is never called here.
        if (resultCode != Activity.RESULT_OK || userId == null || token == null) {
            target.onCancel();
            return true;
        }
        AccessToken accessToken = new AccessToken(token, userId);
        AccessToken.setCurrentAccessToken(accessToken);
        Profile.setCurrentProfile(new Profile(data.getStringExtra(EXTRA_NAME)));
        target.onSuccess(new LoginResult(accessToken));
        return true;
    }
}
