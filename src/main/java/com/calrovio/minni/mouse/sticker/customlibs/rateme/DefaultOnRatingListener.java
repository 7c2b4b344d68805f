/*
 * Since writeToParcel writes nothing, any fields a subclass adds are not written when the dialog's
 * arguments are parceled.
 */
package com.calrovio.minni.mouse.sticker.customlibs.rateme;

import android.os.Parcel;

/**
 * A listener that holds no state, so it writes nothing to a parcel; subclasses give onRating.
 */
public abstract class DefaultOnRatingListener implements OnRatingListener {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
