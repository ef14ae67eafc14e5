/*
 * Runs the subclass hook first, then shows a single coloured View as the content and posts
 * onSplashFinish to run 1500 ms later on the main thread.
 */
package com.landenia.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

/**
 * Launch screen: lets the subclass prepare in onSplashBefore, shows a plain full-screen colour for
 * a short time, then hands over to onSplashFinish.
 */
public abstract class SplashActivity extends Activity {
    private static final long SPLASH_TIME = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, so the subclass has no views of this screen yet.
        onSplashBefore(this, savedInstanceState);
        View splashView = new View(this);
        splashView.setBackgroundColor(0xFF1E2A38);
        setContentView(splashView);
        // new Handler() takes the Looper of the thread running onCreate, which is the main thread.
        // Nothing removes this post, so onSplashFinish runs even if the activity has finished by
        // then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onSplashFinish();
            }
        }, SPLASH_TIME);
    }

    public abstract void onSplashBefore(Context context, Bundle savedInstanceState);

    public abstract void onSplashFinish();
}
