package com.meituan.epassport.widgets.dropdown;

/**
 * One international code in a drop-down: the text its row shows and the code's number.
 */
public class DropDownItem implements DropDownEntry {
    private final String text;
    private final int code;

    public DropDownItem(String text, int code) {
        this.text = text;
        this.code = code;
    }

    @Override
    public String getText() {
        return text;
    }

    public int getCode() {
        return code;
    }
}
