package com.meituan.android.paybase.idcard;

import android.app.IntentService;
import android.content.Intent;

import com.meituan.android.paybase.idcard.utils.IdCardHelper;

import java.io.File;

/** Deletes the photos the ID-card flow left in its cache once the flow has ended. */
public class CleanOcrCacheService extends IntentService {

    public CleanOcrCacheService() {
        super("CleanOcrCacheService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        File[] files = IdCardHelper.getCacheDir(this).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
