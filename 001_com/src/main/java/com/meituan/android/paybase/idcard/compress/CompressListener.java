/*
 * Reports one image compression: start, compressed path, or failure.
 */
package com.meituan.android.paybase.idcard.compress;

public interface CompressListener {
    void onStart(String source);

    void onSuccess(String source, String compressFile);

    void onError(String source, Exception e);
}
