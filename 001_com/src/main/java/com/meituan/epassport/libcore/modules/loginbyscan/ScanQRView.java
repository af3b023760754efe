package com.meituan.epassport.libcore.modules.loginbyscan;

import android.support.v4.app.FragmentActivity;

import com.google.zxing.Result;

/**
 * What the loginbyscan screen shows of its presenter's requests.
 */
public interface ScanQRView {
    void appScanFail(Throwable ex);

    void appScanSuccess();

    FragmentActivity getFragmentActivity();

    void handleDecodeResult(Result rawResult);

    void showLoading();

    void hideLoading();
}
