package com.meituan.android.paybase.idcard.request;

import com.meituan.android.paybase.idcard.bean.AuthenticationInfo;
import com.meituan.android.paybase.idcard.bean.AuthenticationResult;
import com.meituan.android.paybase.idcard.bean.UploadImgResult;

/** The ID-card requests of the pay server; each answer reaches the caller's request callback. */
public interface IdCardOcrRequestService {
    AuthenticationInfo getAuthentication(String sessionId);

    UploadImgResult uploadIDImg(String image, String sessionId);

    UploadImgResult uploadHandheldImg(String image, String sessionId);

    AuthenticationResult authenticate(String frontUrl, String backUrl, String sessionId);
}
