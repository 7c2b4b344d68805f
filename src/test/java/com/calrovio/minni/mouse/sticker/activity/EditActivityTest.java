/*
 * Robolectric tests for EditActivity, each opening it on a plain white 300x200 crop stored in
 * BaseActivity beforehand. One walks through sets and stickers in the test's assets, expecting set
 * 0 to list diamond.png and triangle.png and set 1 to be the folder "shapes". The other saves and
 * checks the file handed to SaveActivity.
 */
package com.calrovio.minni.mouse.sticker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.calrovio.minni.mouse.sticker.R;
import com.calrovio.minni.mouse.sticker.adapter.stickerItemsAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {
    @After
    public void resetImageLoader() {
        ImageLoader.getInstance().destroy();
    }

    private EditActivity open() {
        Bitmap crop = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        crop.eraseColor(Color.WHITE);
        // This has to run before buildActivity, because onCreate reads the crop.
        BaseActivity.setFinalCropedImage(crop);
        return Robolectric.buildActivity(EditActivity.class).setup().get();
    }

    @Test
    public void tappedSetFillsTheGridAndATappedStickerIsDrawnOnThePicture() {
        EditActivity activity = open();
        GridView grid = activity.findViewById(R.id.StickersGridView);
        stickerItemsAdapter stickers = (stickerItemsAdapter) grid.getAdapter();
        assertEquals(Arrays.asList("diamond.png", "triangle.png"), stickers.getList());

        RecyclerView menu = activity.findViewById(R.id.StickersMenuRecycleView);
        menu.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("shapes", stickers.getPath());
        assertEquals(Arrays.asList("circle.png", "square.png"), stickers.getList());

        // Position 1 in the shapes list is square.png, so that sticker gets drawn.
        grid.performItemClick(null, 1, 0);
        Bitmap shown = ((BitmapDrawable) activity.iv_picture.getDrawable()).getBitmap();
        // (150,100) is the picture's centre, inside the sticker square x 117..183, y 67..133,
        // while (5,5) is outside it. The check expects the sticker's centre pixel not to be opaque
        // white.
        assertNotEquals(Color.WHITE, shown.getPixel(150, 100));
        assertEquals(Color.WHITE, shown.getPixel(5, 5));
    }

    @Test
    public void saveWritesThePictureAndOpensTheSaveScreen() {
        EditActivity activity = open();
        activity.findViewById(R.id.save_picture_btn).performClick();
        Intent save = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), save.getComponent().getClassName());
        // Decoding the saved file back at 300x200 shows the whole picture was saved at its own
        // size.
        Bitmap saved = BitmapFactory.decodeFile(save.getStringExtra("picture_path"));
        assertEquals(300, saved.getWidth());
        assertEquals(200, saved.getHeight());
    }
}
