// Stand-in for the Recce SDK (outside code, not served; its rendering engine is not rebuilt): a view's background with its border styles.
package com.meituan.android.recce.views.view;

public class RecceViewBackgroundDrawable {

    public enum BorderStyle {
        SOLID,
        DASHED,
        DOTTED
    }
}
