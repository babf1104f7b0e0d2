/*
 * Checks that MainActivity starts LocationUpdateService, and that the service, given a last known
 * GPS fix, stores that fix's longitude and latitude on the logged-in account in the server's
 * state.
 */
package com.quabevo.maintain;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quabevo.maintain.receiver.LocationUpdateService;
import com.quabevo.maintain.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLocationManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** LocationUpdateService sends the worker's position with the account. */
public class LocationUploadTest extends AppTestCase {

    /**
     * Finds the account entry whose account equals ACCOUNT, or returns null when none does.
     */
    private JsonObject me() {
        for (JsonElement a : server.state().getAsJsonArray("accounts")) {
            if (a.getAsJsonObject().get("account").getAsString().equals(ACCOUNT)) return a.getAsJsonObject();
        }
        return null;
    }

    /**
     * Joins lng and lat as "lng,lat", for example 116.3975,39.9087, or returns null before any
     * position has been stored.
     */
    private String position() {
        JsonObject me = me();
        return me.has("lng") ? me.get("lng").getAsString() + "," + me.get("lat").getAsString() : null;
    }

    /**
     * Enables the provider and sets the given fix, with its timestamp, as that provider's last
     * known location.
     */
    private void feed(String provider, double lng, double lat, long time) {
        ShadowLocationManager lm = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        Location location = new Location(provider);
        location.setLongitude(lng);
        location.setLatitude(lat);
        location.setTime(time);
        lm.setProviderEnabled(provider, true);
        lm.setLastKnownLocation(provider, location);
    }

    @Test
    public void serviceStartedByMainSendsThePosition() throws Exception {
        logIn();
        feed(LocationManager.GPS_PROVIDER, 116.3975, 39.9087, 1000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent started = shadowOf(main).getNextStartedService();
        assertEquals(LocationUpdateService.class.getName(), started.getComponent().getClassName());

        // Robolectric does not run started services, so the started Intent is run by hand with
        // start id 1.
        Robolectric.buildService(LocationUpdateService.class, started).create().startCommand(0, 1);
        waitFor(() -> "116.3975,39.9087".equals(position()));
    }
}
