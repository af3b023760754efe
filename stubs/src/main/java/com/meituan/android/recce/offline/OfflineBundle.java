// Stand-in for the Recce SDK's offline bundle (outside code, not served): one installed version of a bundle,
// a folder of its files.
package com.meituan.android.recce.offline;

import java.io.File;

public class OfflineBundle {
    private final File dir;

    public OfflineBundle(File dir) {
        this.dir = dir;
    }

    public String getVersion() {
        return dir.getName();
    }

    /** A bundle with no files is no bundle. */
    public boolean isValid() {
        String[] files = dir.list();
        return files != null && files.length > 0;
    }
}
