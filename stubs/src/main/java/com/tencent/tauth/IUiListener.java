// Stand-in for the QQ open SDK's result listener (outside code, not served; no QQ app here).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();

    void onWarning(int code);
}
