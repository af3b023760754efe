// Stand-in for the MRN engine's bundle manager (not in the first commit): the bundles kept in the MRN
// download folder, one folder each (<name>_<version>), installed from a zip package, locked, deleted.
package com.meituan.android.mrn.engine;

import android.content.Context;
import android.net.Uri;

import com.meituan.android.mrn.common.AppContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class MRNBundleManager {
    private static final MRNBundleManager INSTANCE = new MRNBundleManager();

    public static MRNBundleManager sharedInstance() {
        return INSTANCE;
    }

    private File downloadDir() {
        return BundleStorageManager.getInstance().getDownloadDir();
    }

    public List<MRNBundle> getAllBundles() {
        List<MRNBundle> bundles = new ArrayList<>();
        File[] dirs = downloadDir().listFiles();
        if (dirs != null) {
            for (File dir : dirs) {
                bundles.add(MRNBundle.read(dir));
            }
        }
        return bundles;
    }

    /** The newest kept version of the bundle; null when none is kept. */
    public MRNBundle getBundle(String name) {
        MRNBundle newest = null;
        for (MRNBundle bundle : getAllBundles()) {
            if (bundle != null && bundle.name.equals(name)
                    && (newest == null || compareVersions(bundle.version, newest.version) > 0)) {
                newest = bundle;
            }
        }
        return newest;
    }

    public MRNBundle getBundle(String name, String version) {
        return BundleStorageManager.getInstance().getBundle(name, version);
    }

    /** The bundles the app ships in its assets' mrnbundle folder. */
    public List<String> getPresetBundleInfo() throws IOException {
        Context context = AppContext.getContext();
        if (context == null) {
            throw new IOException("the MRN SDK has no app context");
        }
        return Arrays.asList(context.getAssets().list("mrnbundle"));
    }

    /** Moves the bundle to the mark-to-remove folder, or deletes it at once. */
    public void deleteBundleForDebug(MRNBundle bundle, boolean markToRemove) {
        if (markToRemove) {
            bundle.dir.renameTo(new File(BundleStorageManager.getInstance().getMarkToRemoveDir(), bundle.dir.getName()));
        } else {
            delete(bundle.dir);
        }
    }

    /** Installs the zip package (bundle.json and index.js at its top); null when it holds no bundle. */
    public MRNBundle installBundleFromZipFile(Uri uri) throws IOException {
        File staging = new File(downloadDir().getParentFile(), "staging_" + System.nanoTime());
        staging.mkdirs();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(uri.getPath()))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(staging, entry.getName());
                if (entry.isDirectory() || !file.getCanonicalPath().startsWith(staging.getCanonicalPath())) {
                    continue;
                }
                file.getParentFile().mkdirs();
                copy(zip, file);
            }
        }
        MRNBundle staged = MRNBundle.read(staging);
        if (staged == null) {
            delete(staging);
            return null;
        }
        File target = new File(downloadDir(), staged.name + "_" + staged.version);
        delete(target);
        staging.renameTo(target);
        return MRNBundle.read(target);
    }

    /** No base bundle is loaded here: the task runs at once. */
    public void executeWhenBaseInitialized(Runnable task) {
        task.run();
    }

    public void lockSpecifiedBundle(String name, String version, boolean lock) throws IOException {
        MRNBundle bundle = getBundle(name, version);
        if (bundle == null) {
            throw new IllegalArgumentException("no bundle " + name + "_" + version);
        }
        File mark = new File(bundle.dir, "locked");
        if (lock) {
            mark.createNewFile();
        } else {
            mark.delete();
        }
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static long parse(String part) {
        try {
            return Long.parseLong(part);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void copy(InputStream in, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
