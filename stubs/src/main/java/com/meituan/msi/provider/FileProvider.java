// Stand-in for the MSI container SDK's file provider (outside code, not served): maps the container's
// msifile:// URIs to files under the app's files folder.
package com.meituan.msi.provider;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileProvider {
    private final File root;

    public FileProvider(Context context) {
        root = new File(context.getFilesDir(), "msi");
    }

    public String getRealPath(String msiUri) {
        Uri uri = Uri.parse(msiUri);
        String authority = uri.getAuthority() == null ? "" : uri.getAuthority();
        String path = uri.getPath() == null ? "" : uri.getPath();
        return new File(root, authority + path).getAbsolutePath();
    }

    /** A page's file source as a local path: msifile:// URIs map under the container's folder, other paths stay. */
    public String toLocalPath(String source) {
        if (source == null || source.isEmpty()) {
            return source;
        }
        return source.startsWith("msifile://") ? getRealPath(source) : source;
    }

    /** The container's folder for temporary files. */
    public File getTempDir() {
        File dir = new File(root, "tmp");
        dir.mkdirs();
        return dir;
    }

    /** A fresh name in the temporary folder for a file named so. */
    public String createTempFileName(String name, int mode) {
        return "tmp_" + System.nanoTime() + "_" + name;
    }

    /** The container's URI of a file in the temporary folder, by its name. */
    public String toLocalUrl(String tempFileName) {
        return "msifile://tmp/" + tempFileName;
    }
}
