/*
 * Wraps one AdMob interstitial per instance and ties showing it to a follow-up action: finishing
 * an activity, starting an activity by class or Intent, or nothing at all. The constructor decodes
 * the ad unit id from a Base64 constant and starts the first load. Each show path installs an
 * AdListener whose onAdClosed reloads the ad and then runs the follow-up, so that action happens
 * after the user closes the ad; when no ad is loaded, the action runs at once instead. A static
 * click counter shared by all instances limits only the Context variant of showInterstitial.
 */
package com.calrovio.minni.mouse.sticker.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Ads {
    private Context mContext;
    /**
     * Static, so the count carries across Ads instances; starting at 1 with MaxIntertitial 4, the
     * Context variant can show an ad on its third call at the earliest.
     */
    private static int countClickIntertitial = 1;
    private int MaxIntertitial = 4;
    private InterstitialAd mInterstitialAd;

    /*
    * Creates the interstitial and starts loading it.
    * */
    public Ads(@NonNull Context ctx) {
        mContext = ctx;
        byte[] data = Base64.decode("Y2EtYXBwLXB1Yi05OTUxNDM3NTg3MDkzMDQ4LzQ4OTc4OTIwMTA=", Base64.DEFAULT);
        mInterstitialAd = new InterstitialAd(ctx);
        mInterstitialAd.setAdUnitId(new String(data));
        mInterstitialAd.loadAd(new AdRequest.Builder()
                .build());

    }


    public void showInterstitial(Context context) {
        countClickIntertitial++;

        // Trace: the count goes from 1 to 2, then 3, then 4; only on that third call, and only if
        // the ad has loaded, is it shown, after which the count returns to 1.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded() && countClickIntertitial >= MaxIntertitial) {
            showLoadedInterstitial(context);
            countClickIntertitial = 1;

        } else {
            // With no ad to show, the activity is finished right away; when an ad is shown,
            // finishing is deferred to onAdClosed.
            if (context instanceof Activity)
                ((Activity) context).finish();
        }
    }
    /**
     * Shows whenever the ad is loaded, ignoring MaxIntertitial, and never resets the counter, so
     * calls here also bring the Context variant closer to its limit.
     */
    public void showInterstitialEditor() {
        countClickIntertitial++;

        if (mInterstitialAd != null && mInterstitialAd.isLoaded() ) {
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    mInterstitialAd.loadAd(new AdRequest.Builder()
                            .build());
                }

            });
            mInterstitialAd.show();

        }
    }

    /**
     * The counter is reset here but not checked, so an ad shows on every call while one is loaded;
     * the activity starts either after the ad closes or at once.
     */
    public void showInterstitial(Class<?> cls) {
        countClickIntertitial++;
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            showLoadedInterstitial(cls);
            countClickIntertitial = 1;

        } else {
            mContext.startActivity(new Intent(mContext, cls));

        }
    }

    /**
     * Same flow as the class variant, but it starts the caller's own Intent, keeping its extras
     * and flags.
     */
    public void showInterstitial(Intent intent) {
        countClickIntertitial++;
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            showLoadedInterstitial(intent);
            countClickIntertitial = 1;

        } else {
            mContext.startActivity(intent);

        }
    }

    /**
     * Shows the ad with no follow-up action; if no ad is loaded, nothing happens.
     */
    public void selfInterstitial(Intent intent) {

        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            selfInvokerInter();

        }
    }

    private void selfInvokerInter() {
        // setAdListener replaces any earlier listener, so on close only the action of the latest
        // show call runs.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder()
                        .build());

            }

        });
        mInterstitialAd.show();
    }
    private void showLoadedInterstitial(final Context context) {

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // The ad is reloaded before the follow-up runs, so one can be ready for the next
                // show call.
                mInterstitialAd.loadAd(new AdRequest.Builder()
                        .build());
                if (context instanceof Activity)
                    ((Activity) context).finish();

            }

        });
        mInterstitialAd.show();
    }

    private void showLoadedInterstitial(final Class<?> cls) {

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder()
                        .build());
                mContext.startActivity(new Intent(mContext, cls));

            }

        });
        mInterstitialAd.show();
    }

    private void showLoadedInterstitial(final Intent intent) {

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder()
                        .build());
                mContext.startActivity(intent);

            }

        });
        mInterstitialAd.show();
    }



}
