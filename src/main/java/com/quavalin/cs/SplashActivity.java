/*
 * Uses the library splash screen; when it finishes, this activity starts MainActivity and closes
 * itself, and the pre-splash hook does nothing.
 */
package com.quavalin.cs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class SplashActivity extends com.landenia.sdk.SplashActivity{

    @Override
    public void onSplashFinish() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void onSplashBefore(Context context, Bundle savedInstanceState) {

    }
}
