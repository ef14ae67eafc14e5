/*
 * Receives the result of the Firebase credential sign-in for a Google account. If it succeeds,
 * control passes to api.tokenSign with the same account, listener, type and password, which
 * carries the login forward. If it fails, the exception is logged and the listener gets code -1
 * with a localized failure string.
 */
package com.common.lib;

import android.util.Log;

import com.common.lib.listener.AppLoginListener;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;

class GoogleSignInCompleteListener implements OnCompleteListener<AuthResult> {
    final BaseCommonApi api;
    final GoogleSignInAccount account;
    final AppLoginListener listener;
    final String type;
    final String password;
    GoogleSignInCompleteListener(BaseCommonApi api, GoogleSignInAccount account, AppLoginListener listener, String type, String password) {
        this.api = api;
        this.account = account;
        this.listener = listener;
        this.type = type;
        this.password = password;
    }
    @Override
    public void onComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            // tokenSign is given the GoogleSignInAccount, not this FirebaseUser.
            FirebaseUser user = api.mAuth.getCurrentUser();
            api.tokenSign(account, listener, type, password);
        } else {
            Log.w("Google Login", "signInWithCredential:failure", task.getException());
            listener.onLoginFailed(-1, api.mContext.getString(R.string.account_login_failure));
        }
    }
}
