/*
 * The last screen after editing. It decodes the picture at the "picture_path" extra and offers
 * sharing through the system chooser or Instagram, a rate prompt, navigation home and interstitial
 * ads. onCreate shows either the no-ads panel or the banner container, depending on whether an
 * active network exists. onResume initialises mobile ads, reruns the CameraSc package check and
 * verifies permissions on every return. Both the back button and the system back key go through
 * showdialog, whose choice depends on the static rate_type and on whether onPause has run.
 */
package com.calrovio.minni.mouse.sticker.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.calrovio.minni.mouse.sticker.Preferences.CameraSc;
import com.calrovio.minni.mouse.sticker.R;
import com.calrovio.minni.mouse.sticker.app.Ads;
import com.calrovio.minni.mouse.sticker.app.CalledClass;
import com.calrovio.minni.mouse.sticker.permission.PermissionUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class SaveActivity extends BaseActivity {
    /**
     * Static, so it is shared across instances and outlives this activity; at -1 the next back
     * goes home through an interstitial, after which it is reset to 1.
     */
    public static int rate_type = 1;
    Bitmap bitmap;
    ImageView picture;
    private Ads ads;
    private InterstitialAd mInterstitialAd;
    /**
     * Set at the first pause while is_ads_loaded is false and never reset in this class; once set,
     * back acts as a normal back press.
     */
    private Boolean is_return_to_activity = false;
    private Boolean is_ads_loaded = false;
    LinearLayout noAds;
    LinearLayout ads_banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        checkForConsent(this, 0, null);
        picture = findViewById(R.id.picture);
        Intent intent = getIntent();
        ads = new Ads(SaveActivity.this);
        String picture_path = intent.getStringExtra("picture_path");
        noAds = findViewById(R.id.no_ads);
        ads_banner = findViewById(R.id.ads_banner);
        // Only tests that an active network exists, not that it is actually connected.
        if (isNetworkConnected()) {
            noAds.setVisibility(View.GONE);
            ads_banner.setVisibility(View.VISIBLE);
        } else {
            noAds.setVisibility(View.VISIBLE);
            ads_banner.setVisibility(View.GONE);

        }

        // A missing file gives a null bitmap; the share actions check bitmap before using it.
        bitmap = setImage(picture_path);
        if (bitmap != null)
            picture.setImageBitmap(bitmap);


        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }


    private void shareImage(Uri uri) {
        if (uri != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // With this flag, the chosen share target is dropped from this task if the task is
            // reset from the launcher.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(intent, "Share Image Using"));
        }
    }

    public void showInterstitialAd() {
        // Each call builds a new InterstitialAd, which shows itself as soon as it loads.
        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Begin loading your interstitial.
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

                // Each failed load starts another request at once, with no delay or count.
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {


            }

            @Override
            public void onAdClosed() {


            }
        });
    }


    private Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Image", null);
        // A null or empty path yields null, which shareImage ignores.
        if (path != null && !path.isEmpty()) {
            return Uri.parse(path);
        } else return null;


    }

    private Bitmap setImage(String picture_path) {

        // new File(null) throws, so the picture_path extra must be present.
        File file = new File(picture_path);

        if (file.exists()) {
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        return null;
    }

    public void back(View view) {
        showdialog();
    }

    @Override
    public void onBackPressed() {

        showdialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        CameraSc.cameraAllowed(this);
        Log.e(getClass().getSimpleName(), "onResume()");
        PermissionUtils.verifyPermission(this);
        mTypeBanner = 0;
    }


    @Override
    public void onPause() {
        super.onPause();

        if (!is_ads_loaded) {
            // Pausing before an ad has loaded records that the user left and came back, which
            // changes what back does.
            is_return_to_activity = true;
        }

    }

    private void showdialog() {
        // With rate_type -1, back goes home through an interstitial. Otherwise the rate dialog
        // shows only if this screen was never paused. If it throws, open MainActivity and finish,
        // and after a pause back leaves the screen.
        if (rate_type == -1) {
            rate_type = 1;
            ads.showInterstitial(MainActivity.class);
        } else if (!is_return_to_activity) {
            try {

                CalledClass.showRateMe(this);


            } catch (Exception e) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        } else {
            super.onBackPressed();
        }
    }

    public void instagram(View view) {

        Intent intent = getPackageManager().getLaunchIntentForPackage("com.instagram.android");
        PackageManager pm = this.context.getPackageManager();
        // getLaunchIntentForPackage returns null when Instagram is not installed, which leads to
        // the toast; with no bitmap, the tap does nothing.
        if (intent != null) {

            if (bitmap != null) {
                if (intent.resolveActivity(pm) != null) {


                    Intent intent1 = new Intent();

                    intent1.setAction(Intent.ACTION_SEND);
                    intent1.setPackage("com.instagram.android");
                    // The image is inserted into MediaStore on every tap, so repeated shares add
                    // more gallery entries.
                    intent1.putExtra(Intent.EXTRA_STREAM, getImageUri(getApplicationContext(), bitmap));
                    intent1.setType("image/jpeg");
                    startActivity(intent1);

                }
            }


        } else {
            Toast.makeText(this, "You Must Install Instagram App", Toast.LENGTH_LONG).show();
        }


    }

    public void myActions(View view) {
        // Dispatches by view id, and ids not listed are ignored.
        switch (view.getId()) {
            case R.id.instagram_btn:
                instagram(view);
                break;

            case R.id.activity_save_share_content_imageV:
                if (bitmap != null) {
                    shareImage(getImageUri(SaveActivity.this, bitmap));
                }

                break;
            // This case writes nothing itself: it only shows the toast and requests an
            // interstitial.
            case R.id.activity_save_save_content_imageV:
                Toast.makeText(SaveActivity.this, getResources().getString(R.string.picture_saved), Toast.LENGTH_SHORT).show();
                showInterstitialAd();
                break;
            case R.id.activity_save_rate_app_imageV:
                // Unlike in showdialog, an exception here is swallowed with no fallback.
                try {
                    CalledClass.showRateMe(this);
                } catch (Exception e) {
                }
                break;
            case R.id.activity_save_back_img:
                finish();
                break;
            case R.id.activity_save_home_img:
                // Starts MainActivity without finishing this screen, so it stays on the back
                // stack.
                startActivity(new Intent(this, MainActivity.class));
                break;
        }


    }


}
