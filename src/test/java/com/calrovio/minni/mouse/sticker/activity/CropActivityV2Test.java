/*
 * Robolectric tests for CropActivityV2, which is opened with an "imageuri" extra the way
 * MainActivity sends it. They check that both file paths and content URIs load into the cropper
 * while an unreadable path hides it. They also check that a picked ratio row shapes the crop and
 * is highlighted. Save must store the crop in BaseActivity and start EditActivity, and close must
 * only finish.
 */
package com.calrovio.minni.mouse.sticker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calrovio.minni.mouse.sticker.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityV2Test {
    /**
     * ImageLoader is a process-wide singleton, so destroying it after each test keeps one test's
     * loader state out of the next.
     */
    @After
    public void resetImageLoader() {
        ImageLoader.getInstance().destroy();
    }

    /**
     * Writes a blank PNG of the given size into the app cache and returns the file; every call
     * overwrites the same photo.png.
     */
    static File writePicture(int width, int height) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private CropActivityV2 open(String imageuri) {
        CropActivityV2 activity = Robolectric.buildActivity(CropActivityV2.class, new Intent().putExtra("imageuri", imageuri)).setup().get();
        // Idling the main looper lets the work the activity posted to it run before the views are
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    @Test
    public void fileAndContentImagesShowTheCropperAndAnUnreadableOneDoesNot() throws IOException {
        File file = writePicture(400, 200);
        assertEquals(View.VISIBLE, open(file.getAbsolutePath()).rl_cropper_layout.getVisibility());

        byte[] picture = Files.readAllBytes(file.toPath());
        Uri uri = Uri.parse("content://photos/3");
        // The shadow content resolver serves the same PNG bytes for this URI, with a fresh stream
        // on each open.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(picture));
        assertEquals(View.VISIBLE, open(uri.toString()).rl_cropper_layout.getVisibility());

        // A path with no file behind it has to leave the cropper layout GONE.
        assertEquals(View.GONE, open("/no/such/photo.png").rl_cropper_layout.getVisibility());
    }

    @Test
    public void pickedRatioShapesTheCropAndHighlightsItsRow() throws IOException {
        CropActivityV2 activity = open(writePicture(400, 300).getAbsolutePath());
        RecyclerView menu = activity.findViewById(R.id.BottomMenuRecycleView);
        // The menu has to scroll first, because RecyclerView only has view holders for rows it has
        // laid out.
        menu.scrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Position 10 carries id 11 from MenuLoad, which the assertion below expects to be the
        // 16:9 ratio.
        menu.findViewHolderForAdapterPosition(10).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Bitmap crop = activity.iv_cropimage.getCroppedImage();
        // Example: 16/9 is about 1.78, and the 0.05 tolerance allows for pixel rounding at the
        // crop edges.
        assertEquals(16f / 9f, (float) crop.getWidth() / crop.getHeight(), 0.05f);
        // The holder is looked up again after the click, so the check sees the row as it is bound
        // after the highlight changed.
        View row = menu.findViewHolderForAdapterPosition(10).itemView;
        // A highlighted row's background has to be a ColorDrawable of R.color.black_02, or this
        // cast fails.
        assertEquals(ContextCompat.getColor(activity, R.color.black_02), ((ColorDrawable) row.getBackground()).getColor());
    }

    @Test
    public void saveHandsTheCropToTheEditorAndCloseFinishes() throws IOException {
        CropActivityV2 activity = open(writePicture(400, 200).getAbsolutePath());
        activity.btnSave.performClick();
        assertTrue(BaseActivity.getFinalCropedImage().getWidth() > 0);
        // The started intent is read from the application's shadow, which records activities
        // started from any context.
        Intent editor = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A new activity is opened here because the first one is already finishing.
        activity = open(writePicture(400, 200).getAbsolutePath());
        activity.btnClose.performClick();
        assertTrue(activity.isFinishing());
    }
}
