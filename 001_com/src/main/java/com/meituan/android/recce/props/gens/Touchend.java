/*
 * Defines the "touchend" prop with index 155. prop() returns a new instance on every call, and
 * accept forwards only the view to the visitor's visitTouchend.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.android.recce.props.a;
import com.meituan.robust.ChangeQuickRedirect;

public class Touchend implements a {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String NAME = "touchend";
    public static final String LOWER_CASE_NAME = "touchend";
    public static final int INDEX_ID = 155;
    public static a prop() {
        return new Touchend();
    }

    @Override
    public void accept(View view, BinReader binReader, PropVisitor visitor) {
        // Nothing is read from binReader, so the visitor receives only the view and no value.
        visitor.visitTouchend(view);
    }
}
