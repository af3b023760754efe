package com.meituan.epassport.libcore.modules.wxloginbyscan;

/**
 * The WeChat QR-code sign-in screen's presenter: it fetches the QR code and follows its scan.
 */
public interface WXScanLoginPresenter {
    /** The screen has taken WeChat's final answer: the presenter stops following the code. */
    void onAuthFinish();

    void onPause();

    void onDestroy();
}
