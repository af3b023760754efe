/*
 * Holds a location request's settings: whether the start is automatic, a callback interval, and
 * for manual starts an explicit starting point. checkValid decides whether a configuration can be
 * used. A negative interval always fails, automatic mode needs nothing more, and manual mode needs
 * a non-null StartLocation whose own checkValid passes. StartLocation carries latitude, longitude,
 * heading, altitude, cep and speed. The ManualStartMode and AutoStartMode subclasses fix the mode
 * flag, and AutoStartMode leaves the start point null. Many constructors and setters first offer
 * the call to the PatchProxy hot-patch hook and skip their own body when a patch handles it.
 */
package com.meituan.android.common.locate.megrez.library;

import android.location.Location;

import com.meituan.android.common.locate.megrez.library.utils.MegrezLogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RequestConfig {
    /**
     * Class-level patch hook. The subclasses and StartLocation each declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Selects what checkValid requires: in auto mode no start location is needed, in manual mode
     * one must be present and valid.
     */
    private boolean isAutoMode;
    /**
     * Zero is accepted; only a negative value makes checkValid fail.
     */
    private long callbackInterval;
    /**
     * Checked only in manual mode. AutoStartMode sets it to null.
     */
    private StartLocation mStartLocation;

    /**
     * Leaves callbackInterval at 0 and the start location null, so checkValid on a fresh object
     * returns false until a valid start location is set or auto mode is turned on.
     */
    public RequestConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Instance form of the patch check: it passes this and false, and when a patch handles
        // construction the field setup below is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7592eb110265877f61b85193ae9c0468",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7592eb110265877f61b85193ae9c0468");
            return;
        }
        isAutoMode = false;
    }

    public RequestConfig(boolean isAutoMode, long callbackInterval, StartLocation mStartLocation) {
        // The boolean is boxed as a Byte of 1 or 0 for the patch hook.
        Object[] objArr = {new Byte(isAutoMode ? (byte) 1 : 0), new Long(callbackInterval), mStartLocation};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "35148b19deea29877f1e63daee8d9c8e",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "35148b19deea29877f1e63daee8d9c8e");
            return;
        }
        this.isAutoMode = false;
        this.isAutoMode = isAutoMode;
        this.callbackInterval = callbackInterval;
        this.mStartLocation = mStartLocation;
    }

    public StartLocation getStartLocation() {
        return mStartLocation;
    }

    /**
     * No patch check here, unlike setCallbackInterval. Null is accepted, but it makes a
     * manual-mode config fail checkValid.
     */
    public void setStartLocation(StartLocation startLocation) {
        this.mStartLocation = startLocation;
    }

    public boolean isAutoMode() {
        return isAutoMode;
    }

    /**
     * Switching to manual mode afterwards means checkValid passes only if a valid start location
     * is also set.
     */
    public void setAutoMode(boolean autoMode) {
        isAutoMode = autoMode;
    }

    public long getCallbackInterval() {
        return callbackInterval;
    }

    /**
     * Stores any value, including negatives; those are rejected only later, by checkValid.
     */
    public void setCallbackInterval(long callbackInterval) {
        Object[] objArr = {new Long(callbackInterval)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c727a257ffeb992bcdecc7c3f0ae7adb",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c727a257ffeb992bcdecc7c3f0ae7adb");
            return;
        }
        this.callbackInterval = callbackInterval;
    }

    /**
     * 判断配置是否正确
     *
     * @return true 为合法
     */
    public boolean checkValid() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "563a573c5cf4929b299a6b48cb4af51e",
                4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false,
                    "563a573c5cf4929b299a6b48cb4af51e")).booleanValue();
        } else if (callbackInterval < 0) {
            MegrezLogUtils.d("exception:interval too short");
            return false;
        } else if (!isAutoMode) {
            // Manual mode: a missing start location is logged and fails, otherwise the result is
            // the start location's own check, which is not logged.
            if (mStartLocation == null) {
                MegrezLogUtils.d("exception:not valid force mode params");
                return false;
            } else if (mStartLocation.checkValid()) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Starting point used in manual mode. Its fields are public, so values written directly skip
     * the setters' patch hook.
     */
    public static class StartLocation {
        public static ChangeQuickRedirect changeQuickRedirect;
        public double latitude;
        public double longitude;
        public double heading;
        public double altitude;
        public double cep;
        public double speed;

        public StartLocation() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a68d5c45339fc24ac778fc38893e3da7",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a68d5c45339fc24ac778fc38893e3da7");
                return;
            }
            // Defaults cep to 1 and speed to 0. Latitude and longitude stay 0, so checkValid fails
            // until both are set to non-zero values.
            cep = 1;
            speed = 0;
        }

        /**
         * Parameters come as latitude, longitude, altitude, heading, which differs from the field
         * order, but each is assigned by name below.
         */
        public StartLocation(double latitude, double longitude, double altitude, double heading, double cep, double speed) {
            Object[] objArr = {new Double(latitude), new Double(longitude), new Double(altitude), new Double(heading), new Double(cep), new Double(speed)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7c47992ea79d309bc0c2a8ee52bdfad9",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7c47992ea79d309bc0c2a8ee52bdfad9");
                return;
            }
            this.latitude = latitude;
            this.longitude = longitude;
            this.heading = heading;
            this.altitude = altitude;
            this.cep = cep;
            this.speed = speed;
        }

        @Deprecated
        public StartLocation(Location startLocation, double heading, double cep, double speed) {
            // Latitude, longitude and altitude are read from the Android Location through the main
            // constructor, so startLocation must not be null. The patch check below runs after the
            // fields are already set and does not end the constructor early.
            this(startLocation.getLatitude(), startLocation.getLongitude(), startLocation.getAltitude(), heading, cep, speed);
            Object[] objArr = {startLocation, new Double(heading), new Double(cep), new Double(speed)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "43a454a36fbc411157a42981b8f9dc72",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "43a454a36fbc411157a42981b8f9dc72");
            }
        }

        public double getSpeed() {
            return speed;
        }

        /**
         * None of the StartLocation setters check ranges; only heading, latitude and longitude are
         * tested, and only in checkValid.
         */
        public void setSpeed(double speed) {
            Object[] objArr = {new Double(speed)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4d58c3df9c9a5b210a4ac9814907e302",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4d58c3df9c9a5b210a4ac9814907e302");
                return;
            }
            this.speed = speed;
        }

        /**
         * 设置纬度
         *
         * @param latitude 纬度
         */
        public void setLatitude(double latitude) {
            Object[] objArr = {new Double(latitude)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b9506a123925f3a4526ab4552808ab48",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b9506a123925f3a4526ab4552808ab48");
                return;
            }
            this.latitude = latitude;
        }

        /**
         * 设置经度
         *
         * @param longitude 经度
         */
        public void setLongitude(double longitude) {
            Object[] objArr = {new Double(longitude)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e58544325c15e04f65436f53cd3335ba",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e58544325c15e04f65436f53cd3335ba");
                return;
            }
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getHeading() {
            return heading;
        }

        public void setHeading(double heading) {
            Object[] objArr = {new Double(heading)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7d1a6156619ebfb1e53b4ce4ea7e95eb",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7d1a6156619ebfb1e53b4ce4ea7e95eb");
                return;
            }
            this.heading = heading;
        }

        public double getCep() {
            return cep;
        }

        public void setCep(double cep) {
            Object[] objArr = {new Double(cep)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4f514d1a7c53e4a0d305a05961a13c2d",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4f514d1a7c53e4a0d305a05961a13c2d");
                return;
            }
            this.cep = cep;
        }

        public double getAltitude() {
            return altitude;
        }

        public void setAltitude(double altitude) {
            Object[] objArr = {new Double(altitude)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d83ea36566494378f9a0ace563e44877",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d83ea36566494378f9a0ace563e44877");
                return;
            }
            this.altitude = altitude;
        }

        /**
         * 判断配置是否正确
         *
         * @return true 为合法
         */
        public boolean checkValid() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "215907426b4b851625916c1538e6fbf1",
                    4611686018427387904L)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false,
                        "215907426b4b851625916c1538e6fbf1")).booleanValue();
            } else if (heading < -180 || heading > 180 || latitude == 0 || longitude == 0) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * 强制定位模式
     */
    public static class ManualStartMode extends RequestConfig {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Manual mode, so checkValid succeeds only if startLocation is non-null and passes its own
         * check.
         */
        public ManualStartMode(long callbackInterval, StartLocation startLocation) {
            super(false, callbackInterval, startLocation);
        }
    }

    /**
     * 自动定位模式
     */
    public static class AutoStartMode extends RequestConfig {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Auto mode with a null start location, so as built, checkValid depends only on the
         * interval being non-negative.
         */
        public AutoStartMode(long callbackInterval) {
            super(true, callbackInterval, null);
        }
    }


}
