// Stand-in for the Facebook SDK's CallbackManager: an activity hands it its activity results, and
// it passes them to the login callback registered with it (see LoginManager).
package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginManager;

public final class CallbackManager {
    private CallbackManager() {
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return LoginManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    public static final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
