package com.meituan.android.common.kitefly;

/** The outcome of one upload: whether the server took it, and the bytes sent. */
public class UploaderResult {
    public boolean isResult;
    public long traffic;
}
