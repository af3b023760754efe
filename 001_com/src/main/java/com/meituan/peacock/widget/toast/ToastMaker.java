package com.meituan.peacock.widget.toast;

import android.content.Context;

/**
 * The name under which part of the app shows a {@link PckToast}.
 */
public class ToastMaker extends PckToast {

    protected ToastMaker(Context context, CharSequence text, int length) {
        super(context, text, length);
    }
}
