/*
 * Loads an image from a URL on a new background thread and sets it on the view from the UI thread
 * through post. Failures are only logged and leave the view's current image.
 */
package com.torvolia.catim.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class ImageLoaderUtils {
    public static void displayUserPortraitImage(String url, ImageView imageView) {
        new Thread(() -> {
            // The stream closes through try-with-resources whether decoding works or not;
            // decodeStream returns null for data it cannot decode, and that null is then set on
            // the view.
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                imageView.post(() -> imageView.setImageBitmap(bitmap));
            } catch (Exception e) {
                Log.w("ImageLoaderUtils", url + ": " + e);
            }
        }).start();
    }
}
