package com.meituan.android.mrn.component.list.item;

import android.content.Context;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.views.view.ReactViewGroup;

/**
 * A list item's expression view: it keeps whether its expression is inverted, as the "inversion"
 * prop gives it (a boolean, or a number where non-zero means inverted; anything else clears it).
 */
public class ListExpressionItem extends ReactViewGroup {

    private boolean inversion;

    public ListExpressionItem(Context context) {
        super(context);
    }

    public void setInversion(Dynamic inversion) {
        if (inversion == null || inversion.isNull()) {
            this.inversion = false;
        } else if (inversion.getType() == ReadableType.Boolean) {
            this.inversion = inversion.asBoolean();
        } else if (inversion.getType() == ReadableType.Number) {
            this.inversion = inversion.asDouble() != 0;
        } else {
            this.inversion = false;
        }
    }

    public boolean isInversion() {
        return inversion;
    }
}
