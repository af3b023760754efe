package com.meituan.android.cipstorage;

import android.content.Context;

import java.io.File;

/** Where a business keeps its DIO archives: the "dio" folder among its channel's files. */
class DioStorageHelper {
    private final Context context;

    DioStorageHelper(Context context) {
        this.context = context;
    }

    File getBizDir(String biz) {
        return CIPStorageCenter.requestFilePath(context, biz, "dio");
    }
}
