/*
 * Tests the rate-me flow through CalledClass. showRateMe puts up a DialogFragment tagged
 * "custom-dialog", and picking stars and pressing rate leads either to the store or to a feedback
 * alert. RateUs shows that dialog only once enough launches and days have passed, with days moved
 * forward by ShadowSystemClock. Outcomes are read from the started intents, from the last message
 * logged under the "Rate" tag and from the static SaveActivity.rate_type, which is reset after
 * each case.
 */
package com.calrovio.minni.mouse.sticker.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.widget.RatingBar;

import com.calrovio.minni.mouse.sticker.R;
import com.calrovio.minni.mouse.sticker.activity.MainActivity;
import com.calrovio.minni.mouse.sticker.activity.SaveActivity;
import com.calrovio.minni.mouse.sticker.customlibs.rateme.RateMeDialogTimer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

/**
 * The timer's package is instrumented so that its clock is Robolectric's, which the test moves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.calrovio.minni.mouse.sticker.customlibs")
public class RateDialogTest {
    private MainActivity activity;

    @Before
    public void startApp() {
        // The loops below number their RateUs calls from 2, counting this start of MainActivity as
        // launch 1.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void resetRateType() {
        SaveActivity.rate_type = 1;
    }

    private Dialog shownDialog() {
        // Pending transactions are run first so that a dialog shown moments ago can be found; the
        // method gives null when no fragment has the tag.
        activity.getFragmentManager().executePendingTransactions();
        DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag("custom-dialog");
        return fragment == null ? null : fragment.getDialog();
    }

    private Dialog rate(float stars) {
        CalledClass.showRateMe(activity);
        Dialog dialog = shownDialog();
        assertTrue(dialog.isShowing());
        ((RatingBar) dialog.findViewById(R.id.rate_me_stars)).setRating(stars);
        dialog.findViewById(R.id.rate_me_rate).performClick();
        return dialog;
    }

    private String lastAction() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Rate");
        // The newest "Rate" log entry names the action that the listener last received.
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void highRatingOpensTheStorePageAndRateUsThenStaysQuiet() {
        Dialog dialog = rate(5);
        // Five stars closes the dialog and opens an ACTION_VIEW whose data ends in "?id=" plus
        // this package.
        assertFalse(dialog.isShowing());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("?id=" + activity.getPackageName()));
        assertTrue(RateMeDialogTimer.wasRated(activity));

        // Thirty days and launches 2 to 10 pass both the day and launch thresholds, so the missing
        // dialog is due only to the rating having been recorded.
        ShadowSystemClock.advanceBy(Duration.ofDays(30));
        for (int launch = 2; launch <= 10; launch++) {
            CalledClass.RateUs(activity);
        }
        assertNull(shownDialog());
    }

    @Test
    public void refusedFeedbackAndTheCrossReachTheListener() {
        rate(2);
        AlertDialog feedback = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Pressing the alert's negative button refuses feedback; idling the main looper lets any
        // posted work finish before the log is read.
        feedback.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("LOW_RATING_REFUSED_TO_GIVE_FEEDBACK", lastAction());
        // The refusal sets rate_type to -1, which SaveActivityTest shows makes back go straight
        // home.
        assertEquals(-1, SaveActivity.rate_type);

        CalledClass.showRateMe(activity);
        shownDialog().findViewById(R.id.rate_me_close).performClick();
        assertEquals("DISMISSED_WITH_CROSS", lastAction());
        assertNull(shownDialog());
    }

    @Test
    public void rateUsWaitsForSixLaunches() {
        // Moving three days ahead first leaves the launch count as the only gate: calls 2 to 5
        // show nothing, and the sixth launch shows the dialog.
        ShadowSystemClock.advanceBy(Duration.ofDays(3));
        for (int launch = 2; launch <= 5; launch++) {
            CalledClass.RateUs(activity);
        }
        assertNull(shownDialog());
        CalledClass.RateUs(activity);
        assertNotNull(shownDialog());
    }

    @Test
    public void rateUsWaitsForThreeDays() {
        for (int launch = 2; launch <= 6; launch++) {
            CalledClass.RateUs(activity);
        }
        // After six launches, two days are too few and the third day lets the dialog show.
        ShadowSystemClock.advanceBy(Duration.ofDays(2));
        CalledClass.RateUs(activity);
        assertNull(shownDialog());
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        CalledClass.RateUs(activity);
        assertNotNull(shownDialog());
    }
}
