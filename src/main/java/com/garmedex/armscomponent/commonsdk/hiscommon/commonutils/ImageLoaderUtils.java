/*
 * Loads an image by opening the url and decoding the stream on the shared task pool, then posts
 * the bitmap back to the view's thread. The placeholder is set synchronously. One variant reports
 * success, with the bitmap's size, or failure to a listener; the other silently keeps the
 * placeholder on failure. Neither reads the context argument.
 */
package com.garmedex.armscomponent.commonsdk.hiscommon.commonutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Shows images from a url in an ImageView: the placeholder at once, the picture once the platform
 * has loaded it on a background thread.
 */
public class ImageLoaderUtils {

    public interface onResLoadStatusListener {
        void ready(int intrinsicWidth, int intrinsicHeight);

        void onException();
    }

    /**
     * Shows the picture and reports its size, so the caller can fit the layout to it; a picture
     * that cannot be loaded leaves the error image and reports onException.
     */
    public static void modifyPictureHeight(Context context, final ImageView imageView, final String url, int placeholder, final int error,
                                           final onResLoadStatusListener listener) {
        imageView.setImageResource(placeholder);
        // For an empty or null url, the error image and onException run at once, on the caller's
        // thread.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(error);
            listener.onException();
            return;
        }
        ThreadTaskUtil.executeNormalTask("-ImageLoaderUtils-load-", () -> {
            final Bitmap bitmap = load(url);
            // Posting moves the view update and the listener calls onto the thread that owns the
            // view.
            imageView.post(() -> {
                if (bitmap == null) {
                    imageView.setImageResource(error);
                    listener.onException();
                } else {
                    imageView.setImageBitmap(bitmap);
                    // The sizes are those of the decoded bitmap, in pixels.
                    listener.ready(bitmap.getWidth(), bitmap.getHeight());
                }
            });
        });
    }

    public static void displayNormal(Context context, final ImageView imageView, String url, int placeholder) {
        imageView.setImageResource(placeholder);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ThreadTaskUtil.executeNormalTask("-ImageLoaderUtils-display-", () -> {
            final Bitmap bitmap = load(url);
            // On failure the placeholder stays and nothing is reported.
            if (bitmap != null) {
                imageView.post(() -> imageView.setImageBitmap(bitmap));
            }
        });
    }

    private static Bitmap load(String url) {
        try (InputStream in = new URL(url).openStream()) {
            // decodeStream returns null for data that is not an image, which callers treat like a
            // failed download.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            // Any exception, such as a network error or a bad url, is logged and turned into null;
            // try-with-resources closes the stream either way.
            Logger.exi(Logger.ljl, "ImageLoaderUtils-load-", url, e);
            return null;
        }
    }
}
