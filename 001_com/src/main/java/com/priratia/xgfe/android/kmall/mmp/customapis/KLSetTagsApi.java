/*
 * Forwards a map of tags from the caller to the statistics channel under the fixed label "search".
 * a() returns a new function object each time. onInvoke needs both the bean and its tags map to be
 * non-null. Otherwise, or if the update throws, it replies with a failure with code 10000.
 */
package com.priratia.xgfe.android.kmall.mmp.customapis;

import android.support.annotation.Keep;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.main.IApiCallback;
import com.priratia.xgfe.android.kmall.utils.AppLogger;

import java.util.Map;

import org.json.JSONObject;

public class KLSetTagsApi implements com.meituan.mmp.lib.api.d<KLSetTagsApi.KLSetTagsApiFunction> {
    static {
        com.meituan.android.paladin.b.c(-6820676170731365877L);
    }

    @Override
    public KLSetTagsApiFunction a() {
        return new KLSetTagsApiFunction();
    }

    static class KLSetTagsApiFunction extends ApiFunction<SetTagsParams, JSONObject> {

        @Override
        public void onInvoke(String apiName, SetTagsParams bean, IApiCallback callback) {
            try {
                // A missing tags map gets the same "params is null" message as a missing bean. An
                // empty map passes this check and is forwarded.
                if (bean != null && bean.tags != null) {
                    AppLogger.info("MMP=>KLSetTagsApi");

                    Statistics.getChannel().updateTag("search", bean.tags);
                    // The success reply carries no data and says nothing about what updateTag did
                    // with the map.
                    returnSuccess(new JSONObject(), callback);
                } else {
                    returnFail(10000, "klSetTags params is null", callback);
                    AppLogger.warn("MMP=>klSetTags params is null");
                }
            } catch (Throwable throwable) {
                AppLogger.error(throwable, "MMP=>klSetTags error");
                returnFail(10000, "klSetTags error:" + throwable.toString(), callback);
            }
        }
    }

    @Keep
    static class SetTagsParams extends Empty {
        /**
         * The values are typed Object, so they are handed to updateTag in whatever form the
         * parameter parsing produced.
         */
        public Map<String, Object> tags;
    }

}
