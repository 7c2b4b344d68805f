/*
 * Callback for RateMeDialog. Each way the dialog ends calls onRating with one RatingAction and the
 * star value the rating bar held at that moment.
 */
package com.calrovio.minni.mouse.sticker.customlibs.rateme;

import android.os.Parcelable;

/**
 * Told how the rate dialog ended. Parcelable, so that it can travel in the dialog's arguments.
 */
public interface OnRatingListener extends Parcelable {
    enum RatingAction {
        HIGH_RATING_WENT_TO_STORE,
        LOW_RATING_GAVE_FEEDBACK,
        LOW_RATING_REFUSED_TO_GIVE_FEEDBACK,
        SHARED_APP,
        DISMISSED_WITH_BACK_OR_CLICK,
        DISMISSED_WITH_CROSS
    }

    void onRating(RatingAction action, float rating);
}
