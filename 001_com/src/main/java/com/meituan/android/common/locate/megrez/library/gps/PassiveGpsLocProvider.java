/*
 * Keeps the latest fix from the "gps" provider by listening on the passive location channel, which
 * carries fixes that other requesters on the device asked for, and turns it into a heading and
 * motion hint. The constructor builds the listener, stores the LocationManager and looper, then
 * registers at once, so updates start arriving on that looper with no further call. The listener
 * writes the last fix and getInertLocationByGps reads it; that field is the only state the two
 * share.
 */
package com.meituan.android.common.locate.megrez.library.gps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.meituan.android.common.locate.megrez.library.MegrezLogUtils;
import com.meituan.android.common.locate.megrez.library.model.InertialLocation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PassiveGpsLocProvider {


    public static ChangeQuickRedirect changeQuickRedirect;
    private LocationListener mPassiveGPSListener;
    private LocationManager mLocationManager;
    /**
     * Only ever set to a fix whose provider is "gps"; null until the first such fix arrives.
     */
    private Location mLastGpsLocation;
    private Looper looper;

    public PassiveGpsLocProvider(Context context, Looper looper) {


        if (PatchProxy.isSupport(new Object[]{context, looper}, this, changeQuickRedirect, false, "8c6a86d4d2a9e3f3cdd0ef8de038031d", 4611686018427387904L, new Class[]{Context.class, Looper.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, looper}, this, changeQuickRedirect, false, "8c6a86d4d2a9e3f3cdd0ef8de038031d", new Class[]{Context.class, Looper.class}, Void.TYPE);
            // When a patch handles construction, this returns before the listener, manager and
            // looper are set, so nothing is registered.
            return;
        }
        this.mPassiveGPSListener = new LocationListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            public void onLocationChanged(Location location) {


                if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, "49d3e217a478dd7580ff72e223a6aba4", 4611686018427387904L, new Class[]{Location.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, "49d3e217a478dd7580ff72e223a6aba4", new Class[]{Location.class}, Void.TYPE);
                } else if (location != null && "gps".equals(location.getProvider())) {
                    PassiveGpsLocProvider.this.mLastGpsLocation = location;
                }
            }

            public void onProviderDisabled(String provider) {

            }

            public void onProviderEnabled(String provider) {

            }

            public void onStatusChanged(String provider, int status, Bundle extras) {

            }
        };
        this.mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.looper = looper;
        registerGPS();
    }

    @SuppressLint({"MissingPermission"})
    private void registerGPS() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "db4122e3b7176012c9b21d1fcd3f0cae", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "db4122e3b7176012c9b21d1fcd3f0cae", new Class[0], Void.TYPE);
            return;
        }
        try {
            // Zero minimum time and distance ask for every passive update, and callbacks run on
            // the looper given to the constructor. Any throwable, such as a SecurityException when
            // location permission is missing, is only logged, which leaves the provider with no
            // updates.
            this.mLocationManager.requestLocationUpdates("passive", 0L, 0.0f, this.mPassiveGPSListener, this.looper);
        } catch (Throwable e) {
            MegrezLogUtils.d(e.getMessage());
        }
    }

    private void unreigsterGps() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "499f59e3c2c73b4102d922bed5402724", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "499f59e3c2c73b4102d922bed5402724", new Class[0], Void.TYPE);
            return;
        }
        try {
            // Removes the same listener registered above; failures are logged the same way.
            this.mLocationManager.removeUpdates(this.mPassiveGPSListener);
        } catch (Throwable e) {
            MegrezLogUtils.d(e.getMessage());
        }
    }

    public InertialLocation getInertLocationByGps() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a990b8cb7b1e1115f20a7c9d47fc788d", 4611686018427387904L, new Class[0], InertialLocation.class)) {
            return (InertialLocation) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a990b8cb7b1e1115f20a7c9d47fc788d", new Class[0], InertialLocation.class);
        }
        // only use a GPS fix no older than 10 seconds
        if (this.mLastGpsLocation == null || System.currentTimeMillis() - this.mLastGpsLocation.getTime() > 10000L) {
            return null;
        }
        InertialLocation inertialLocation = new InertialLocation();
        // Without a bearing the heading is left unset on the new object.
        if (this.mLastGpsLocation.hasBearing()) {
            inertialLocation.setInertHeadingFromGpsBearing(this.mLastGpsLocation.getBearing());
        }
        if (this.mLastGpsLocation.hasSpeed()) {
            // Location speed is in metres per second, so the split is at 8 m/s: 5.0 gives type 1,
            // while 8.0 and above give type 2; with no speed the motion type is left unset.
            if (this.mLastGpsLocation.getSpeed() < 8.0f) {
                inertialLocation.setMotionType(1);
            } else {
                inertialLocation.setMotionType(2);
            }
        }
        return inertialLocation;
    }
}
