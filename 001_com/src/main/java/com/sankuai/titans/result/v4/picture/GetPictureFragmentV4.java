/*
 * Starts a camera or gallery activity and turns its outcome into a single callback. getPicture
 * stores the callback and access token, then launches the intent, and the inherited result hooks
 * later report either a cancel or a resolved file path. The two fields are shared state, so
 * getPicture must run before any result arrives.
 */
package com.sankuai.titans.result.v4.picture;

import android.content.Intent;
import android.net.Uri;

import com.meituan.android.paladin.b;
import com.sankuai.titans.result.IPictureResultCallback;
import com.sankuai.titans.result.util.PicturePathUtil;
import com.sankuai.titans.result.v4.GetResultFragmentV4;

/**
 * 拍照，相册 Fragment
 */
public class GetPictureFragmentV4 extends GetResultFragmentV4 {
    static {
        b.c(8935106746037926570L);
    }

    private IPictureResultCallback mCallback;
    private String mAccessToken;

    public void getPicture(Intent intent, int requestCode, String accessToken, IPictureResultCallback callback) {
        this.mCallback = callback;
        this.mAccessToken = accessToken;
        try {
            // A launch failure is reported as onCancel, so the caller still gets an answer instead
            // of waiting.
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            if (mCallback != null) {
                mCallback.onCancel();
            }
        }
    }

    @Override
    protected void handleActivityCancel() {
        if (mCallback != null) {
            mCallback.onCancel();
        }
    }

    @Override
    protected void handleActivityResult(Intent data) {
        // A missing intent and a missing data URI both end with onResult(null), not onCancel, so
        // callers must treat null as no picture.
        if (data == null) {
            if (mCallback != null) {
                mCallback.onResult(null);
            }
            return;
        }
        Uri uri = data.getData();
        if (uri == null) {
            if (mCallback != null) {
                mCallback.onResult( null);
            }
            return;
        }
        // PicturePathUtil turns the returned URI into a file path using the host activity and the
        // token stored by getPicture.
        String path = PicturePathUtil.getRealPath(getActivity(), uri, mAccessToken);
        if (mCallback != null) {
            mCallback.onResult(path);
        }
    }
}
