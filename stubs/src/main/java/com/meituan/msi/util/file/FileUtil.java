// Stand-in for the MSI container SDK's file helpers (not in the first commit).
package com.meituan.msi.util.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /** A DIO archive, by its name. */
    public static boolean isDioFile(String path) {
        return path != null && path.toLowerCase().endsWith(".dio");
    }

    public static boolean writeToFile(InputStream in, String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyFile(String from, String to) {
        try (InputStream in = new FileInputStream(from)) {
            return writeToFile(in, to);
        } catch (IOException e) {
            return false;
        }
    }

    /** copyFile's options: replace a file at the target, or keep it and copy nothing. */
    public static final int COPY_REPLACE_EXISTING = 0;
    public static final int COPY_KEEP_EXISTING = 1;

    /** A path's file suffix with its dot (".jpg"), or "" when its name has none. */
    public static String getSuffix(String path) {
        if (path == null) {
            return "";
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot <= 0 ? "" : name.substring(dot);
    }

    public static boolean copyStreamToFile(InputStream in, String path) {
        return writeToFile(in, path);
    }

    public static boolean copyFile(String from, String to, int option) {
        if (option == COPY_KEEP_EXISTING && new File(to).exists()) {
            return false;
        }
        return copyFile(from, to);
    }
}
