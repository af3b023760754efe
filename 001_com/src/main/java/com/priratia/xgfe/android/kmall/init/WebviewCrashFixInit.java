/*
 * On Android 9 (P) and later, gives each non-main process its own WebView data directory suffix,
 * taken from its process name or, if that is empty, its pid. The main process instead walks the
 * known webview_data.lock paths. It deletes and recreates any lock file that another holder has
 * locked or that cannot be locked. b() only calls initWebviewDirectory().
 */
package com.priratia.xgfe.android.kmall.init;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.sankuai.common.utils.ProcessUtils;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.HashSet;
import java.util.Set;

public class WebviewCrashFixInit extends com.meituan.android.aurora.u {
    public WebviewCrashFixInit() {
        super("webviewcrashfix.init");
    }

    @Override
    public void b(Application app) {

        initWebviewDirectory();


    }

    /**
     * Recreates the empty lock file only when it was just deleted and is still absent. A failed
     * creation is logged; exceptions are only printed.
     */
    private void createLockFile(File lockFile, boolean fileDeleted) {
        try {
            if (fileDeleted && !lockFile.exists()) {
                if (!lockFile.createNewFile()) {
                    LogUtils2.logInfo(" crateFile for webview_lock is falied");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    private boolean isHuaweiRom() {
        // A google brand is excluded even when the manufacturer is HUAWEI; both comparisons ignore
        // case.
        boolean isHuawei = "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) && !"google".equalsIgnoreCase(Build.BRAND);
        if (isHuawei) {
            return true;
        }
        //MSI有现成的判断工具类
        return com.meituan.msi.util.rom.a.c();
    }

    @TargetApi(Build.VERSION_CODES.P)
    private void deleteStaleWebviewLocks(Context context) {
        String packageDataDir = context.getDataDir().getAbsolutePath();
        // Example: for package com.example with data dir /data/user/0/com.example, the second path
        // is /data/user/0/com.example/app_webview_com.example/webview_data.lock.
        String suffix_name = "_" + context.getPackageName();

        // The Set removes duplicate paths; its iteration order is not fixed.
        Set<String> lockFileSet = new HashSet<>();
        lockFileSet.add(packageDataDir + "/app_webview/webview_data.lock");
        lockFileSet.add(packageDataDir + "/app_webview" + suffix_name + "/webview_data.lock");

        //HUAWEI
        if (isHuaweiRom()) {
            lockFileSet.add(packageDataDir + "/app_hws_webview/webview_data.lock");
            lockFileSet.add(packageDataDir + "/app_hws_webview" + suffix_name + "/webview_data.lock");
        }
        for (String lockFileName : lockFileSet) {
            File lockFile = new File(lockFileName);

            boolean fileDeleted = false;
            //文件存在才需要删除
            if (lockFile.exists()) {
                try (RandomAccessFile lockRaf = new RandomAccessFile(lockFile, "rw")) {
                    // tryLock returns null when another process holds the lock, so the file is
                    // deleted and recreated. A lock already held in this JVM throws
                    // OverlappingFileLockException instead and goes to the catch.
                    FileLock fileLock = lockRaf.getChannel().tryLock();
                    if (fileLock == null) {

                        fileDeleted = lockFile.delete();
                        createLockFile(lockFile, fileDeleted);
                    } else {
                        // The lock was free, so it is released at once and the file is left in
                        // place; try-with-resources then closes the file.
                        fileLock.close();
                    }
                } catch (Exception ex) {
                    // Any failure, including IO errors, deletes the file if it is still present
                    // and then recreates it.
                    fileDeleted = lockFile.exists() ? lockFile.delete() : false;
                    createLockFile(lockFile, fileDeleted);
                }
            }
        }
    }


    public void initWebviewDirectory() {
        // WebView.setDataDirectorySuffix exists only from API 28, so older systems skip all of
        // this.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }

        Context context = KmallApplication.getInstance();
        if (ProcessUtils.isMainProcess(context)) {
            System.out.println("initWebviewDirectory mainProcess");
            deleteStaleWebviewLocks(context);

            return;
        }

        String processName = ProcessUtils.getCurrentProcessName(context);
        if (TextUtils.isEmpty(processName)) {
            processName = String.valueOf(android.os.Process.myPid());
        }

        System.out.println("initWebviewDirectory processName:" + processName);
        // This must run before any WebView is used in this process; otherwise the platform throws
        // IllegalStateException.
        WebView.setDataDirectorySuffix(processName);
    }
}
