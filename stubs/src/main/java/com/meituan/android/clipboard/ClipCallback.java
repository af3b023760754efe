// Stand-in for the clipboard SDK's result callback (outside code, not served).
package com.meituan.android.clipboard;

public abstract class ClipCallback {
    public abstract void onSuccess();

    public abstract void onFail(int code, Exception e);
}
