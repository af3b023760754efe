package com.meituan.android.common.locate.megrez.library.request;

import com.meituan.android.common.locate.megrez.library.model.InertialLocation;

/**
 * What a request wrapper asks of the request manager: to count it as using the engine or not, and
 * the engine's current position.
 */
public interface MegrezRequestController {
    void startRealListener(BaseRequestWrapper baseRequestWrapper);

    void stopRealListener(BaseRequestWrapper baseRequestWrapper);

    InertialLocation getCurrentLocation();
}
