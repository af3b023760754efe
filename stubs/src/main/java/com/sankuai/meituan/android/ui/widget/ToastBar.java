// Stand-in for the maker's UI widget library (com.sankuai.meituan.android.ui.widget.ToastBar): a
// short message bar, shown like SnackbarBuilder's.
package com.sankuai.meituan.android.ui.widget;

import android.app.Activity;

public class ToastBar extends SnackbarBuilder {

    public ToastBar(Activity activity, CharSequence text, int duration) {
        super(activity, text, duration);
    }
}
