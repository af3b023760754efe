/*
 * Static helpers for the sign-in forms' drop-downs. createDropDown fills an EPassportDropDown with
 * entries, optional text and a selection listener, and toAccountItems wraps remembered account
 * strings as entries for it.
 */
package com.meituan.epassport.libcore.ui;

import android.content.Context;

import com.meituan.epassport.widgets.dropdown.AccountItem;
import com.meituan.epassport.widgets.dropdown.DropDownEntry;
import com.meituan.epassport.widgets.dropdown.EPassportDropDown;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the drop-downs of the sign-in forms: international codes, or remembered accounts.
 */
public final class CountryCodeDialogs {

    public interface CountryCodeSelectListener {
        void onItemSelected(Object item);
    }

    private CountryCodeDialogs() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static EPassportDropDown createDropDown(Context context, List<? extends DropDownEntry> items, String text,
                                                   final CountryCodeSelectListener listener) {
        EPassportDropDown dropDown = new EPassportDropDown(context);
        // The list is passed on as a raw List, hence the suppressed rawtypes and unchecked
        // warnings.
        dropDown.setData((List) items);
        // A null text leaves the drop-down's own text unchanged.
        if (text != null) {
            dropDown.setText(text);
        }
        dropDown.setOnItemClickListener(listener::onItemSelected);
        return dropDown;
    }

    public static List<AccountItem> toAccountItems(List<String> accounts) {
        List<AccountItem> items = new ArrayList<>();
        // One item per account, in the same order; an empty list gives an empty result.
        for (String account : accounts) {
            items.add(new AccountItem(account));
        }
        return items;
    }
}
