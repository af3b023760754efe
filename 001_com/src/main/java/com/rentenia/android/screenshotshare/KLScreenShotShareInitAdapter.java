/*
 * Declares a startup hook, run on the UI thread at the application-create stage and marked as not
 * supporting multiple processes, that passes the application and the optional injected poster
 * parameters, privacy token and listeners to c.h().l.
 */
package com.rentenia.android.screenshotshare;

import android.app.Application;
import android.support.annotation.NonNull;

import com.rentenia.android.share.data.DownloadPosterParam;
import com.rentenia.android.share.listener.a;
import com.meituan.android.mmpaas.annotation.AutoWired;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.paladin.b;

public class KLScreenShotShareInitAdapter {
    static {
        b.c(-9039728558719239220L);
    }

    @Init(id = "screenshotshare.init", runOnUI = true, runStage = "appCreate", supportMultipleProcess = false)
    public static void init(@NonNull final Application application,
                            @AutoWired(id = "downloadPosterParams", optional = true) DownloadPosterParam downloadPosterParams,
                            @AutoWired(id = "privacyToken", optional = true) String privacyToken,
                            @AutoWired(id="screenShotListener", optional = true) a screenShotListener,
                            @AutoWired(id="shareListener", optional = true) com.rentenia.android.share.listener.b shareListener) {
        // All five values are forwarded in the order received with no checks here, so any optional
        // value that was not supplied reaches l as it arrived.
        c.h().l(application, downloadPosterParams, privacyToken, screenShotListener, shareListener);
    }
}
