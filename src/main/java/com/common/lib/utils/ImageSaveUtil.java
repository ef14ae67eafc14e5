/*
 * saveView renders the view at its current laid-out size into an ARGB bitmap and writes it as a
 * PNG in dir. The file is named account_ plus the current milliseconds. The listener is called
 * whether or not the write worked. defaultPath gives the public Pictures folder on external
 * storage.
 */
package com.common.lib.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a view as a PNG (the guest account card, so the player keeps the generated name and
 * password). The listener then puts the picture into the gallery.
 */
public class ImageSaveUtil {

    public interface OnSaveListener {
        void onSaved(Bitmap bitmap, String path);
    }

    public static String defaultPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
    }

    /** Draws view into a bitmap, writes it into the folder dir and hands both to listener. */
    public static void saveView(View view, String dir, OnSaveListener listener) {
        // The view must already be laid out; a width or height of 0 makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The millisecond time stamp gives each save its own file name, so earlier cards are not
        // overwritten.
        File file = new File(dir, "account_" + System.currentTimeMillis() + ".png");
        try {
            // The result of mkdirs is ignored. A folder that cannot be created shows up as an
            // IOException when the stream is opened.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // The listener still inserts the bitmap itself into the gallery.
            LogUtil.e("ImageSaveUtil", "saveView: " + e);
        }
        listener.onSaved(bitmap, file.getAbsolutePath());
    }
}
