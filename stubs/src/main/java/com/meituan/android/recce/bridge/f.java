// Stand-in for the Recce SDK's bridge callback under its obfuscated name (outside code, not served): a bridge's
// answer to the bundle.
package com.meituan.android.recce.bridge;

public interface f {
    void onSuccess(String result);

    void onFail(String error);
}
