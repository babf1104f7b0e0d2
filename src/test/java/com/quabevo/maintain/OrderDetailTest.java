/*
 * Tests two repair detail screens against the test backend. The first is the map detail of today's
 * repair, whose single operation button steps from start, to arrival, to delivery. The second is
 * the detail opened by order id alone. Arrival is judged by the worker's position. So
 * openTodaysRepairAt grants location, feeds Android's location service a position until the map
 * shows it, and accepts the navigation reminder. Positions are given as latitude offsets from the
 * site, at about 111 km per degree. The server's copy of an order, read with order(), confirms
 * what the screen sent.
 */
package com.quabevo.maintain;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.MapView;
import com.amap.api.services.core.LatLonPoint;
import com.quabevo.maintain.bean.WorkOrderListBean;
import com.quabevo.maintain.network.ServiceFactory;
import com.quabevo.maintain.ui.activity.OrderDetailForMaintainerConfirmOrder;
import com.quabevo.maintain.ui.activity.RepairOrderDetailWithMapActivity;
import com.quabevo.maintain.ui.activity.SubmitForMaintainerActivity;
import com.quabevo.maintain.ui.activity.TheRepairProgressActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order detail with its map, opened with an order or by its id, and the arrival check. */
public class OrderDetailTest extends OrderTestCase {

    @Test
    public void detailLeadsFromStartThroughArrivalToDelivery() throws Exception {
        // The worker stands on the site's coordinates, so arrival is accepted at once.
        RepairOrderDetailWithMapActivity activity = openTodaysRepairAt(39.9087, 116.3975);
        View screen = activity.getWindow().getDecorView();
        assertEquals("1003", text(screen, R.id.tv_orderid));
        assertEquals("阳光花园锅炉房", text(screen, R.id.tv_reparisite));
        assertEquals("13900000013", text(screen, R.id.tv_contact_phone));
        assertEquals("单元入口阀门关不严", text(screen, R.id.tv_comment));
        assertEquals("等待交付", text(screen, R.id.tv_handle_state));
        assertEquals("开始出发", text(screen, R.id.ttv_operation));

        click(screen, R.id.ttv_operation);
        // The button text changes only after the server answers the start, so the test waits for
        // it.
        waitFor(() -> "确认到达".equals(text(screen, R.id.ttv_operation)));
        click(screen, R.id.ttv_operation);
        waitFor(() -> "交付".equals(text(screen, R.id.ttv_operation)));
        // The backend's own record of 1003 shows that arrival was stored, not only drawn on
        // screen.
        assertTrue(order("1003").get("isArrived").getAsBoolean());

        click(screen, R.id.ttv_operation);
        Intent deliver = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubmitForMaintainerActivity.class.getName(), deliver.getComponent().getClassName());
        assertEquals("1003", deliver.getStringExtra("orderid"));
        // An OK result coming back from the delivery screen closes the detail.
        shadowOf(activity).receiveResult(deliver, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void arrivalIsRefusedFiveKilometresAwayAndAcceptedFromALaterFixAtTheSite() throws Exception {
        // An offset of 0.05 degrees of latitude is about 0.05 × 111.2 km ≈ 5.56 km north of the
        // site.
        RepairOrderDetailWithMapActivity activity = openTodaysRepairAt(39.9087 + 0.05, 116.3975);
        View screen = activity.getWindow().getDecorView();
        click(screen, R.id.ttv_operation);
        waitFor(() -> "确认到达".equals(text(screen, R.id.ttv_operation)));
        click(screen, R.id.ttv_operation);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("距离"));
        // The regex accepts any single decimal after 5, so the test does not depend on how the
        // screen rounds 5.56 km.
        assertTrue(ShadowToast.getTextOfLatestToast().matches("距离目的地距离还有5\\.\\d公里,无法确认工单!"));
        assertEquals("确认到达", text(screen, R.id.ttv_operation));
        // A refused arrival leaves both the button and the server record unchanged.
        assertFalse(order("1003").get("isArrived").getAsBoolean());

        // The worker drives on; a later fix, 25 m from the site, reaches the screen's location callback.
        Location atSite = new Location(LocationManager.GPS_PROVIDER);
        // 0.000225 × 111,195 m per degree ≈ 25 m.
        atSite.setLatitude(39.9087 + 0.000225);
        atSite.setLongitude(116.3975);
        // The position is handed straight to the activity's callback, wrapped as an AMapLocation,
        // bypassing Android's location service.
        activity.onLocationChanged(new AMapLocation(atSite));
        click(screen, R.id.ttv_operation);
        waitFor(() -> "交付".equals(text(screen, R.id.ttv_operation)));
        assertTrue(order("1003").get("isArrived").getAsBoolean());
    }

