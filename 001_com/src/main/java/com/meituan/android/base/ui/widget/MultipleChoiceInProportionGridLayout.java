/*
 * Extends the grid layout with a SparseBooleanArray that records a true or false value per item
 * position, so several items can be marked at once. Its constructors check their own patch
 * redirect only after the parent constructor has run.
 */
package com.meituan.android.base.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MultipleChoiceInProportionGridLayout extends InProportionGridLayout {
    /**
     * Separate from the parent's changeQuickRedirect, so the subclass constructors can be patched
     * on their own.
     */
    public static ChangeQuickRedirect choiceChangeQuickRedirect;
    private SparseBooleanArray checkedItems;

    public MultipleChoiceInProportionGridLayout(Context context) {
        super(context);
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, choiceChangeQuickRedirect, false, "1727b01b065d5bac1ba72391230224ee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, choiceChangeQuickRedirect, false, "1727b01b065d5bac1ba72391230224ee");
            return;
        }
        // Created only after the patch check; if PatchProxy handles the call, checkedItems stays
        // null.
        this.checkedItems = new SparseBooleanArray();
    }

    public MultipleChoiceInProportionGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] args = {context, attrs};
        if (PatchProxy.isSupport(args, this, choiceChangeQuickRedirect, false, "630d8aed6f61c228083a4f296a9bc2a9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, choiceChangeQuickRedirect, false, "630d8aed6f61c228083a4f296a9bc2a9");
            return;
        }
        this.checkedItems = new SparseBooleanArray();
    }
}
