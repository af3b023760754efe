/*
 * A cart button that adds nothing of its own to MultiSpecSubCartButton, since each of its four
 * constructors passes its arguments straight to the matching superclass constructor.
 */
package com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button;

import android.content.Context;
import android.util.AttributeSet;

public class ListCartButton extends MultiSpecSubCartButton {
    public ListCartButton(Context context) {
        super(context);
    }

    public ListCartButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListCartButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ListCartButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
