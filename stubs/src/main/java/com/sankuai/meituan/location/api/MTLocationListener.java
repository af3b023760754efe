// Stand-in for the location SDK's update listener (outside code, not served): told of each fix.
package com.sankuai.meituan.location.api;

public interface MTLocationListener {
    void onMTLocationChanged(MTLocation location);
}
