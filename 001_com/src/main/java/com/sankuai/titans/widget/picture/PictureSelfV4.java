/*
 * Support-library counterpart of PictureSelf for FragmentActivity hosts. getPicture sends the same
 * package-limited picker intent with the caller's extras and starts it, with the request code,
 * from the PictureSelfFragmentV4 that getFragment returns.
 */
package com.sankuai.titans.widget.picture;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.paladin.b;
import com.sankuai.titans.result.v4.GetResultV4;

public class PictureSelfV4 extends GetResultV4<PictureSelfFragmentV4> {

    static {
        b.c(-2435309098956871344L);
    }

    public PictureSelfV4(FragmentActivity activity) {
        super(activity);
    }

    public void getPicture(int requestCode, Bundle bundle) {
        Intent intent = new Intent();
        intent.setPackage(mActivity.getPackageName());
        intent.setAction("com.sankuai.titans.widget.mediapicker");
        intent.putExtras(bundle);
        getFragment().startActivityForResult(intent, requestCode);
    }

    @Override
    protected PictureSelfFragmentV4 newFragment() {
        return new PictureSelfFragmentV4();
    }
}
