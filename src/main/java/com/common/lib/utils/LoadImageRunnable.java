/*
 * Loads a bitmap from a URL through BitmapLoader and then sets it on an ImageView. The view change
 * is posted with runOnUiThread because Android views may only be changed on the UI thread.
 */
package com.common.lib.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

final class LoadImageRunnable implements Runnable {
    final String url;
    final Activity activity;
    final ImageView imageView;

    LoadImageRunnable(String url, Activity activity, ImageView imageView) {
        this.url = url;
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        Bitmap bitmap = BitmapLoader.loadBitmap(url);

        activity.runOnUiThread(new SetBitmapRunnable(this, bitmap));
    }
}
