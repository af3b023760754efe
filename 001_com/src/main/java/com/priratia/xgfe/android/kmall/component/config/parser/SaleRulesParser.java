package com.priratia.xgfe.android.kmall.component.config.parser;

import android.support.annotation.NonNull;

/**
 * The pay result page's after-sale rules line, from the config entry of page "Pay", component
 * "SaleRules" (its content's "desc"); no entry gives an empty line.
 */
public class SaleRulesParser extends TextConfigParser {

    @NonNull
    @Override
    protected String getKey() {
        return "desc";
    }

    @NonNull
    @Override
    public String getPage() {
        return "Pay";
    }

    @NonNull
    @Override
    public String getComponentName() {
        return "SaleRules";
    }
}
