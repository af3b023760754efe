/*
 * A concrete Page with no extra fields, matching only other BasicPage instances that also pass the
 * base activity check.
 */
package com.sankuai.meituan.feedbackblock.pagemonitor.page;

import android.app.Activity;
import android.support.annotation.NonNull;

public final class BasicPage extends Page {

    public BasicPage(@NonNull Activity activity, @NonNull String pageId, @TechStack int techStackType) {
        super(activity, pageId, techStackType);
    }

    @Override
    public boolean isSamePage(@NonNull Page page) {
        return page instanceof BasicPage && super.isSamePage(page);
    }

}
