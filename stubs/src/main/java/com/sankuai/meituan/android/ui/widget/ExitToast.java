// Stand-in for the maker's UI widget library (com.sankuai.meituan.android.ui.widget.ExitToast): a
// short message bar, shown like SnackbarBuilder's.
package com.sankuai.meituan.android.ui.widget;

import android.app.Activity;

public class ExitToast extends SnackbarBuilder {

    public ExitToast(Activity activity, CharSequence text, int duration) {
        super(activity, text, duration);
    }
}
