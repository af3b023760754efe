/*
 * Starts a picker activity through a headless GetResultFragment and passes the returned extras to
 * MediaWidget's picker callback. getPhoto gets or adds the fragment through GetResult and launches
 * the intent with the given request code. On result it forwards intent.getExtras(), or null when
 * no intent came back.
 */
package com.sankuai.titans.widget.getresult;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.sankuai.titans.widget.MediaWidget;

/** 相册选择后的返回结果, 调用getPhoto */
public class GetPhotoResult extends GetResult<GetResultFragment> {

    public GetPhotoResult(FragmentActivity activity) {
        super(activity);
    }

    @Override
    protected GetResultFragment newFragment() {
        return new GetResultFragment();
    }

    public void getPhoto(Intent intent, int requestCode) {
        getFragment().startActivityGetResult(intent, requestCode, new IGetResultCallback() {
            @Override
            public void handleResult(Intent intent) {
                if (null != intent) {
                    MediaWidget.getInstance().raisePickerCallback(intent.getExtras());
                } else {
                    MediaWidget.getInstance().raisePickerCallback(null);
                }
            }
        });
    }
}
