package com.meituan.epassport.libcore.modules.model;

/**
 * What the QR code of a computer's login page holds: the login's unique id and the page's uuid.
 */
public class APPScanCodeBean {
    private String uniqueId;
    private String uuid;

    public String getUniqueId() {
        return uniqueId;
    }

    public String getUuid() {
        return uuid;
    }
}
