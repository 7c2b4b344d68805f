package com.calrovio.minni.mouse.sticker.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Wraps one interstitial ad, loaded on construction and reloaded after each close.
 */
public class Ads {
    private Context mContext;
    /**
     * Static, so the click count is shared by every Ads instance.
     */
    private static int countClickIntertitial = 1;
    private int MaxIntertitial = 4;
    private InterstitialAd mmInterstitialAd;

    /*
    * Creates the interstitial and starts loading it.
    * */
    public Ads(@NonNull Context ctx) {
        mContext = ctx;
        // The ad unit id is stored Base64-encoded and decoded before use.
        byte[] data = Base64.decode("Y2EtYXBwLXB1Yi05OTUxNDM3NTg3MDkzMDQ4LzQ4OTc4OTIwMTA=", Base64.DEFAULT);
        mmInterstitialAd = new InterstitialAd(ctx);
        mmInterstitialAd.setAdUnitId(new String(data));
        // Loading starts here. The show methods act only once isLoaded is true.
        mmInterstitialAd.loadAd(new AdRequest.Builder()
                .build());

    }


    /**
     * The count starts at 1 and rises on each call. With a loaded ad it reaches 4 on the third
     * call, the ad shows, and the count resets to 1. While the ad isn't loaded the count keeps
     * rising, so the next loaded call shows it.
     */
    public void showInterstitial(Context context) {
        countClickIntertitial++;

        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded() && countClickIntertitial >= MaxIntertitial) {
            newmInterstitialAd(context);
            countClickIntertitial = 1;

        } else {
            // Without an ad the Activity finishes at once. With an ad it finishes only after the
            // ad is closed.
            if (context instanceof Activity)
                ((Activity) context).finish();
        }
    }
    /**
     * Ignores the threshold and shows whenever an ad is loaded. It increments the count but never
     * resets it.
     */
    public void showInterstitialEditor() {
        countClickIntertitial++;

        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded() ) {
            mmInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    mmInterstitialAd.loadAd(new AdRequest.Builder()
                            .build());
                }

            });
            mmInterstitialAd.show();

        }
    }

    /**
     * Shows the ad whenever one is loaded, without checking the count. The activity starts only
     * after the ad closes.
     */
    public void showInterstitial(Class<?> cls) {
        countClickIntertitial++;
        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded()) {
            newmInterstitialAd(cls);
            countClickIntertitial = 1;

        } else {
            mContext.startActivity(new Intent(mContext, cls));

        }
    }

    public void showInterstitial(Intent intent) {
        countClickIntertitial++;
        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded()) {
            newmInterstitialAd(intent);
            countClickIntertitial = 1;

        } else {
            mContext.startActivity(intent);

        }
    }

    /**
     * Shows a loaded ad without navigating. Does nothing if none is loaded.
     */
    public void selfInterstitial(Intent intent) {

        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded()) {
            selfInvokerInter();

        }
    }

    private void selfInvokerInter() {
        mmInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mmInterstitialAd.loadAd(new AdRequest.Builder()
                        .build());

            }

        });
        mmInterstitialAd.show();
    }
    private void newmInterstitialAd(final Context context) {

        // setAdListener replaces any earlier listener, so only this close action runs.
        mmInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // An interstitial is shown only once, so the next one is requested on close.
                mmInterstitialAd.loadAd(new AdRequest.Builder()
                        .build());
                if (context instanceof Activity)
                    ((Activity) context).finish();

            }

        });
        mmInterstitialAd.show();
    }

    private void newmInterstitialAd(final Class<?> s) {

        mmInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mmInterstitialAd.loadAd(new AdRequest.Builder()
                        .build());
                mContext.startActivity(new Intent(mContext, s));

            }

        });
        mmInterstitialAd.show();
    }

    private void newmInterstitialAd(final Intent intent) {

        mmInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mmInterstitialAd.loadAd(new AdRequest.Builder()
                        .build());
                mContext.startActivity(intent);

            }

        });
        mmInterstitialAd.show();
    }



}
