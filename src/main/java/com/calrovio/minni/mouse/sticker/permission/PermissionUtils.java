/*
 * Asks the user for storage access from an activity when it is not granted yet.
 */
package com.calrovio.minni.mouse.sticker.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {
    /**
     * Asks for storage access, which saving and sharing pictures use, when it isn't granted yet.
     */
    public static void verifyPermission(Activity activity) {
        // Only the write permission is checked, but the request asks for read and write together.
        // The answer reaches the activity's onRequestPermissionsResult with request code 1.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }
}
