/*
 * Background service that reports the worker's position. onCreate starts a task that reschedules
 * itself on a handler, and each run reads the last location and posts it with the saved account to
 * the server. onDestroy removes the task so no further reports follow. The server's answers are
 * ignored.
 */
package com.quabevo.maintain.receiver;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.IBinder;

import com.quabevo.maintain.bean.RepairRequsetBaseBean;
import com.quabevo.maintain.network.ServiceFactory;
import com.quabevo.maintain.utils.LocationUtil;
import com.quabevo.maintain.utils.SpUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * While running, sends the worker's last known position with the saved account every minute.
 */
public class LocationUpdateService extends Service {
    /**
     * One minute in milliseconds.
     */
    private static final long INTERVAL = 60 * 1000;
    /**
     * The service creates this on the main thread, so the task runs on the main looper.
     */
    private final Handler mHandler = new Handler();
    private final Runnable mUpdateTask = new Runnable() {
        @Override
        public void run() {
            updatePosition();
            // Rescheduled after every run, so reports come one interval apart, even when no
            // location was available.
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Started once per service life; later startService calls do not add a second loop.
        mHandler.post(mUpdateTask);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Removing the pending callback ends the chain, since each run schedules the next one.
        mHandler.removeCallbacks(mUpdateTask);
        super.onDestroy();
    }

    private void updatePosition() {
        Location location = LocationUtil.getLocation(this);
        // Nothing is sent until a position is known.
        if (location == null) {
            return;
        }
        // Sends longitude before latitude, both as strings built by concatenation, along with the
        // account read from SpUtil.
        ServiceFactory.getRepairapis().updateMaintainerPostion(SpUtil.getUser().getAccount(),
                "" + location.getLongitude(), "" + location.getLatitude())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RepairRequsetBaseBean>() {
                    // Empty handlers drop both answers and errors; the next scheduled run simply
                    // tries again.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(RepairRequsetBaseBean bean) {
                    }
                });
    }
}
