/*
 * Keeps one process-wide BabelService, created lazily by init, which also initializes Babel with
 * the given context. report then logs a table name and tag map through Babel.logRT. getService
 * returns null until init has run.
 */
package com.meituan.android.common.locate.babel;

import android.content.Context;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;

import java.util.concurrent.ConcurrentHashMap;

public class BabelService {
    private static final String KITEFLY_TOKEN = "YOUR_KITEFLY_TOKEN";
    private static volatile BabelService sService;

    public static BabelService init(Context context) {
        // Double-checked locking on the volatile field makes Babel.init run once even when several
        // threads call init together.
        if(sService == null){
            synchronized (BabelService.class){
                if(sService == null) {
                    sService = new BabelService();

                    Babel.init(context);
                }
            }
        }
        return sService;
    }

    public static BabelService getService() {
        return sService;
    }

    public void report(String tableName, ConcurrentHashMap tags) {
        // The table name serves as both the builder's name and its tag; the map goes in as
        // optional data with the fixed token.
        Babel.logRT(new Log.Builder(tableName)
                .tag(tableName)
                .optional(tags)
                .token(KITEFLY_TOKEN)
                .build());
    }
}
