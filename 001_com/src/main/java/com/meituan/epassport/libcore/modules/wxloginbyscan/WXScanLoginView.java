package com.meituan.epassport.libcore.modules.wxloginbyscan;

import android.support.v4.app.FragmentActivity;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;

/**
 * What the wxloginbyscan screen shows of its presenter's requests.
 */
public interface WXScanLoginView {
    FragmentActivity getFragmentActivity();

    void showLoading();

    void hideLoading();

    /** The QR code could not be had (no WeChat settings, or WeChat refused the request). */
    void getWXCodeFail();

    void onAuthFinish(OAuthErrCode errCode, String authCode);

    void onAuthGotQrcode(String qrCodeUrl, byte[] imgBuf);

    void onQrcodeScanned();
}
