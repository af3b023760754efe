/*
 * Face-detection login fragment whose only change is reporting business code 109.
 */
package com.meituan.android.yoda.fragment;

public class FaceDetectionLoginFragment2 extends FaceDetectionLoginFragment {
    @Override
    public int getBizCode() {
        return 109;
    }
}
