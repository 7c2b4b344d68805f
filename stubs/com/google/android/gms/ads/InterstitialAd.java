// Stand-in for Google's ad SDK, which no registry here serves. There is no ad network: a load
// never fills, so isLoaded() stays false, unless a test calls setTestFill(true). A shown ad
// reports its opening and its close to the listener at once; getTestShows() counts them.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private static boolean testFill;
    private static int testShows;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public static void setTestFill(boolean fill) {
        testFill = fill;
    }

    public static int getTestShows() {
        return testShows;
    }

    /**
     * The ad unit id is ignored here, whereas the real SDK uses it to choose which ad unit to
     * load.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = testFill;
        if (loaded && listener != null) {
            listener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        testShows++;
        if (listener != null) {
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}
