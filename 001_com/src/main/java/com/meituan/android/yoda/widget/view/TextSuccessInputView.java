/*
 * Adds nothing to TextInputView: both constructors only pass their arguments on, so it behaves
 * exactly like its parent.
 */
package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.util.AttributeSet;

/** The masked-value field of the name page. */
public class TextSuccessInputView extends TextInputView {
    public TextSuccessInputView(Context context) {
        super(context);
    }

    public TextSuccessInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
