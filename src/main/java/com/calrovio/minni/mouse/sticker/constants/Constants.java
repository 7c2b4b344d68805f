/*
 * Holds two DisplayImageOptions presets for Universal Image Loader, shared as static fields. The
 * full-load preset asks for ARGB_8888, four bytes a pixel, which keeps full colour and alpha for
 * the picture to be cropped.
 */
package com.calrovio.minni.mouse.sticker.constants;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class Constants {
    /**
     * A full-quality load of the picked image, not kept in memory.
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .build();
    /**
     * List thumbnails, kept in the memory cache while scrolling.
     */
    public static DisplayImageOptions optionsadapter = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .build();
}
