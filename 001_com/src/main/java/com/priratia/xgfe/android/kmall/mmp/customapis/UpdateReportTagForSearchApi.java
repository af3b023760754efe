/*
 * Lets the mini-program update the statistics channel's "search" tag with the source the search
 * came from. onInvoke passes the parameters to updateReportTag, which builds the tag map and hands
 * it to Statistics.getChannel().updateTag, and then replies success with an empty Object. The
 * outer class returns a new function object on each call unless a runtime patch intervenes. Any
 * throwable, from the tag update included, is answered with failure code 10000 and logged.
 */
package com.priratia.xgfe.android.kmall.mmp.customapis;

import android.content.Intent;
import android.support.annotation.Keep;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.paladin.b;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.lib.api.d;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.utils.AppLogger;

import java.util.HashMap;
import java.util.Map;

public class UpdateReportTagForSearchApi implements
        d<UpdateReportTagForSearchApi.UpdateReportTagForSearchApiFunction> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(-352549071792124786L);
    }

    @Override
    public UpdateReportTagForSearchApiFunction a() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 6416730)) {
            return (UpdateReportTagForSearchApiFunction) PatchProxy.accessDispatch(new Object[]{}, this,
                    changeQuickRedirect, 6416730);
        }
        return new UpdateReportTagForSearchApiFunction();
    }

    static class UpdateReportTagForSearchApiFunction extends ApiFunction<SourceFromBean, Object> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public UpdateReportTagForSearchApiFunction() {
        }

        @Override
        public void onInvoke(String s, SourceFromBean sourceFromBean, IApiCallback iApiCallback) {
            if (PatchProxy.isSupport(new Object[]{s, sourceFromBean, iApiCallback}, this,
                    changeQuickRedirect, 13201091)) {
                PatchProxy.accessDispatch(new Object[]{s, sourceFromBean, iApiCallback}, this,
                        changeQuickRedirect, 13201091);
                return;
            }
            try {
                AppLogger.i("MMP=>updateSearchReportTag");
                // A null bean throws inside updateReportTag, so the caller gets failure 10000 and
                // no tag is updated.
                updateReportTag(sourceFromBean);
                returnSuccess(new Object(), iApiCallback);
            } catch (Throwable error) {
                returnFail(10000, "MMP=>updateSearchReportTag error:" + error.toString(), iApiCallback);
                AppLogger.e(error, "MMP=>updateSearchReportTag error");
            }
        }

        @Override
        public void onActivityResult(int requestCode, Intent data,
                                     IApiCallback iApiCallback) {
            if (PatchProxy.isSupport(new Object[]{requestCode, data, iApiCallback}, this,
                    changeQuickRedirect, 263896)) {
                PatchProxy.accessDispatch(new Object[]{requestCode, data, iApiCallback}, this,
                        changeQuickRedirect, 263896);
                return;
            }
            super.onActivityResult(requestCode, data, iApiCallback);
        }

        private void updateReportTag(SourceFromBean bean) {
            if (PatchProxy.isSupport(new Object[]{bean}, this,
                    changeQuickRedirect, 6058525)) {
                PatchProxy.accessDispatch(new Object[]{bean}, this,
                        changeQuickRedirect, 6058525);
                return;
            }
            Map<String, Object> map = new HashMap<>();
            // A null source is stored as a null value, which HashMap allows, and it never matches
            // the checks below.
            map.put("source_from", bean.source);

            // Example: a source of "home" sends {source_from=home}; a source equal to either
            // literal here sends {source_from=that literal, trigger=findMore}.
            if ("购物车页".equals(bean.source) || "商品详情页".equals(bean.source)) {
                map.put("trigger", "findMore");
            }

            // The map is sent under the tag name "search"; anything thrown here reaches onInvoke's
            // catch.
            Statistics.getChannel().updateTag("search", map);
        }
    }

    @Keep
    static class SourceFromBean extends Empty {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Matched against the two literals in updateReportTag with exact equals, so spelling and
         * whitespace must agree.
         */
        public String source;

        public SourceFromBean() {
        }
    }
}
