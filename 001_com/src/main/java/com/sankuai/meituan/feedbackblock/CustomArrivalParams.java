/*
 * Request body of the reportArrival MSI call: a required timestamp, an optional page id and
 * free-form dimensions.
 */
package com.sankuai.meituan.feedbackblock;

import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class CustomArrivalParams {
    @MsiParamChecker(required = true)
    public long timeStamp;
    public String pageId;
    /**
     * WebFMsi uses this only when it is a Map; any other value is ignored.
     */
    public Object dimensions;

    static {
        b.c(3848842788638459011L);
    }
}
