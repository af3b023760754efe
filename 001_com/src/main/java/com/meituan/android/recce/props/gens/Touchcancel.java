/*
 * Defines the "touchcancel" prop with index 157. prop() returns a new instance on every call, and
 * accept forwards only the view to the visitor's visitTouchcancel.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.android.recce.props.a;
import com.meituan.robust.ChangeQuickRedirect;

public class Touchcancel implements a {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String NAME = "touchcancel";
    public static final String LOWER_CASE_NAME = "touchcancel";
    public static final int INDEX_ID = 157;
    public static a prop() {
        return new Touchcancel();
    }

    @Override
    public void accept(View view, BinReader binReader, PropVisitor visitor) {
        // Nothing is read from binReader, so the visitor receives only the view and no value.
        visitor.visitTouchcancel(view);
    }
}
