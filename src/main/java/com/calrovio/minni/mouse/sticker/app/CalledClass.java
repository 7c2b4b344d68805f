/*
 * Shows the rate-me dialog from the customlibs rateme package, either when RateMeDialogTimer
 * allows it or on demand. RateUs asks the timer whether the dialog is due, passing 3 and 6, and
 * whether the app was already rated, and builds the dialog only when it is due and not yet rated;
 * showRateMe skips both checks. Both paths go through showCustomRateMeDialog, which styles the
 * dialog from app colours and resources and shows it through the activity's fragment manager.
 */
package com.calrovio.minni.mouse.sticker.app;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.util.Log;

import com.calrovio.minni.mouse.sticker.R;
import com.calrovio.minni.mouse.sticker.activity.SaveActivity;
import com.calrovio.minni.mouse.sticker.customlibs.rateme.DefaultOnRatingListener;
import com.calrovio.minni.mouse.sticker.customlibs.rateme.OnRatingListener;
import com.calrovio.minni.mouse.sticker.customlibs.rateme.RateMeDialog;
import com.calrovio.minni.mouse.sticker.customlibs.rateme.RateMeDialogTimer;

import java.util.Arrays;

public class CalledClass {

    public static void RateUs(Context context) {

        // The condition short-circuits, so wasRated is read only after the timer reports the
        // dialog is due.
        if (RateMeDialogTimer.shouldShowRateDialog(context, 3, 6) && (!RateMeDialogTimer.wasRated(context))) {
            showCustomRateMeDialog(context);

        }
    }

    public static void showRateMe(Context context) {
        showCustomRateMeDialog(context);
    }

    /**
     * The context is cast to Activity to reach its fragment manager, so callers must pass an
     * activity; any other context throws ClassCastException.
     */
    private static void showCustomRateMeDialog(final Context mContext) {

        RateMeDialog dialog = new RateMeDialog.Builder(mContext.getPackageName(), mContext.getString(R.string.app_name))
                .setHeaderBackgroundColor(mContext.getResources().getColor(R.color.colorDark))
                .setBodyBackgroundColor(mContext.getResources().getColor(R.color.white))
                .setBodyTextColor(mContext.getResources().getColor(R.color.colorAccent))
                .enableFeedbackByEmail("support@example.com")
                .showAppIcon(R.mipmap.ic_launcher)
                .setShowShareButton(true)
                .setShowOKButtonByDefault(true)
                .setOnRatingListener(new DefaultOnRatingListener() {
                    @Override
                    public void onRating(OnRatingListener.RatingAction action, float rating) {
                        Log.d("Rate", action.name());
                        // Actions are matched by enum constant name. For any listed action the
                        // static SaveActivity.rate_type becomes -1 and the opt-out flag is written
                        // as false through the application context; other actions are only logged.
                        if (Arrays.asList("LOW_RATING_REFUSED_TO_GIVE_FEEDBACK",
                                "SHARED_APP",
                                "DISMISSED_WITH_BACK_OR_CLICK",
                                "DISMISSED_WITH_CROSS",
                                "SHARED_APP").contains(action.name())) {
                            SaveActivity.rate_type = -1;
                            RateMeDialogTimer.setOptOut(mContext.getApplicationContext(), false);
                        }

                    }

                    // These Parcel overrides write nothing, so the listener carries no state when
                    // parcelled.
                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel parcel, int flags) {
                    }
                })
                .setRateButtonPressedBackgroundColor(mContext.getResources().getColor(R.color.colorAccent))
                .setShowShareButton(true)
                .build();
        // Shown through the framework fragment manager under the tag custom-dialog.
        dialog.show(((Activity) mContext).getFragmentManager(), "custom-dialog");

    }


}
