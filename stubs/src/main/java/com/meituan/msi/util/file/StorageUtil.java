// Stand-in for the MSI container SDK's storage folders (not in the first commit): one folder a kind, under the app's files.
package com.meituan.msi.util.file;

import android.content.Context;

import java.io.File;

public class StorageUtil {

    public static File getStorageDir(Context context, String kind) {
        File dir = new File(context.getFilesDir(), "msi/" + kind);
        dir.mkdirs();
        return dir;
    }
}
