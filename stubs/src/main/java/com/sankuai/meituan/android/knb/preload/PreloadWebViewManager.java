// Stand-in for the web container SDK's page preloader (outside code, not served). Which URL a page name preloads comes from
// the container's remote config, which is not available here: every request answers that no
// config is known for the name.
package com.sankuai.meituan.android.knb.preload;

import android.content.Context;

import org.json.JSONObject;

public class PreloadWebViewManager {

    public interface PreloadConfigCallback {
        void onError(String errorMsg);

        void onSuccess(PreloadItem preloadItem);
    }

    private static final PreloadWebViewManager INSTANCE = new PreloadWebViewManager();

    public static PreloadWebViewManager getInstance() {
        return INSTANCE;
    }

    public void preloadPage(Context context, int level, int minLevel, String name, boolean force,
                            JSONObject query, PreloadConfigCallback callback) {
        callback.onError("no preload config for " + name);
    }
}
