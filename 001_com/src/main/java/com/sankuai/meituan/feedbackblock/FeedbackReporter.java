/*
 * Sends feedback-block metrics as tagged log records on one fixed report channel through
 * Babel.logRT. reportPageView turns a page view event into an optional-field map plus details, and
 * reportPageData fixes the tag to feedback_block.
 */
package com.sankuai.meituan.feedbackblock;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.paladin.b;

import java.util.HashMap;
import java.util.Map;

public class FeedbackReporter {

    static {
        b.c(1779103833325270489L);
    }

    public void reportPageView(PageViewEvent event) {
        Map<String, Object> params = new HashMap<>();
        // The returned map is used, not the one passed in, since fillReportData may return a
        // different map.
        params = event.fillReportData(params);
        reportPageData(params, event.getReportDetails(), event.loadDuration);
    }

    public void reportWithTag(@NonNull Map<String, Object> optional,
                              @Nullable String details,
                              @Nullable Long value,
                              @NonNull String tag) {
        XLog.df(FeedbackBlockManager.TAG, "report tag:%s optional:%s value:%s", tag, optional, value);

        Log.Builder builder = new Log.Builder("")
                .reportChannel("prism-report-fsp")
                .lv4LocalStatus(true)
                .tag(tag)
                .optional(optional);
        if (details != null) {
            builder.details(details);
        }
        // A null value leaves the record's value unset instead of writing 0; details are likewise
        // set only when present.
        if (value != null) {
            builder.value(value.longValue());
        }
        Babel.logRT(builder.build());
    }

    public void reportPageData(Map<String, Object> optional, String details, long value) {
        reportWithTag(optional, details, value, "feedback_block");
    }
}
