/*
 * Checks whether one runtime permission is held, using the support library's ContextCompat.
 */
package com.quabevo.maintain.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionsChecker {

    /**
     * True when the permission is not granted.
     */
    public static boolean lacksPermission(Context context, String permission) {
        // Only an exact PERMISSION_DENIED counts as lacking; any other result is treated as held.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }
}
