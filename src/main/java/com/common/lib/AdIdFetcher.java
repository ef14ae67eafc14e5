/*
 * Reads the device's Google advertising ID and saves it in shared preferences under "google_adid".
 * AdvertisingIdClient blocks and refuses calls on the main thread, so this Runnable has to run on
 * a worker thread.
 */
package com.common.lib;

import android.app.Activity;
import android.util.Log;

import com.common.lib.utils.SharedPreferenceUtil;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

class AdIdFetcher implements Runnable {

    final Activity activity;
    final BaseCommonApi api;
    AdIdFetcher(BaseCommonApi api, Activity activity){
        this.api=api;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Each of the three caught failures only prints a stack trace and leaves any previously
        // saved ID untouched.
        try {
            String googleAdid = AdvertisingIdClient.getAdvertisingIdInfo(activity).getId();
            SharedPreferenceUtil.savePreference(activity, "google_adid", googleAdid);

            Log.e("Google Login", "run:  getPreference  ---  > " + SharedPreferenceUtil.getPreference(activity, "google_adid", ""));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        }
    }
}
