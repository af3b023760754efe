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
}
