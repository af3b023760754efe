package com.meituan.android.paybase.idcard.bean;

import java.io.Serializable;

/** The server's answer to a photo upload: where the photo now is. */
public class UploadImgResult implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
