/*
 * Robolectric tests for AISPreference, run with native graphics so that bitmaps really encode and
 * decode. One checks that serializeBitmap and deserializeBitmap round-trip a red bitmap and that
 * null bytes give back null. The other fills the storage folder by hand and checks remove and
 * clear against it.
 */
package com.calrovio.minni.mouse.sticker.Preferences;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AISPreferenceTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void bitmapSurvivesItsPngBytesAndNullGivesNull() {
        AISPreference preference = AISPreference.getInstance(context);
        // 30x20 rather than square, so swapped width and height would fail the size checks.
        Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        Bitmap back = preference.deserializeBitmap(preference.serializeBitmap(bitmap));
        assertEquals(30, back.getWidth());
        assertEquals(20, back.getHeight());
        assertEquals(Color.RED, back.getPixel(3, 3));
        assertNull(preference.deserializeBitmap(null));
    }

    @Test
    public void removeDeletesOnlyTheNamedEntriesAndClearEmptiesTheFolder() throws IOException {
        AISPreference preference = AISPreference.getInstance(context);
        // The test depends on this folder under the external files directory and writes key.txt
        // files there itself.
        File folder = new File(context.getExternalFilesDir(null), "aisPreferece");
        for (String key : new String[]{"a", "b", "c"}) {
            assertTrue(new File(folder, key + ".txt").createNewFile());
        }
        // "missing" has no file, so this also checks that an unknown key is skipped without an
        // exception.
        preference.remove("a", "c", "missing");
        assertArrayEquals(new String[]{"b.txt"}, folder.list());
        preference.clear();
        assertEquals(0, folder.list().length);
    }
}
