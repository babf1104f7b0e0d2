// Stand-in for AMap's overlay package, which no served jar holds: draws a drive route on the map.
package com.amap.api.maps2d.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteOverlay {
    private final AMap mAMap;
    private final List<LatLng> mPoints = new ArrayList<LatLng>();
    private final List<Marker> mMarkers = new ArrayList<Marker>();
    private Polyline mPolyline;

    /**
     * The context and through points are not used in this stub, unlike AMap's route overlay, which
     * also places a marker on the map for each through point.
     */
    public DrivingRouteOverlay(Context context, AMap amap, DrivePath path, LatLonPoint start, LatLonPoint end,
                               List<LatLonPoint> throughPoints) {
        mAMap = amap;
        mPoints.add(latLng(start));
        for (DriveStep step : path.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                mPoints.add(latLng(point));
            }
        }
        mPoints.add(latLng(end));
    }

    private static LatLng latLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    public void setNodeIconVisibility(boolean visible) {
        // Both callers hide the step nodes, so none are drawn.
    }

    public void addToMap() {
        mPolyline = mAMap.addPolyline(new PolylineOptions().addAll(mPoints).color(Color.BLUE).width(12));
        mMarkers.add(mAMap.addMarker(new MarkerOptions().position(mPoints.get(0)).title("起点")));
        mMarkers.add(mAMap.addMarker(new MarkerOptions().position(mPoints.get(mPoints.size() - 1)).title("终点")));
    }

    public void removeFromMap() {
        if (mPolyline != null) {
            mPolyline.remove();
            mPolyline = null;
        }
        for (Marker marker : mMarkers) {
            marker.remove();
        }
        mMarkers.clear();
    }

    public void zoomToSpan() {
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        for (LatLng point : mPoints) {
            bounds.include(point);
        }
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 50));
    }
}
