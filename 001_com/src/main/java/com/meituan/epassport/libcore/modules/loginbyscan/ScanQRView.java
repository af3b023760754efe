package com.meituan.epassport.libcore.modules.loginbyscan;

import android.support.v4.app.FragmentActivity;
import android.os.Bundle;

/**
 * What the loginbyscan screen shows of its presenter's requests.
 */
public interface ScanQRView {
    void appScanFail(Throwable ex);

    void appScanSuccess();

    FragmentActivity getFragmentActivity();

    void handleDecodeResult(k rawResult);

    void onCreate(Bundle icicle);

    void showLoading();

    void hideLoading();

    void onPause();

    void onDestroy();
}
