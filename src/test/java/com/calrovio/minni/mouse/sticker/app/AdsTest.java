/*
 * Tests the three showInterstitial forms of Ads against the InterstitialAd stub. A Class or Intent
 * argument opens the next screen, and an Activity argument finishes it. Without ad fill, every
 * call acts at once and the show counter stays still. With fill, an ad shows before each new
 * screen but only on every third finish. The stub's counter is static and never reset, so each
 * case compares against the count read at its start.
 */
package com.calrovio.minni.mouse.sticker.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calrovio.minni.mouse.sticker.activity.MainActivity;
import com.calrovio.minni.mouse.sticker.activity.SaveActivity;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @After
    public void noMoreAds() {
        // testFill is static, so it would stay true for whichever test runs next.
        InterstitialAd.setTestFill(false);
    }

    private Activity screen() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private String nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void withoutAnAdTheNextScreenOpensAtOnce() {
        Activity activity = screen();
        Ads ads = new Ads(activity);
        int shows = InterstitialAd.getTestShows();
        ads.showInterstitial(new Intent(activity, SaveActivity.class));
        assertEquals(SaveActivity.class.getName(), nextStarted(activity));
        ads.showInterstitial(MainActivity.class);
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
        ads.showInterstitial(activity);
        assertTrue(activity.isFinishing());
        assertEquals(shows, InterstitialAd.getTestShows());
    }

    @Test
    public void aLoadedAdShowsBeforeTheNextScreenAndOnEveryThirdFinish() {
        // The stub reads the flag only when loadAd runs, so it is switched on before Ads is built.
        InterstitialAd.setTestFill(true);
        Activity activity = screen();
        Ads ads = new Ads(activity);
        int shows = InterstitialAd.getTestShows();
        ads.showInterstitial(MainActivity.class);
        assertEquals(shows + 1, InterstitialAd.getTestShows());
        assertEquals(MainActivity.class.getName(), nextStarted(activity));

        Activity first = screen();
        Activity second = screen();
        // The first and second finishes show no ad (count stays shows + 1), and the third finish,
        // at 171, brings it to shows + 2.
        ads.showInterstitial(first);
        ads.showInterstitial(second);
        assertTrue(first.isFinishing() && second.isFinishing());
        assertEquals(shows + 1, InterstitialAd.getTestShows());
        assertFalse(activity.isFinishing());
        ads.showInterstitial(activity);
        assertEquals(shows + 2, InterstitialAd.getTestShows());
        assertTrue(activity.isFinishing());

        // The stub's show() clears loaded, so reaching shows + 3 requires Ads to have loaded again
        // after the previous show.
        ads.showInterstitial(new Intent(activity, SaveActivity.class));
        assertEquals(shows + 3, InterstitialAd.getTestShows());
        assertEquals(SaveActivity.class.getName(), nextStarted(activity));
    }
}
