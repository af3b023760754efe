package com.priratia.xgfe.android.kmall.component.config.parser;

import android.support.annotation.NonNull;

/**
 * The home's address dialog: the message telling the buyer to check the receiving address (component "AddressTip").
 */
public class AddressTipParser extends HomeTipParser {

    @NonNull
    @Override
    public String getComponentName() {
        return "AddressTip";
    }
}
