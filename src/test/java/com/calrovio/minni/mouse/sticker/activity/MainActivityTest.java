/*
 * A single Robolectric test of MainActivity's pick flow, run through ShadowActivity. It taps the
 * pick button, checks the outgoing image request, then feeds results back. A cancelled result must
 * start nothing. An OK result with a content URI must start CropActivityV2 with that URI unchanged
 * as "imageuri".
 */
package com.calrovio.minni.mouse.sticker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.calrovio.minni.mouse.sticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void pickedPhotoOpensCropScreenAndCancelledPickOpensNothing() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.pick_image_btn).performClick();
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // receiveResult sends the result back to onActivityResult with the request code the pick
        // was started with.
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());

        // A second tap is needed because each started intent can be read off the queue only once.
        activity.findViewById(R.id.pick_image_btn).performClick();
        pick = shadow.getNextStartedActivity();
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadow.getNextStartedActivity();
        assertEquals(CropActivityV2.class.getName(), crop.getComponent().getClassName());
        assertEquals("content://media/external/images/media/7", crop.getStringExtra("imageuri"));
    }
}
