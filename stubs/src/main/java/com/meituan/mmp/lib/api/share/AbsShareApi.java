// Stand-in for the MMP mini-program SDK's share API bases (outside code, not served): the host app answers
// mtShare in its own AbsMtShare, with the arguments read as the parameter class it names.
package com.meituan.mmp.lib.api.share;

import android.app.Activity;

import com.google.gson.Gson;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.config.AppConfig;
import com.meituan.mmp.main.IApiCallback;

public final class AbsShareApi {
    private static final Gson GSON = new Gson();

    private AbsShareApi() {
    }

    /** The mtShare arguments every share takes. */
    public static class ShareApiParams {
        public String title;
        public String content;
        public String url;
        public String imageUrl;
        public String path;
    }

    /** mtShare: the arguments are read as overrideParamsClass() and handed to the host's onInvoke. */
    public abstract static class AbsMtShare extends ApiFunction<Object, Object> {

        public Class<? extends ShareApiParams> overrideParamsClass() {
            return ShareApiParams.class;
        }

        @Override
        public final void onInvoke(String apiName, Object params, IApiCallback callback) {
            ShareApiParams args = params == null || params instanceof ShareApiParams ? (ShareApiParams) params
                    : GSON.fromJson(params.toString(), overrideParamsClass());
            onInvoke(apiName, args, callback);
        }

        public abstract void onInvoke(String appId, ShareApiParams params, IApiCallback callback);

        /** The running mini program's config: its id is the container's "appId". */
        public AppConfig getAppConfig() {
            AppConfig config = new AppConfig();
            Activity container = getActivity();
            config.appId = container == null ? null : container.getIntent().getStringExtra("appId");
            return config;
        }
    }
}
