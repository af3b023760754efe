/*
 * A CursorLoader with an empty stop step: stopping the loader no longer cancels it, so a running
 * query is left to finish.
 */
package com.sankuai.meituan.imagepicker.util;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

public class HotfixCursorLoader extends CursorLoader {
    public HotfixCursorLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    protected void onStopLoading() {
        // 重写默认cancelLoad的行为
    }
}
