// Stand-in for the maker's UI widget library (com.sankuai.meituan.android.ui.widget.SnackbarBuilder): shows the text in a design-library Snackbar.
package com.sankuai.meituan.android.ui.widget;

import android.app.Activity;
import android.support.design.widget.Snackbar;

public class SnackbarBuilder {
    private final Snackbar snackbar;

    public SnackbarBuilder(Activity activity, CharSequence text, int duration) {
        snackbar = Snackbar.make(activity.findViewById(android.R.id.content), text, duration);
    }

    public void show() {
        snackbar.show();
    }
}
