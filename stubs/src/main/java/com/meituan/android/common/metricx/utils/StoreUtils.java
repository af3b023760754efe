// Stand-in for the performance monitoring SDK's StoreUtils (com.meituan.android.common.metricx.utils, outside
// code): the SDK's files, kept under "metricx" in the app's files folder.
package com.meituan.android.common.metricx.utils;

import android.content.Context;

import java.io.File;

public class StoreUtils {
    public static File getFile(Context context, String name) {
        return new File(new File(context.getFilesDir(), "metricx"), name);
    }
}
