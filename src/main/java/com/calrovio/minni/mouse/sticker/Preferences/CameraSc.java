/*
 * Checks the app's own package name at runtime. The name is lowercased and must have a required
 * length and contain three required fragments, all decoded from Base64 constants; otherwise the
 * given context, cast to Activity, is finished. SaveActivity calls this from onResume, so the
 * check repeats each time that screen returns to the foreground.
 */
package com.calrovio.minni.mouse.sticker.Preferences;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import java.util.Locale;

public class CameraSc {
    // Finishes the activity when the package name does not pass the check.
    public static void cameraAllowed(Context context) {
        // The fragments are decoded with flag 0 (Base64.DEFAULT), and both sides are lowercased
        // with the default locale before comparison.
        byte[] firstPart = Base64.decode("Y29tLmZhc3RhcHBzbA==", 0);
        byte[] secondPart = Base64.decode("YXBwc2xhYi5taW5uaQ==", 0);
        byte[] thirdPart = Base64.decode("Lm1vdXNlLnN0aWNrZXI=", 0);
        String replacedStr = context.getPackageName();
        replacedStr = replacedStr.toLowerCase(Locale.getDefault());
        // The required length is stored as decimal text and parsed with Integer.valueOf.
        byte[] data = Base64.decode("MzU=", 0);
        // Any one failing condition finishes the screen; because of the cast, the context passed
        // in must be an Activity.
        if (replacedStr.length() != Integer.valueOf(new String(data, 0, data.length)).intValue() || !replacedStr.contains(new String(thirdPart).toLowerCase(Locale.getDefault())) || !replacedStr.contains(new String(firstPart).toLowerCase(Locale.getDefault())) || !replacedStr.contains(new String(secondPart).toLowerCase(Locale.getDefault()))) {
            ((Activity) context).finish();
        }
    }
}
