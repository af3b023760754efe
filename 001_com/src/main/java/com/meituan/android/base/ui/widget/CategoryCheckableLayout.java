/*
 * A LinearLayout that keeps its own checked flag and exposes it through Android's drawable state,
 * so selectors can show a checked look. setChecked and toggle update the flag and call
 * refreshDrawableState, which makes the framework call onCreateDrawableState, where the checked
 * state is merged in. Each override first offers its arguments to PatchProxy; when isSupport
 * returns true, the call goes to accessDispatch and the local body is skipped.
 */
package com.meituan.android.base.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CategoryCheckableLayout extends LinearLayout implements Checkable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    /**
     * Starts false, and only setChecked changes it, either directly or through toggle; isChecked
     * reads it with no redirect check.
     */
    private boolean checked;

    public CategoryCheckableLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        Object[] args = {context, attrs};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "59858739beca3466d4be5b16b8399f2c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "59858739beca3466d4be5b16b8399f2c");
            return;
        }
        this.checked = false;
    }

    public CategoryCheckableLayout(final Context context) {
        super(context);
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "23d58de354a0d4d61fc4c9a1cf3b4823", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "23d58de354a0d4d61fc4c9a1cf3b4823");
            return;
        }
        this.checked = false;
    }

    @Override
    public void onFinishInflate() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "07b05038e8d9b7b81841c92ff17f5800", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "07b05038e8d9b7b81841c92ff17f5800");
            return;
        }
        super.onFinishInflate();
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, so it fits the Object[]
        // argument array.
        Object[] args = {new Byte(checked ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "bfe9dcb0580916e3795c2c55aecf00fc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "bfe9dcb0580916e3795c2c55aecf00fc");
            return;
        }
        this.checked = checked;
        // Without this call the cached drawable state stays stale and the checked look would not
        // appear.
        refreshDrawableState();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        Object[] args = {new Integer(extraSpace)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "e0573e7f64f9ca475d79cea814e57bfc", 4611686018427387904L)) {
            return (int[]) PatchProxy.accessDispatch(args, this, redirect, false, "e0573e7f64f9ca475d79cea814e57bfc");
        }
        // Reserve one extra slot for the checked state.
        int[] onCreateDrawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            // mergeDrawableStates fills the slot reserved above; with extraSpace 0, the base array
            // has one free slot, and that slot takes the checked state.
            mergeDrawableStates(onCreateDrawableState, CHECKED_STATE_SET);
        }
        return onCreateDrawableState;
    }

    @Override
    public void toggle() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c00a15e98d48a28b9e90e01aa00d9abd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "c00a15e98d48a28b9e90e01aa00d9abd");
            return;
        }
        // Unlike the toggle in CheckedLinearLayout, this one flips both ways, so two calls restore
        // the starting state.
        setChecked(!this.checked);
    }
}
