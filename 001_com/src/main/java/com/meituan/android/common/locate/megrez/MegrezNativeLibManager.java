package com.meituan.android.common.locate.megrez;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.android.common.locate.reporter.ConfigCenter;
import com.meituan.android.common.locate.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The inertial engine's native libraries, kept in filesDir/megrez_lib: a downloaded engine zip
 * placed there as megrez.zip (onNewZipDownloaded) is unpacked over them at the next SDK start, a library marked for deletion (config key
 * megrez_delete_so) is removed at the next SDK start, and loading loads every library there.
 */
public class MegrezNativeLibManager {
    private static final String LIB_DIR = "megrez_lib";
    private static final String ZIP_NAME = "megrez.zip";
    private static final String KEY_DELETE_SO = "megrez_delete_so";

    private static File libDir(Context context) {
        return new File(context.getFilesDir(), LIB_DIR);
    }

    /**
     * Puts a downloaded engine zip where updateNativeLib unpacks it at the next SDK start.
     */
    public static void onNewZipDownloaded(Context context, File zip) {
        File dir = libDir(context);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        try {
            Files.copy(zip.toPath(), new File(dir, ZIP_NAME).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (Throwable t) {
            LogUtils.log(t);
        }
    }

    public static void deleteSoIfMarked(Context context) {
        SharedPreferences preferences = ConfigCenter.getConfigSharePreference(context);
        if (!preferences.getBoolean(KEY_DELETE_SO, false)) {
            return;
        }
        File[] files = libDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".so")) {
                    file.delete();
                }
            }
        }
        preferences.edit().putBoolean(KEY_DELETE_SO, false).apply();
    }

    /**
     * Unpacks the .so entries of a downloaded megrez.zip into the library folder, then removes the
     * zip; a broken zip is removed too.
     */
    public static void updateNativeLib(Context context) {
        File dir = libDir(context);
        File zip = new File(dir, ZIP_NAME);
        if (!zip.exists()) {
            return;
        }
        try (ZipFile zipFile = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = new File(entry.getName()).getName();
                if (entry.isDirectory() || !name.endsWith(".so")) {
                    continue;
                }
                try (InputStream in = zipFile.getInputStream(entry);
                     OutputStream out = new FileOutputStream(new File(dir, name))) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        } catch (Throwable t) {
            LogUtils.log(t);
        }
        zip.delete();
    }

    /**
     * True when at least one library was there and every one of them loaded.
     */
    public static boolean loadNativeLibrary(Context context) {
        File[] files = libDir(context).listFiles();
        boolean loaded = false;
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".so")) {
                    try {
                        System.load(file.getAbsolutePath());
                        loaded = true;
                    } catch (Throwable t) {
                        LogUtils.log(t);
                        return false;
                    }
                }
            }
        }
        return loaded;
    }
}
