package com.sankuai.android.share.bean;

/**
 * Extra data of a share panel for its listener: the share id and the panel's status ("1" or "0").
 */
public class ShareExtData {
    public String shareId;
    public String status;
}
