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
}
