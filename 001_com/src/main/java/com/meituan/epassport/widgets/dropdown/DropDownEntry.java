package com.meituan.epassport.widgets.dropdown;

/**
 * One choice of an {@link EPassportDropDown}: the text its row shows.
 */
public interface DropDownEntry {
    String getText();
}
