// Stand-in for the pay SDK's image file helper (outside code, not served): a file's bytes as Base64.
package com.meituan.android.paybase.utils;

import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class ImageFileUtils {

    public static String encodeFile(String path) throws IOException {
        return Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP);
    }
}
