// Stand-in for the MSI container SDK's app authorization answer (outside code, not served): which of the
// app's permissions the user has granted.
package com.meituan.msi.api.systeminfo;

public class AppAuthorizeResponse {
    public boolean notificationAuthorized;
    public boolean locationAuthorized;
    public boolean cameraAuthorized;
    public boolean microphoneAuthorized;
    public boolean phoneCalendarAuthorized;
}
