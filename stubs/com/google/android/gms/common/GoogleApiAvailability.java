// Stand-in for Google Play services' GoogleApiAvailability. This host has no Google Play
// services app, and there is nothing to install it from: the task fails with
// GooglePlayServicesNotAvailableException (SERVICE_MISSING).
package com.google.android.gms.common;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleApiAvailability {
    private static final int SERVICE_MISSING = 1;

    public GoogleApiAvailability() {
    }

    public Task<Void> makeGooglePlayServicesAvailable(Activity activity) {
        Log.i("GoogleApiAvailability(stand-in)", "no Google Play services on this host");
        return Tasks.forException(new GooglePlayServicesNotAvailableException(SERVICE_MISSING));
    }
}
