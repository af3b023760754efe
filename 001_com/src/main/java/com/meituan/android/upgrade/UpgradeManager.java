// Stand-in for the app-update SDK's entry (outside code, not served). Its update server can't be had:
// the app's back-end stand-in keeps the latest version record, and a check asks it under the API host
// that the app's environment setting (KMallEnv) points at, which is why this file is in 001_com. The
// SDK's download and install screens are not rebuilt: a check only answers what it found.
package com.meituan.android.upgrade;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.android.singleton.ContextHolder;
import com.meituan.android.uptodate.model.VersionInfo;
import com.priratia.xgfe.android.kmall.component.env.KMallEnv;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class UpgradeManager {
    /** The update server's latest version record, under the app's API host. */
    private static final String LATEST_VERSION_PATH = "api/app/version/latest";

    private static final int TIMEOUT_MILLIS = 10_000;

    private static final UpgradeManager INSTANCE = new UpgradeManager();

    private volatile b settings;

    private UpgradeManager() {
    }

    public static UpgradeManager J() {
        return INSTANCE;
    }

    public void X(Context context, b settings) {
        this.settings = settings;
    }

    /**
     * Asks the update server on a worker thread and answers the listener on the main thread: the
     * version it offers, updated when its code is above the app's, or the failure when the server
     * can't be reached or gives no version. No upgrade screen is started, so none is reported.
     */
    public void C(boolean showToast, boolean doUpgradeImmediately, a listener) {
        String url = KMallEnv.getInstance().getCurrentApiHost() + LATEST_VERSION_PATH;
        Context context = ContextHolder.getContext();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Runnable answer;
            try {
                VersionInfo info = check(url, appVersionCode(context));
                answer = () -> listener.a(info, false);
            } catch (IOException | RuntimeException e) {
                d failure = new d("update check failed: " + e);
                answer = () -> listener.b(failure);
            }
            Runnable toAsker = answer;
            main.post(() -> {
                // an answer reaches only the app that asked (its context still the app's)
                if (ContextHolder.getContext() == context) {
                    toAsker.run();
                }
            });
        }, "upgrade-check").start();
    }

    private static int appVersionCode(Context context) throws IOException {
        if (context == null) {
            throw new IOException("no app context");
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IOException(e);
        }
    }

    /** The server's record as the SDK's answer: isUpdated when it is newer than versionCode. */
    private static VersionInfo check(String url, int versionCode) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("update server answered HTTP " + connection.getResponseCode());
            }
            JsonObject latest;
            try (Reader body = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                latest = JsonParser.parseReader(body).getAsJsonObject().getAsJsonObject("data");
            }
            if (latest == null) {
                throw new IOException("update server gave no version");
            }
            VersionInfo info = new VersionInfo();
            info.currentVersion = latest.get("versionCode").getAsInt();
            info.isUpdated = info.currentVersion > versionCode;
            info.versionname = latest.get("versionName").getAsString();
            info.changeLog = latest.get("changeLog").getAsString();
            info.appurl = latest.get("downloadUrl").getAsString();
            info.appHttpsUrl = info.appurl.startsWith("https:") ? info.appurl : null;
            info.forceupdate = latest.get("forceUpdate").getAsBoolean() ? 1 : 0;
            return info;
        } finally {
            connection.disconnect();
        }
    }
}
