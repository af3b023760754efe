/*
 * Builds the path locate_common_store/<businessName>/<subdir>/ under the app's internal files
 * directory, taking the subdirectory from SubDirNameProvider; it does not create the directory.
 */
package com.meituan.android.common.locate.reporter.trackoffline.io;

import android.content.Context;

import com.sankuai.meituan.location.collector.utils.SubDirNameProvider;

import java.io.File;

public class FileNameProvider {
    private static final String LOG_STORE_DIR = "locate_common_store";

    public static File getStoreDir(Context context, String businessName){
        return new File(context.getFilesDir(), LOG_STORE_DIR+ "/" + businessName+"/"+ SubDirNameProvider.getInstance(context).getSubDirName() + "/");
    }
}
