/*
 * Holds the settings for a LinearLayout that arranges items as a grid: item click and long-click
 * listeners, an adapter, layout params for each row, row and column spacing and a checked
 * position. Both constructors set the same defaults, 1 for each spacing and -1 for the checked
 * position, unless PatchProxy takes over the call. The setters only store their values and do not
 * request a new layout.
 */
package com.meituan.android.base.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InProportionGridLayout extends LinearLayout {

    /**
     * Static and public so a patch can be installed from outside; each constructor passes it to
     * PatchProxy before setting any defaults.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View.OnClickListener itemClickListener;
    private ListAdapter adapter;
    private View.OnLongClickListener longClickListener;
    private LinearLayout.LayoutParams rowLayoutParams;
    private int rowSpace;
    private int columnSpace;
    /**
     * Kept equal to columnSpace by setColumnSpace, and both start at 1 in the constructors.
     */
    private int innerColumnSpace;
    /**
     * Starts at -1, below every index from 0 up; only the private setter changes it.
     */
    private int checkedPosition;

    public InProportionGridLayout(Context context) {
        super(context);
        Object[] args = {context};
        // If PatchProxy reports a patch for this constructor, the call is handed to it and the
        // constructor returns early, so the fields keep Java defaults: 0 for each spacing and 0
        // for the checked position.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "da79acc1e5bc8da76ae704d57295b6f2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "da79acc1e5bc8da76ae704d57295b6f2");
            return;
        }
        this.rowSpace = 1;
        this.columnSpace = 1;
        this.innerColumnSpace = 1;
        this.checkedPosition = -1;
    }

    public InProportionGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] args = {context, attrs};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "dbc2e9d66d065f9fc231ca45955e80f7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "dbc2e9d66d065f9fc231ca45955e80f7");
            return;
        }
        this.rowSpace = 1;
        this.columnSpace = 1;
        this.innerColumnSpace = 1;
        this.checkedPosition = -1;
    }

    public void setOnItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override // android.view.View
    public void setOnLongClickListener(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setRowSpace(int rowSpace) {
        this.rowSpace = rowSpace;
    }

    public void setColumnSpace(int columnSpace) {
        this.columnSpace = columnSpace;
        // Both column spacings get the same value; no setter changes innerColumnSpace on its own.
        this.innerColumnSpace = columnSpace;
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setRowLayoutParams(LinearLayout.LayoutParams rowLayoutParams) {
        this.rowLayoutParams = rowLayoutParams;
    }

    private void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
    }
}
