package com.common.lib.sdk;

import android.app.Activity;

/**
 * Google Play pay screen. The pay flow only closes it (ActivityStack.finishActivity) when a
 * purchase ends.
 */
public class GooglePayActivity extends Activity {
}
