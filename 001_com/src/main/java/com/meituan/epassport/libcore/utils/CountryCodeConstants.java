package com.meituan.epassport.libcore.utils;

import com.meituan.epassport.base.constants.InterCodeConstants;
import com.meituan.epassport.widgets.dropdown.DropDownItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The international codes that the sign-in forms offer, as drop-down rows ("+86(中国大陆)"),
 * and the code a form starts with.
 */
public final class CountryCodeConstants {
    public static final int DEFAULT_COUNTRY_CODE_VALUE = 86;
    public static final List<DropDownItem> DEFAULT_COUNTRY_CODE;

    static {
        List<DropDownItem> items = new ArrayList<>();
        for (int i = 0; i < InterCodeConstants.interCodes.length; i++) {
            items.add(new DropDownItem(InterCodeConstants.countryNames[i],
                    InterCodeConstants.parseInterCode(InterCodeConstants.interCodes[i])));
        }
        DEFAULT_COUNTRY_CODE = Collections.unmodifiableList(items);
    }

    private CountryCodeConstants() {
    }
}
