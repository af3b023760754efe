// Stand-in for the location SDK's update request (outside code, not served): the caller's business
// key and how actively it wants fixes.
package com.sankuai.meituan.location.api;

public class MTLocationRequest {
    public enum LocationScene {
        /** Takes the fixes others ask for, and asks for none itself. */
        OBSERVER
    }

    private final String bizKey;
    private LocationScene locationMode;

    public MTLocationRequest(String bizKey) {
        this.bizKey = bizKey;
    }

    public void setLocationMode(LocationScene locationMode) {
        this.locationMode = locationMode;
    }
}
