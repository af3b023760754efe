// Stand-in for the maker's UI widget library (com.sankuai.meituan.android.ui.widget.AlertBar): shows the text in a design-library Snackbar.
package com.sankuai.meituan.android.ui.widget;

import android.support.design.widget.Snackbar;
import android.view.View;

public class AlertBar {
    private final Snackbar snackbar;

    public AlertBar(View view, CharSequence text, int duration) {
        snackbar = Snackbar.make(view, text, duration);
    }

    public void show() {
        snackbar.show();
    }
}
