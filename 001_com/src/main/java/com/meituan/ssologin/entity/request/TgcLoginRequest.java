package com.meituan.ssologin.entity.request;

/**
 * Asks the account server for an ssoid with the ticket-granting cookie (tgc) of an earlier login.
 */
public class TgcLoginRequest {
    private final String clientId;
    private final String tgc;
    private final String deviceInfo;

    public TgcLoginRequest(String clientId, String tgc, String deviceInfo) {
        this.clientId = clientId;
        this.tgc = tgc;
        this.deviceInfo = deviceInfo;
    }

    public String getClientId() {
        return clientId;
    }

    public String getTgc() {
        return tgc;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }
}
