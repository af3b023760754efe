package com.priratia.xgfe.android.kmall.component.config.parser;

import android.support.annotation.NonNull;

/**
 * The goods detail's price description under its list (the detail adapter's bottom row), from the config entry
 * of page "GoodsDetail", component "PriceDesc" (its content's "desc"); no entry gives an empty text, which hides
 * the row.
 */
public class PriceDescParser extends TextConfigParser {

    @NonNull
    @Override
    protected String getKey() {
        return "desc";
    }

    @NonNull
    @Override
    public String getPage() {
        return "GoodsDetail";
    }

    @NonNull
    @Override
    public String getComponentName() {
        return "PriceDesc";
    }
}
