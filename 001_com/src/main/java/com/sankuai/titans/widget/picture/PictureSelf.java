/*
 * Opens the media picker screen for a plain Activity. getPicture builds an intent for the picker
 * action, limits it to the host app's package and copies in the caller's extras. It then starts
 * the intent with the request code from the PictureSelfFragment that getFragment returns.
 */
package com.sankuai.titans.widget.picture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.android.paladin.b;
import com.sankuai.titans.result.app.GetResult;

public class PictureSelf extends GetResult<PictureSelfFragment> {

    static {
        b.c(8401034864524565322L);
    }

    public PictureSelf(Activity activity) {
        super(activity);
    }

    public void getPicture(int requestCode, Bundle bundle) {
        Intent intent = new Intent();
        // Limiting the intent to the host package keeps the action from resolving to picker
        // activities in other apps.
        intent.setPackage(mActivity.getPackageName());
        intent.setAction("com.sankuai.titans.widget.mediapicker");
        intent.putExtras(bundle);
        getFragment().startActivityForResult(intent, requestCode);
    }

    @Override
    protected PictureSelfFragment newFragment() {
        return new PictureSelfFragment();
    }
}
