package com.priratia.xgfe.android.kmall.component.config.parser;

import android.support.annotation.NonNull;

/**
 * 订单预览说明: the text of the description dialog, one row a line ("\n").
 */
public class OrderPreviewDescContent extends OrderPreviewDescTitle {

    @NonNull
    @Override
    protected String getKey() {
        return "content";
    }
}
