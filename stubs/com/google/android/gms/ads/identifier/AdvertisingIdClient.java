// Stand-in for Google Play services' AdvertisingIdClient. This host has no Google Play services,
// so there is no advertising id: getAdvertisingIdInfo throws GooglePlayServicesNotAvailableException
// (SERVICE_MISSING) as the real one does on such a device. Info is here for the callers' types.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class AdvertisingIdClient {
    private static final int SERVICE_MISSING = 1;

    public static Info getAdvertisingIdInfo(Context context)
            throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        // Thrown on every thread here; the real call throws IllegalStateException when made on the
        // main thread.
        throw new GooglePlayServicesNotAvailableException(SERVICE_MISSING);
    }

    public static final class Info {
        private Info() {
        }

        public String getId() {
            return null;
        }
    }
}
