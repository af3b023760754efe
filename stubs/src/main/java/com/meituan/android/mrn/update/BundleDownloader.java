// Stand-in for the MRN engine's bundle downloader (not in the first commit): fetches a bundle's zip
// package from its address, checks it against the package's MD5, and installs it.
package com.meituan.android.mrn.update;

import android.content.Context;
import android.net.Uri;

import com.meituan.android.mrn.debug.DebugBundleDelegate;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNBundleManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URL;
import java.security.MessageDigest;

public class BundleDownloader {
    private final Context context;

    public BundleDownloader(Context context, DebugBundleDelegate delegate) {
        this.context = context;
    }

    /** Settles the callback once: success when the package is installed, else failure with why. */
    public void download(ResponseBundle bundle, boolean force, BundleUpdateCallback callback) {
        try {
            File zip = File.createTempFile("mrn_bundle", ".zip", context.getCacheDir());
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            try (InputStream in = new URL(bundle.url).openStream(); OutputStream out = new FileOutputStream(zip)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    md5.update(buffer, 0, n);
                }
            }
            String hash = String.format("%032x", new BigInteger(1, md5.digest()));
            if (bundle.zipMd5 != null && !bundle.zipMd5.equalsIgnoreCase(hash)) {
                callback.onFailure(new BundleUpdateCallback.DownloadFailure("zipMd5 mismatch", null));
                return;
            }
            MRNBundle installed = MRNBundleManager.sharedInstance().installBundleFromZipFile(Uri.fromFile(zip));
            zip.delete();
            if (installed == null) {
                callback.onFailure(new BundleUpdateCallback.DownloadFailure("no bundle in the package", null));
            } else {
                callback.onSuccess(new BundleUpdateCallback.DownloadSuccess(installed.name));
            }
        } catch (Exception e) {
            callback.onFailure(new BundleUpdateCallback.DownloadFailure(String.valueOf(e.getMessage()), e));
        }
    }
}
