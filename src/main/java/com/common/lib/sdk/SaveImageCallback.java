/*
 * The same post-save step as the fast-login one, for the password update screen. The image is
 * inserted into the media store, a scan broadcast for the file is sent through the activity's
 * context, and the screen is finished.
 */
package com.common.lib.sdk;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.common.lib.utils.ImageSaveUtil;

import java.io.File;

class SaveImageCallback implements ImageSaveUtil.OnSaveListener {
    final FbUpdatePasswordActivity activity;

    SaveImageCallback(FbUpdatePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSaved(Bitmap bitmap, String localPath) {
        android.provider.MediaStore.Images.Media.insertImage(activity.context.getContentResolver(), bitmap, localPath, null);
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        Uri uri = Uri.fromFile(new File(localPath));
        intent.setData(uri);
        activity.context.sendBroadcast(intent);
        activity.finish();
    }
}
