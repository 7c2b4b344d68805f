/*
 * Keeps a process-wide singleton tied to a directory under the app's external files dir, where
 * each key maps to a "<key>.txt" file that remove and clear delete. It also converts between
 * Bitmap and byte array through lossless PNG. All three fields are static, so every instance
 * shares one context and one directory. getInstance refreshes both and recreates the directory on
 * every call, even when the singleton already exists.
 */
package com.calrovio.minni.mouse.sticker.Preferences;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class AISPreference {

    static AISPreference aisPreference;
    private static Context context;
    static File prefFile;

    public AISPreference(Context ctx) {
        context = ctx;
        prefFile = new File(context.getExternalFilesDir(null), "aisPreferece");
        prefFile.mkdirs();
    }

    public static AISPreference getInstance(Context ctx) {
        context = ctx;
        if (aisPreference == null) {
            aisPreference = new AISPreference(context);
        }
        prefFile = new File(context.getExternalFilesDir(null), "aisPreferece");
        prefFile.mkdirs();
        return aisPreference;
    }

    public byte[] serializeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    public Bitmap deserializeBitmap(byte[] bitmapdata) {
        if (bitmapdata != null) {
            // decodeByteArray returns null for bytes it cannot decode, so callers get null both
            // for null input and for corrupt data.
            return BitmapFactory.decodeByteArray(bitmapdata, 0, bitmapdata.length);
        }
        return null;

    }

    public void remove(String... keys) {
        for (String key : keys) {
            // Each key maps to "<key>.txt" in the shared directory; missing files are skipped, so
            // unknown or repeated keys do no harm.
            File outputFile = new File(prefFile, key + ".txt");
            if (outputFile.exists()) {
                outputFile.delete();
            }
        }
    }

    public void clear() {
        // Deletes the entries directly inside the directory; File.delete fails on a non-empty
        // subdirectory, so such a subdirectory would remain.
        for (File file : prefFile.listFiles()) {
            file.delete();
        }
    }
}
