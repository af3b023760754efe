package com.meituan.epassport.base.widgets.dropdown;

/**
 * One choice of an international-code list: the label shown ("+86 中国"), the code as typed
 * ("+86") and its number (86).
 */
public class DropdownItem {
    private final String label;
    private final String codeText;
    private final int code;

    public DropdownItem(String label, String codeText, int code) {
        this.label = label;
        this.codeText = codeText;
        this.code = code;
    }
}
