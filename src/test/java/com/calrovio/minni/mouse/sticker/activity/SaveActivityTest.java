/*
 * Robolectric tests for the save screen. Each case builds the screen with a "picture_path" extra
 * and then checks three things: the picture and ad boxes against connectivity, each action button
 * against the toast or intent it produces, and the back key against the static
 * SaveActivity.rate_type. Because rate_type is static and shared with other test classes, every
 * case leaves it at 1 so that no result depends on test order.
 */
package com.calrovio.minni.mouse.sticker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.calrovio.minni.mouse.sticker.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/**
 * The package-name check closes this screen on resume here, so each case calls the handlers of
 * the screen it set up.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveActivityTest {
    @After
    public void resetRateType() {
        // The back-key case sets this to -1, and RateDialogTest can also leave it at -1; resetting
        // keeps later cases on the rate-dialog path.
        SaveActivity.rate_type = 1;
    }

    private SaveActivity open(String picturePath) {
        SaveActivity activity = Robolectric.buildActivity(SaveActivity.class, new Intent().putExtra("picture_path", picturePath)).setup().get();
        // Asserting the finish here makes a change to the package-name check fail loudly; the
        // screen's views and click handlers still respond afterwards.
        assertTrue(activity.isFinishing());
        return activity;
    }

    private SaveActivity open() throws IOException {
        // A real 200x100 file is written so that the picture view has something to decode and gets
        // a drawable.
        return open(CropActivityV2Test.writePicture(200, 100).getAbsolutePath());
    }

    @Test
    public void showsThePictureAndTheBannerBoxByConnectivity() throws IOException {
        SaveActivity activity = open();
        assertNotNull(activity.picture.getDrawable());
        assertEquals(View.VISIBLE, activity.ads_banner.getVisibility());
        assertEquals(View.GONE, activity.noAds.getVisibility());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the screen treats itself as offline, so the banner box is hidden
        // and the noAds box is shown instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        // A path with no file behind it leaves the picture view without a drawable rather than
        // failing setup.
        activity = open("/no/such/picture.png");
        assertNull(activity.picture.getDrawable());
        assertEquals(View.GONE, activity.ads_banner.getVisibility());
        assertEquals(View.VISIBLE, activity.noAds.getVisibility());
    }

    @Test
    public void actions() throws IOException {
        SaveActivity activity = open();
        activity.findViewById(R.id.instagram_btn).performClick();
        // The Robolectric device has no Instagram installed, so the button toasts instead of
        // sharing.
        assertEquals("You Must Install Instagram App", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.activity_save_save_content_imageV).performClick();
        assertEquals(activity.getString(R.string.picture_saved), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.activity_save_share_content_imageV).performClick();
        // Share wraps its own intent in a chooser, so the stream extra is read from the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.activity_save_home_img).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.activity_save_back_img).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyShowsTheRateDialogOrGoesHomeOnceRateTypeIsMinusOne() throws IOException {
        SaveActivity activity = open();
        activity.onBackPressed();
        // Idling the main looper commits the dialog fragment's transaction, so that
        // findFragmentByTag can see it.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getFragmentManager().findFragmentByTag("custom-dialog"));

        SaveActivity.rate_type = -1;
        // With rate_type at -1, back skips the dialog, goes to MainActivity and sets rate_type
        // back to 1.
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, SaveActivity.rate_type);

        // Before onResume, so the package-name check has not closed it: after a pause, back leaves.
        activity = Robolectric.buildActivity(SaveActivity.class, new Intent().putExtra("picture_path", "/no/such/picture.png")).create().start().pause().get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
