package com.meituan.android.common.locate.megrez.library.request;

import android.location.Location;

import com.meituan.android.common.locate.megrez.library.RequestConfig;
import com.meituan.android.common.locate.megrez.library.gps.AbsGpsDetector;
import com.meituan.android.common.locate.megrez.library.gps.GpsDetectorProvider;
import com.meituan.android.common.locate.megrez.library.gps.GpsStatusListener;

/**
 * An auto-mode request, driven by GPS: each GPS fix becomes its start location; when the signal is
 * lost it uses the engine from that location and reports positions, and when the signal comes back
 * it stops using it. An engine error (the engine has stopped) ends the reports only.
 */
public class GpsDriveRequestWrapper extends BaseRequestWrapper {

    private boolean tracking;

    private final GpsStatusListener gpsListener = new GpsStatusListener() {
        @Override
        public void onGpsLost() {
            if (!tracking && getRequestConfig().getStartLocation() != null) {
                tracking = true;
                startRealMegrezRequest();
                startReportOut();
            }
        }

        @Override
        public void onGpsGot() {
            stopUsingEngine();
        }

        @Override
        public void onNewGpsLocationGot(Location newLocation) {
            if (newLocation != null) {
                getRequestConfig().setStartLocation(new RequestConfig.StartLocation(newLocation,
                        newLocation.getBearing(), newLocation.getAccuracy(), newLocation.getSpeed()));
            }
        }
    };

    public GpsDriveRequestWrapper(MegrezRequestController controller, RequestListener listener, RequestConfig requestConfig) {
        super(controller, listener, requestConfig);
    }

    @Override
    public void onStart() {
        AbsGpsDetector detector = GpsDetectorProvider.getInstance();
        if (detector != null) {
            detector.addGpsStatusListener(gpsListener);
        }
    }

    @Override
    public void onStop() {
        AbsGpsDetector detector = GpsDetectorProvider.getInstance();
        if (detector != null) {
            detector.removeGpsStatusListener(gpsListener);
        }
        stopUsingEngine();
    }

    @Override
    public void onError(int errorCode) {
        stopReportOut();
    }

    private void stopUsingEngine() {
        if (tracking) {
            tracking = false;
            stopReportOut();
            stopRealMegrezRequest();
        }
    }
}
