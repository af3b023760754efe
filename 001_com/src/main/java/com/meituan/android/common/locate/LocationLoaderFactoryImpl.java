/*
 * Builds MtLocationLoader instances over one shared MasterLocator. The factory itself only reads
 * the timeout from the LoadConfig and picks a looper, the main one by default. On start, each
 * loader either posts a cached fix or subscribes to updates and posts a timeout. Whichever answer
 * arrives first is delivered, and stopWaiting cancels the rest.
 */
package com.meituan.android.common.locate;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.Loader;

/**
 * Makes loaders that answer one location from the master locator each time they are started.
 */
public class LocationLoaderFactoryImpl implements LocationLoaderFactory {
    /**
     * Milliseconds to wait for a fresh fix when the config gives no usable locationTimeout.
     */
    static final long DEFAULT_TIMEOUT = 15000;

    private final MasterLocator masterLocator;

    public LocationLoaderFactoryImpl(MasterLocator masterLocator) {
        this.masterLocator = masterLocator;
    }

    @Override
    public Loader<MtLocation> createMtLocationLoader(Context context, LoadStrategy strategy, LoadConfig config) {
        // Without a given looper, location callbacks and the timeout run on the main thread.
        return createMtLocationLoader(context, strategy, config, Looper.getMainLooper());
    }

    @Override
    public Loader<MtLocation> createMtLocationLoader(Context context, LoadStrategy strategy, LoadConfig config, Looper looper) {
        return new MtLocationLoader(context, masterLocator, strategy, timeoutOf(config), looper);
    }

    /**
     * Example: "5000" gives 5000, while a null config, a missing key or "5s" all give
     * DEFAULT_TIMEOUT.
     */
    static long timeoutOf(LoadConfig config) {
        String value = config == null ? null : config.get("locationTimeout");
        try {
            return value == null ? DEFAULT_TIMEOUT : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return DEFAULT_TIMEOUT;
        }
    }

    /**
     * useCache answers the cached fix at once when there is one; otherwise the loader waits for a
     * fresh fix until the timeout, then answers the cached fix, or null when the device has none.
     */
    static class MtLocationLoader extends Loader<MtLocation> implements LocationListener {
        private final MasterLocator masterLocator;
        private final LoadStrategy strategy;
        private final long timeout;
        private final Handler handler;
        /**
         * True from start until the first answer or a stop. finish delivers only while it is set,
         * so a late fix, the timeout or a queued cached result can't deliver a second time.
         */
        private boolean waiting;

        private final Runnable onTimeout = new Runnable() {
            @Override
            public void run() {
                finish(masterLocator.getLastKnownLocation());
            }
        };

        MtLocationLoader(Context context, MasterLocator masterLocator, LoadStrategy strategy, long timeout, Looper looper) {
            super(context);
            this.masterLocator = masterLocator;
            this.strategy = strategy;
            this.timeout = timeout;
            this.handler = new Handler(looper);
        }

        @Override
        protected void onStartLoading() {
            final MtLocation cached = strategy == LoadStrategy.useCache ? masterLocator.getLastKnownLocation() : null;
            waiting = true;
            if (cached != null) {
                // The cached fix is delivered later on the handler's looper, not from inside
                // onStartLoading. A stop before it runs clears waiting, so the posted finish does
                // nothing.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        finish(cached);
                    }
                });
                return;
            }
            // Updates and the timeout are both tied to the handler's looper, so with
            // DeviceMasterLocator both callbacks run on one thread.
            masterLocator.requestLocationUpdates(this, handler.getLooper());
            handler.postDelayed(onTimeout, timeout);
        }

        @Override
        protected void onStopLoading() {
            stopWaiting();
        }

        @Override
        protected void onReset() {
            stopWaiting();
        }

        /**
         * Clears waiting first, so any callback already queued finds nothing to deliver. Then it
         * drops the pending timeout and the location subscription.
         */
        private void stopWaiting() {
            waiting = false;
            handler.removeCallbacks(onTimeout);
            masterLocator.removeUpdates(this);
        }

        void finish(MtLocation location) {
            if (!waiting) {
                return;
            }
            stopWaiting();
            deliverResult(location);
        }

        @Override
        public void onLocationChanged(Location location) {
            // A fresh fix is wrapped with status code 0.
            finish(new MtLocation(location, 0));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