    @Test
    public void detailByIdIsFilledFromTheServerAndShowsItsProgress() throws Exception {
        logIn();
        Intent intent = new Intent(app, OrderDetailForMaintainerConfirmOrder.class).putExtra("orderid", "1002");
        OrderDetailForMaintainerConfirmOrder activity = Robolectric.buildActivity(OrderDetailForMaintainerConfirmOrder.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        // The fields fill only when the server's answer for 1002 arrives, so the test waits for
        // the id before reading the rest.
        waitFor(() -> "1002".equals(text(screen, R.id.tv_orderid)));
        assertEquals("翠湖小区", text(screen, R.id.tv_handle_projectname));
        assertEquals("翠湖小区1号楼", text(screen, R.id.tv_reparisite));
        assertEquals("卧室暖气不热", text(screen, R.id.tv_comment));
        assertEquals("已排气", text(screen, R.id.tv_submitted_comment));

        click(screen, R.id.ttv_check_progress);
        Intent progress = shadowOf(activity).getNextStartedActivity();
        assertEquals(TheRepairProgressActivity.class.getName(), progress.getComponent().getClassName());
        // The progress screen receives the order id, not the order itself.
        assertEquals("1002", progress.getStringExtra("orderid"));
    }

    @Test
    public void arrivalReadsTheFixesThatComeAfterTheScreenWasPausedAndResumed() throws Exception {
        RepairOrderDetailWithMapActivity activity = openTodaysRepairAt(39.9087 + 0.05, 116.3975);
        View screen = activity.getWindow().getDecorView();
        click(screen, R.id.ttv_operation);
        waitFor(() -> "确认到达".equals(text(screen, R.id.ttv_operation)));
        // The worker locks the phone on the way and opens it again at the site.
        new Instrumentation().callActivityOnPause(activity);
        new Instrumentation().callActivityOnResume(activity);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location atSite = new Location(LocationManager.GPS_PROVIDER);
        atSite.setLatitude(39.9087);
        atSite.setLongitude(116.3975);
        // Each try stamps the position with the current time so it counts as new, then feeds it
        // again. 39.93 lies between the start at 39.9587 and the site at 39.9087. A start location
        // below 39.93 therefore means the later position replaced the earlier one.
        waitFor(() -> {
            atSite.setTime(System.currentTimeMillis());
            shadowOf(lm).simulateLocation(atSite);
            // mStartLocation is private, so it is read by reflection.
            return ((LatLonPoint) ReflectionHelpers.getField(activity, "mStartLocation")).getLatitude() < 39.93;
        });
        click(screen, R.id.ttv_operation);
        waitFor(() -> "交付".equals(text(screen, R.id.ttv_operation)));
    }

    @Test
    public void detailByIdStopsTheHeadingSensorWhenClosed() throws Exception {
        logIn();
        Intent intent = new Intent(app, OrderDetailForMaintainerConfirmOrder.class).putExtra("orderid", "1002");
        // Setup is followed by destroy. After closing, no sensor listener may stay registered.
        Activity activity = Robolectric.buildActivity(OrderDetailForMaintainerConfirmOrder.class, intent).setup().destroy().get();
        assertTrue(shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE)).getListeners().isEmpty());
    }

    /**
     * Opens today's repair 1003 as its list row does, with the worker at the given place (fed to
     * Android's location service), and accepts the reminder to navigate there.
     */
    private RepairOrderDetailWithMapActivity openTodaysRepairAt(double lat, double lng) throws Exception {
        logIn();
        // Both location permissions are granted so the screen can ask for updates without a
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled so that simulated positions reach listeners.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        // Fetches today's repairs from the backend with the same API the list uses and takes the
        // first order, which the tests expect to be 1003. Blocking keeps the call in step with the
        // test.
        WorkOrderListBean.BodyBean bean = ServiceFactory.getRepairapis().getWorkOrderListFormaintainer(2, 0, 5).toBlocking().first().getBody().get(0);
        // Sends the same extras that a today's-repairs row sends: the order and the button label.
        Intent intent = new Intent(app, RepairOrderDetailWithMapActivity.class).putExtra("REPAIR_DETAIL", bean).putExtra("buttontype", "交付");
        RepairOrderDetailWithMapActivity activity = Robolectric.buildActivity(RepairOrderDetailWithMapActivity.class, intent).setup().get();
        MapView map = activity.findViewById(R.id.mapview);
        // The position is re-sent with a fresh time on every try, until the map reports a position
        // of its own.
        waitFor(() -> {
            here.setTime(System.currentTimeMillis());
            shadowOf(lm).simulateLocation(here);
            return map.getMap().getMyLocation() != null;
        });
        // Once the position is known, the reminder to navigate shows. Pressing its positive button
        // accepts it.
        AlertDialog reminder = (AlertDialog) ShadowDialog.getLatestDialog();
        click(reminder.getButton(DialogInterface.BUTTON_POSITIVE));
        return activity;
    }
}
