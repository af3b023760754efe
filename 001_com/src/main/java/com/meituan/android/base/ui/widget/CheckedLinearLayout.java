/*
 * A LinearLayout that acts as one checkable unit: its checked flag drives its own drawable state,
 * an optional listener, and every Checkable direct child found after inflation. onFinishInflate
 * collects those children once, so that setChecked can push the state down to them. A click runs
 * toggle before the normal click handling. Each override first offers its arguments to PatchProxy;
 * when isSupport returns true, the call goes to accessDispatch and the local body is skipped.
 */
package com.meituan.android.base.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Iterator;

public class CheckedLinearLayout extends LinearLayout implements Checkable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Drawable state merged in by onCreateDrawableState while the layout is checked; all instances
     * share it.
     */
    private static final int[] CHECKED_STATE_SET = {16842912};
    private boolean checked;
    /**
     * Filled only in onFinishInflate, and only from direct children. Views added later in code are
     * not included, and Checkables nested under a non-Checkable child are not found.
     */
    private ArrayList<Checkable> checkableChildren;
    /**
     * Optional, and null means no callback. setOnCheckedChangeListener replaces any earlier
     * listener.
     */
    private OnCheckedChangeListener onCheckedChangeListener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CheckedLinearLayout checkedLinearLayout, boolean checked);
    }

    public CheckedLinearLayout(Context context) {
        super(context);
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "bb60b9850fd90f28534a9f447911df8d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "bb60b9850fd90f28534a9f447911df8d");
            return;
        }
        this.checkableChildren = new ArrayList<>();
    }

    public CheckedLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] args = {context, attributeSet};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "e1c7b4592bf0ab7fa4d82b9c62a18a15", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "e1c7b4592bf0ab7fa4d82b9c62a18a15");
            return;
        }
        this.checkableChildren = new ArrayList<>();
    }

    @Override
    public void onFinishInflate() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a7e4ec9177b918168cc6b10ff1e8fcae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "a7e4ec9177b918168cc6b10ff1e8fcae");
            return;
        }
        super.onFinishInflate();
        // This runs after the XML children exist, which is why the scan happens here and not in a
        // constructor, where getChildCount would still be zero.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof Checkable) {
                this.checkableChildren.add((Checkable) childAt);
            }
        }
    }

    @Override
    public void setChecked(boolean checked) {
        Object[] args = {new Byte(checked ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "9af328f65add4bdec7012a54a708f996", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "9af328f65add4bdec7012a54a708f996");
            return;
        }
        // The flag, the drawable refresh and the listener change only on a real transition, so
        // calling setChecked(true) on a checked layout fires no callback.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
            if (this.onCheckedChangeListener != null) {
                this.onCheckedChangeListener.onCheckedChanged(this, this.checked);
            }
        }
        // Checkable children always follow the layout's state.
        Iterator<Checkable> it = this.checkableChildren.iterator();
        // This loop runs even when the flag did not change, so a child checked on its own is
        // pulled back to the layout's value on the next setChecked.
        while (it.hasNext()) {
            it.next().setChecked(checked);
        }
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void toggle() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "38dd15cdb4a46e43cf1e795c9649426b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "38dd15cdb4a46e43cf1e795c9649426b");
        } else if (!isChecked()) {
            // Toggling only checks; a checked layout stays checked.
            setChecked(!this.checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    @Override
    public boolean performClick() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a93180f117133e7cbf6e5629566e63b6", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "a93180f117133e7cbf6e5629566e63b6")).booleanValue();
        }
        // Toggle runs before the superclass handles the click, so any OnClickListener already sees
        // the new checked state; the return value comes from super.performClick.
        toggle();
        return super.performClick();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        Object[] args = {new Integer(extraSpace)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "5f0cd83eb47565b4a8e1fe6d3d313661", 4611686018427387904L)) {
            return (int[]) PatchProxy.accessDispatch(args, this, redirect, false, "5f0cd83eb47565b4a8e1fe6d3d313661");
        }
        // Reserve one extra slot for the checked state.
        int[] onCreateDrawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(onCreateDrawableState, CHECKED_STATE_SET);
        }
        return onCreateDrawableState;
    }
}
