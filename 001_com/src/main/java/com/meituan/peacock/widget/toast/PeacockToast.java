package com.meituan.peacock.widget.toast;

import android.content.Context;

/**
 * The name under which part of the app shows a {@link PckToast}.
 */
public class PeacockToast extends PckToast {

    protected PeacockToast(Context context, CharSequence text, int length) {
        super(context, text, length);
    }
}
