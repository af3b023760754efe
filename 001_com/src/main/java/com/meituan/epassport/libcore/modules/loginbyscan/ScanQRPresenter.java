package com.meituan.epassport.libcore.modules.loginbyscan;

/**
 * The scanner's request: the code of a computer's login page read by the signed-in app.
 */
public interface ScanQRPresenter {
    void scanCode(String token, String uniqueId, String uuid);

    void stop();

    void destroy();
}
