/*
 * Base class for the app's screens. It holds a static bitmap that the crop screen stores and
 * EditActivity reads in onCreate, so a crop has to be stored before the editor starts.
 * checkForConsent records the banner type and starts the given intent.
 */
package com.calrovio.minni.mouse.sticker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;

/**
 * The screens' common base. It also hands the cropped bitmap from the crop screen to the editor.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Static, so every screen shares it and it outlives the activity that set it; each new crop
     * replaces the one before.
     */
    private static Bitmap finalCropedImage;
    public Context context = this;
    public int mTypeBanner;

    public static void setFinalCropedImage(Bitmap bitmap) {
        finalCropedImage = bitmap;
    }

    public static Bitmap getFinalCropedImage() {
        return finalCropedImage;
    }

    /**
     * The ad service here has no consent form: this keeps the banner type and opens the intent
     * when one is given.
     */
    public void checkForConsent(Activity activity, int typeBanner, Intent intent) {
        mTypeBanner = typeBanner;
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
