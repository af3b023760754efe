/*
 * Unpacks an offline bundle zip. The bundle.json entry holds a JSON array of resource
 * descriptions, and every other entry is named by a decimal index into that array. parse builds a
 * resource info for each such entry, tags it with the given scope, group and a fallback timestamp,
 * and collects its service config; entries the callback wants are streamed to it through onRes,
 * and onFinish then receives the full config list. The zip is closed when parse returns, so
 * streams handed to onRes must be read inside that call.
 */
package com.dianping.titans.service;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KNBWebManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;

// Entry: bundle.json #{dec:index} -> resource
public final class OffBundleParser {

    private static final String TAG = "knb_obpr";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * For each resource entry the parser calls isResNeed and, only if it returns true, onRes;
     * onFinish is called once, and only when the whole bundle parsed without an exception.
     */
    interface ICallback {
        boolean isResNeed(final NetResult.OffBundleResInfo info);

        void onRes(final NetResult.OffBundleResInfo info, final InputStream inStream);

        void onFinish(final List<ServiceConfig> infos);
    }

    public OffBundleParser() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "47f5b89f0d48dbd26341a6a55b5052d9", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "47f5b89f0d48dbd26341a6a55b5052d9", new Class[0], void.class);
        }
    }

    public static void parse(final String scope, final String group, final File bundle,
            final OffBundleParser.ICallback cb) throws Exception {
        if (PatchProxy.isSupport(new Object[]{scope, group, bundle, cb}, null, changeQuickRedirect, true, "0effa74e012a4cd7d365eb358cb541d7", 4611686018427387904L, new Class[]{String.class, String.class, File.class, ICallback.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{scope, group, bundle, cb}, null, changeQuickRedirect, true, "0effa74e012a4cd7d365eb358cb541d7", new Class[]{String.class, String.class, File.class, ICallback.class}, void.class);
            return;
        }
        ZipFile zipFile = null;
        try {
            // One time shared by every resource whose stamp is missing, so all of them get the
            // same value.
            final long now = System.currentTimeMillis();

            zipFile = new ZipFile(bundle);
            final Enumeration<? extends ZipEntry> entries = zipFile.entries();
            if (null == entries) {
                throw new RuntimeException("no entry");
            }
            final ArrayList<ZipEntry> resEntries = new ArrayList<>();
            InputStream infoStream = null;
            while (entries.hasMoreElements()) {
                final ZipEntry entry = entries.nextElement();
                if ("bundle.json".equals(entry.getName())) {
                    infoStream = zipFile.getInputStream(entry);
                } else {
                    resEntries.add(entry);
                }
            }
            if (null == infoStream) {
                throw new RuntimeException("no info");
            }
            final ByteArrayOutputStream infoArray = new ByteArrayOutputStream(1024 * 10);
            FileUtil.copyStreamWithClose(infoStream, infoArray);
            // Decoded with the platform default charset.
            JSONArray infoJSON = new JSONArray(new String(infoArray.toByteArray()));
            if (KNBWebManager.isDebug()) {
                Log.e(TAG, "info: " + infoJSON);
            }
            final List<ServiceConfig> confList = new ArrayList<>(infoJSON.length());
            for (final ZipEntry entry : resEntries) {
                final String dexIndex = entry.getName();
                // A name that is not a decimal number, such as a directory entry, throws here and
                // aborts the whole parse; a name of "3" selects the fourth element of the array.
                final int index = Integer.parseInt(dexIndex);
                final NetResult.OffBundleResInfo info = Util.fromJson(infoJSON.optString(index), NetResult.OffBundleResInfo.class);
                if (null == info) {
                    continue;
                }
                if (info.stamp == 0L) {
                    info.stamp = now;
                }
                info.scope = scope;
                info.group = group;
                // The config is collected before isResNeed is asked, so resources the callback
                // drops still appear in the list given to onFinish.
                confList.add(info.asServiceConfig());
                if (!cb.isResNeed(info)) {
                    if (KNBWebManager.isDebug()) {
                        Log.e(TAG, "dropped: " + dexIndex);
                    }
                    continue;
                }
                cb.onRes(info, zipFile.getInputStream(entry));
            }
            cb.onFinish(confList);
        } finally {
            // Close failures are swallowed so they cannot replace an exception thrown above.
            if (null != zipFile) {
                try {
                    zipFile.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

}
