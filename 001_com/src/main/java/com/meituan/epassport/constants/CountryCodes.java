package com.meituan.epassport.constants;

import com.meituan.epassport.widgets.popupListWindow.PopupListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The international dialling codes that the sign-in forms offer, mainland China's first.
 */
public final class CountryCodes {
    public static final String[] INTER_CODES = {"+86", "+852", "+853", "+886"};
    /** Intent extras of the account screens: the account, its phone and the phone's code. */
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_PHONE = "phone_num";
    public static final String EXTRA_INTERCODE = "inter_code";
    public static final String EXTRA_IS_BIND = "is_bind";

    private CountryCodes() {
    }

    public static String getDefaultInterCode() {
        return INTER_CODES[0];
    }

    public static int getDefaultCode() {
        return parseInterCode(getDefaultInterCode());
    }

    /**
     * The number of a code as shown ("+852" is 852); a text that holds no number gives 86.
     */
    public static int parseInterCode(String text) {
        String digits = text == null ? "" : text.replaceAll("[^0-9]", "");
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 86;
        }
    }

    /** The codes as rows of a drop-down list, each standing for its number. */
    public static final List<PopupListAdapter.PopupListItem<Integer>> codes = createCodeItems();
    public static final List<PopupListAdapter.PopupListItem<Integer>> countryList = codes;
    public static final List<PopupListAdapter.PopupListItem<Integer>> items = codes;
    public static final List<PopupListAdapter.PopupListItem<Integer>> codeItems = codes;
    public static final List<PopupListAdapter.PopupListItem<Integer>> COUNTRY_ITEMS = codes;

    private static List<PopupListAdapter.PopupListItem<Integer>> createCodeItems() {
        List<PopupListAdapter.PopupListItem<Integer>> list = new ArrayList<>();
        for (String code : INTER_CODES) {
            list.add(new PopupListAdapter.PopupListItem<>(code, parseInterCode(code)));
        }
        return list;
    }

    /** The code a row shows ("+852"); the default code without a row. */
    public static String nameOf(PopupListAdapter.PopupListItem<Integer> item) {
        return item == null ? getDefaultInterCode() : item.getText();
    }

    /** The number a row stands for (852); the default code's without a row. */
    public static int codeOf(PopupListAdapter.PopupListItem<Integer> item) {
        return item == null || item.getValue() == null ? getDefaultCode() : item.getValue();
    }

    public static String countryNameOf(PopupListAdapter.PopupListItem<Integer> item) {
        return nameOf(item);
    }

    public static String getDisplayText(PopupListAdapter.PopupListItem<Integer> item) {
        return nameOf(item);
    }

    public static String getDisplayCode(PopupListAdapter.PopupListItem<Integer> item) {
        return nameOf(item);
    }

    public static String getCodeText(PopupListAdapter.PopupListItem<Integer> item) {
        return nameOf(item);
    }

    public static int countryCodeOf(PopupListAdapter.PopupListItem<Integer> item) {
        return codeOf(item);
    }

    public static int getCode(PopupListAdapter.PopupListItem<Integer> item) {
        return codeOf(item);
    }

    public static int getCountryCode(PopupListAdapter.PopupListItem<Integer> item) {
        return codeOf(item);
    }
}
