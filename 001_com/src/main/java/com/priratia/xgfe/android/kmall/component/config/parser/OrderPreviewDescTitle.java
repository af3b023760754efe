package com.priratia.xgfe.android.kmall.component.config.parser;

import android.support.annotation.NonNull;

import org.json.JSONObject;

/**
 * 订单预览说明: the title of the description dialog that KMOrderPreview.showDescDialog shows.
 * Title and text share one entry (page "OrderPreview", component "OrderPreviewDesc").
 */
public class OrderPreviewDescTitle extends StringConfigParser {

    /**
     * The key of this parser's text in the entry's content.
     */
    @NonNull
    protected String getKey() {
        return "title";
    }

    /**
     * A missing or empty value gives null, so the default is used.
     */
    @Override
    public String parseValue(JSONObject configContent) {
        if (configContent == null) {
            return null;
        }
        String value = configContent.optString(getKey());
        return value.isEmpty() ? null : value;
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

    @NonNull
    @Override
    public String getDefaultValue() {
        return "";
    }
}
