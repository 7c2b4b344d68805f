/*
 * Keeps the rate dialog's bookkeeping in the private SharedPreferences file "rate_me". Each call
 * to shouldShowRateDialog counts one launch, so it belongs once per app start. setOptOut and
 * setRated record the user's answers, and wasRated reads the rated flag back.
 */
package com.calrovio.minni.mouse.sticker.customlibs.rateme;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the first launch date, the launch count, the opt-out and whether the app was rated.
 */
public class RateMeDialogTimer {
    private static final String PREFS = "rate_me";
    private static final String FIRST_LAUNCH = "first_launch";
    private static final String LAUNCHES = "launches";
    private static final String OPT_OUT = "opt_out";
    private static final String RATED = "rated";
    /**
     * A long, so days * DAY_MILLIS below is computed in long: 30 days is 2,592,000,000 ms, more
     * than an int can hold.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Counts this launch, then answers true when the user hasn't opted out, at least `days` days
     * passed since the first launch and at least `launches` launches were counted.
     */
    public static boolean shouldShowRateDialog(Context context, int days, int launches) {
        SharedPreferences prefs = prefs(context);
        long now = System.currentTimeMillis();
        // On the first call no date is stored yet, so now becomes the first launch and the days
        // test passes only when days is 0 or less.
        long firstLaunch = prefs.getLong(FIRST_LAUNCH, now);
        int count = prefs.getInt(LAUNCHES, 0) + 1;
        // The first-launch date is written back unchanged on later calls, and only the count
        // grows.
        prefs.edit().putLong(FIRST_LAUNCH, firstLaunch).putInt(LAUNCHES, count).apply();
        // Example: with days 3 and launches 5, the fifth call on day four returns true but the
        // fifth call on day two does not. The rated flag plays no part here.
        return !prefs.getBoolean(OPT_OUT, false) && count >= launches && now - firstLaunch >= days * DAY_MILLIS;
    }

    public static void setOptOut(Context context, boolean optOut) {
        prefs(context).edit().putBoolean(OPT_OUT, optOut).apply();
    }

    public static boolean wasRated(Context context) {
        return prefs(context).getBoolean(RATED, false);
    }

    /**
     * Package-private; RateMeDialog calls it when it opens the store page.
     */
    static void setRated(Context context) {
        prefs(context).edit().putBoolean(RATED, true).apply();
    }
}
