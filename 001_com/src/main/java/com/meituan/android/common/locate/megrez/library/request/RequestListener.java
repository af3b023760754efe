package com.meituan.android.common.locate.megrez.library.request;

import com.meituan.android.common.locate.megrez.library.model.InertialLocation;

/**
 * A caller of SensorAPI.requestUpdate: told when inertial tracking (PDR) starts and stops for its
 * request, of each reckoned position, and of engine errors.
 */
public interface RequestListener {
    void onPdrStart();

    void onPdrStop();

    void onDataReceive(InertialLocation inertialLocation);

    void onInnerErrorHappend(int error);
}
