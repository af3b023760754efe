/*
 * Chooses the support-library helper for a FragmentActivity and the platform helper otherwise.
 * Both send the same picker intent with the given request code and extras.
 */
package com.sankuai.titans.widget.picture;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.paladin.b;

public class PictureSelfUtil {

    static {
        b.c(-1631994815570960820L);
    }

    public static void getPictureSelf(Activity activity, int requestCode, Bundle bundle) {
        if (activity instanceof FragmentActivity) {
            PictureSelfV4 pictureSelfV4 = new PictureSelfV4((FragmentActivity) activity);
            pictureSelfV4.getPicture(requestCode, bundle);
        } else {
            PictureSelf pickerSelf = new PictureSelf(activity);
            pickerSelf.getPicture(requestCode, bundle);
        }
    }
}
