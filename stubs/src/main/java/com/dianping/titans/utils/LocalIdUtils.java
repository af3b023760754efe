// Stand-in for the web container SDK's local ids (outside code, not served): a page's local id names a file on this device.
package com.dianping.titans.utils;

import java.io.File;

public class LocalIdUtils {

    /**
     * The file a local id names, or null when there is none.
     */
    public static File getFile(String localId) {
        if (localId == null || localId.isEmpty()) {
            return null;
        }
        File file = new File(localId.startsWith("file://") ? localId.substring(7) : localId);
        return file.isFile() ? file : null;
    }
}
