// Stand-in for the DIO archive reader under its obfuscated name (outside code, not served). Its archive format is
// the maker's and is not read here: opening an archive fails as an unreadable one does.
package com.meituan.dio.easy;

import java.io.File;
import java.io.IOException;

public class a {
    private final String path;

    public a(String path) {
        this.path = path;
    }

    /** Extracts the archive's file to the target. */
    public void n(File target) throws IOException {
        throw new IOException("DIO archive not readable: " + path);
    }
}
