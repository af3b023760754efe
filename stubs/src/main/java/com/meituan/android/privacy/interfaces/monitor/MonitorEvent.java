// Stand-in for the privacy SDK's monitor event (outside code, not served): one sensitive-API call.
package com.meituan.android.privacy.interfaces.monitor;

public class MonitorEvent {
    public String eventType;
    public String token;
    public String permission;
    public int permissionResult;
    public boolean isBackground;
    public String source;
    public String apiAuthorization;
    public String systemApiCall;
    public boolean reportable;
    public String cacheTime;
    public long timestamp;
}
