// Stand-in for the MMP SDK's image helper (not in the first commit): an image request for a
// mini-program's icon, none for an empty address.
package com.meituan.mmp.lib.utils;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.mmp.lib.config.AppConfig;
import com.squareup.picasso.e0;
import com.squareup.picasso.v;

public class ImageUtils {

    public static e0 createRequest(Context context, String url, AppConfig appConfig) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return v.J0(context).t0(url);
    }
}
