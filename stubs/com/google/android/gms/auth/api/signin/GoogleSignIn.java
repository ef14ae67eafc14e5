// Stand-in for Google Sign-In's GoogleSignIn. There is no Google account picker on this host, so
// a run plays the user's part: it answers the sign-in Intent (GoogleSignInClient.getSignInIntent,
// started for a result) with a result Intent carrying the account in these extras:
//   "google_id" (required), "google_id_token", "google_email", "google_name", "google_given_name".
// A result Intent without "google_id" (or none at all) means the user cancelled: the task fails
// with ApiException 12501.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    public static final String EXTRA_ID = "google_id";
    public static final String EXTRA_ID_TOKEN = "google_id_token";
    public static final String EXTRA_EMAIL = "google_email";
    public static final String EXTRA_NAME = "google_name";
    public static final String EXTRA_GIVEN_NAME = "google_given_name";
    private static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    /**
     * Both arguments are ignored here; the real client's sign-in follows the options, such as
     * requesting an id token or the email.
     */
    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_ID) == null) {
            return Tasks.forException(new ApiException(SIGN_IN_CANCELLED));
        }
        return Tasks.forResult(new GoogleSignInAccount(data.getStringExtra(EXTRA_ID),
                data.getStringExtra(EXTRA_ID_TOKEN), data.getStringExtra(EXTRA_EMAIL),
                data.getStringExtra(EXTRA_NAME), data.getStringExtra(EXTRA_GIVEN_NAME)));
    }
}
