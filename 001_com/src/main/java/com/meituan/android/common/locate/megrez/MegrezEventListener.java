package com.meituan.android.common.locate.megrez;

import android.location.Location;

import com.meituan.android.common.locate.megrez.library.model.InertialLocation;

/**
 * Stand-in for the inertial-navigation SDK's MegrezEventListener (outside code): told when the SDK and its
 * engine start and stop, of each second's inertial position, of passive GPS fixes, engine messages and errors.
 */
public interface MegrezEventListener {
    void onSDKStart();

    void onSDKStop(String param);

    void onMegrezStart(Location location, double graph, int type);

    void onMegrezStop(String param);

    void onRunningPerSecond(InertialLocation location);

    void onPassiveGpsGot(Location gpsLocation);

    void onReceiveMegrezMsg(String msg);

    void onInnerErrorHappend(int status);
}
