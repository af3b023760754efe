package com.priratia.xgfe.android.kmall.component.config.parser;

import android.support.annotation.NonNull;

/**
 * 订单预览说明: the title of the description dialog that KMOrderPreview.showDescDialog shows.
 * Title and text share one entry (page "OrderPreview", component "OrderPreviewDesc").
 */
public class OrderPreviewDescTitle extends TextConfigParser {

    @NonNull
    @Override
    protected String getKey() {
        return "title";
    }

    @NonNull
    @Override
    public String getPage() {
        return "OrderPreview";
    }

    @NonNull
    @Override
    public String getComponentName() {
        return "OrderPreviewDesc";
    }
}
