/*
 * Sets the bitmap on the ImageView of the LoadImageRunnable that created it. That runnable posts
 * it to the UI thread.
 */
package com.common.lib.utils;

import android.graphics.Bitmap;

class SetBitmapRunnable implements Runnable {
    final LoadImageRunnable owner;
    final Bitmap bitmap;

    SetBitmapRunnable(LoadImageRunnable owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        owner.imageView.setImageBitmap(bitmap);
    }
}
