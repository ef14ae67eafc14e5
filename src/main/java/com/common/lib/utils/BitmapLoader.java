/*
 * loadImage starts a new thread for each call, and that thread runs LoadImageRunnable. loadBitmap
 * is the blocking fetch. It opens an HTTP connection with 10 s connect and read timeouts and
 * decodes the stream. It closes the stream and disconnects on every path.
 */
package com.common.lib.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads an image URL into an ImageView: downloaded on a worker thread (LoadImageRunnable), set on
 * the UI thread (SetBitmapRunnable).
 */
public class BitmapLoader {

    public static void loadImage(Activity activity, String url, ImageView imageView) {
        new Thread(new LoadImageRunnable(url, activity, imageView)).start();
    }

    /** The decoded image at url, or null when it cannot be fetched or decoded. */
    public static Bitmap loadBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            // This blocks on the network, so it must run off the main thread, where Android throws
            // NetworkOnMainThreadException.
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            try {
                // decodeStream returns null for data that is not an image, so the caller gets the
                // same null as for a failed fetch.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            LogUtil.e("BitmapLoader", "loadBitmap failed: " + url + " " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
