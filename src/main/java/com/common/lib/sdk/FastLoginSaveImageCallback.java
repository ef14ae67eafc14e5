/*
 * Runs after the fast-login screen's image has been saved. It inserts the bitmap into the media
 * store and sends a media-scanner broadcast for the saved file so it appears in galleries. It then
 * closes the login activity.
 */
package com.common.lib.sdk;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.common.lib.utils.ImageSaveUtil;

import java.io.File;

class FastLoginSaveImageCallback implements ImageSaveUtil.OnSaveListener {
    final AileenSDKFastLoginActivity activity;

    FastLoginSaveImageCallback(AileenSDKFastLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSaved(Bitmap bitmap, String saveFilePath) {
        android.provider.MediaStore.Images.Media.insertImage(activity.activity.getContentResolver(), bitmap, saveFilePath, null);
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        Uri uri = Uri.fromFile(new File(saveFilePath));
        intent.setData(uri);
        activity.activity.sendBroadcast(intent);
        activity.finish();
    }
}
