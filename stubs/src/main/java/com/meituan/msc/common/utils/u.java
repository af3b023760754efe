// Stand-in for the MSC mini-program SDK's file utilities (outside code, not served).
package com.meituan.msc.common.utils;

import com.meituan.msc.modules.storage.c;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class u {
    private u() {
    }

    /**
     * Deletes the files directly in dir whose names start with prefix, oldest first, until those
     * left take at most limitBytes; a negative limit deletes them all.
     */
    public static c i(File dir, String prefix, long limitBytes) {
        List<File> files = new ArrayList<>();
        File[] listed = dir == null ? null : dir.listFiles();
        long before = 0;
        if (listed != null) {
            for (File file : listed) {
                if (file.isFile() && file.getName().startsWith(prefix)) {
                    files.add(file);
                    before += file.length();
                }
            }
        }
        Collections.sort(files, (x, y) -> Long.compare(x.lastModified(), y.lastModified()));
        long left = before;
        for (File file : files) {
            if (limitBytes >= 0 && left <= limitBytes) {
                break;
            }
            long size = file.length();
            if (file.delete()) {
                left -= size;
            }
        }
        return new c(before, left);
    }
}
