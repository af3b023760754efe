// Stand-in for the analytics SDK's FileUtil (com.meituan.android.common.statistics.utils, outside code):
// whether the app's files folder holds a file of that name.
package com.meituan.android.common.statistics.utils;

import android.content.Context;

import java.io.File;

public class FileUtil {
    public static boolean hasFile(Context context, String name) {
        return new File(context.getFilesDir(), name).exists();
    }
}
