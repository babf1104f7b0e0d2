package com.quabevo.maintain.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class LocationUtil {

    /**
     * The newest last known location among the enabled providers this app may use, or null.
     */
    public static Location getLocation(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : lm.getProviders(true)) {
            Location location = lm.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }
}
