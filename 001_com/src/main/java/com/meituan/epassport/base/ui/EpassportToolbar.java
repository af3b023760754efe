/*
 * A Toolbar that inflates its own layout of left text, title, right text and divider line, and
 * sends title get and set calls to its own title view instead of the built-in Toolbar title.
 * Construction inflates the layout and finds the four views. It then applies the title text and
 * size, the right text, size and visibility flag, the divider visibility and the text colors from
 * attributes. Setters return the toolbar so calls can be chained. Each method first asks
 * PatchProxy whether a replacement is registered on changeQuickRedirect and runs that instead of
 * its own body when one is.
 */
package com.meituan.epassport.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

/**
 * Toolbar通用组件
 */

public class EpassportToolbar extends Toolbar {
    static {
        com.meituan.android.paladin.b.c(-1571700412804250796L);
    }

    public TextView leftTextView;
    public TextView titleTextView;
    public TextView rightTextView;
    public View dividerLine;
    /**
     * Read from the right-visible attribute; setRightTextColor does nothing while it is false.
     */
    public boolean rightTextVisible;

    public EpassportToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 7508496)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 7508496);
        } else {
            initViews(context, attrs);
        }
    }

    /**
     * Shared by all instances; PatchProxy.isSupport checks it before every method body below runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private void initViews(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 3324997)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 3324997);
            return;
        }
        // Inflating with this as root attaches the layout to the toolbar and returns the toolbar
        // itself, so the lookups below search the inflated children.
        Toolbar view = (Toolbar) inflate(getContext(), com.meituan.android.paladin.b.d(R.layout.epassport_toolbar), this);
        leftTextView = (TextView) view.findViewById(R.id.toolbar_left);
        titleTextView = (TextView) view.findViewById(R.id.toolbar_title);
        rightTextView = (TextView) view.findViewById(R.id.toolbar_right);
        dividerLine = view.findViewById(R.id.toolbar_divider_line);
        // Runs after the lookups because applyAttributes writes into the four views found above.
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 7115848)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 7115848);
            return;
        }
        // Without attrs, this returns before anything is set, including the three text colors.
        if (attrs == null) {
            return;
        }

        // Getter indices below are positions in this array: 0 divider visible, 1 right size, 2
        // right text, 3 right visible, 4 title size, 5 title text.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{
                R.attr.ep_bar_divider_line_visible,
                R.attr.ep_bar_right_size,
                R.attr.ep_bar_right_text,
                R.attr.ep_bar_right_visible,
                R.attr.ep_bar_title_size,
                R.attr.ep_bar_title_text
        });
        String barTitle = typedArray.getString(5);
        String rightText = typedArray.getString(2);
        // Both sizes are plain floats defaulting to 15, and both end up in sp: the title through
        // the one-argument setTextSize, the right text through an explicit unit.
        float barTitleSize = typedArray.getFloat(4, 15.0F);
        float rightTextSize = typedArray.getFloat(1, 15.0F);
        rightTextVisible = typedArray.getBoolean(3, false);
        // The divider is shown unless the attribute turns it off.
        boolean dividerVisible = typedArray.getBoolean(0, true);

        leftTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.epassport_login_tab_normal));
        titleTextView.setText(barTitle);
        titleTextView.setTextSize(barTitleSize);
        titleTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.epassport_login_tab_normal));
        rightTextView.setText(rightText);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, rightTextSize);
        rightTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.epassport_login_tab_normal));
        // GONE removes the divider's space from the layout rather than just hiding it.
        dividerLine.setVisibility(dividerVisible ? View.VISIBLE : GONE);
        typedArray.recycle();
    }

    public Toolbar setLeftClickListener(OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, 158264)) {
            return (Toolbar) PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, 158264);
        } else {
            // Guarded against a null left view; the other setters dereference their views without
            // a check.
            if (leftTextView != null) {
                leftTextView.setOnClickListener(listener);
            }
            return this;
        }
    }

    public Toolbar setRightTextColor(int color) {
        if (PatchProxy.isSupport(new Object[]{color}, this, changeQuickRedirect, 12674501)) {
            return (Toolbar) PatchProxy.accessDispatch(new Object[]{color}, this, changeQuickRedirect, 12674501);
        } else {
            // Returns the toolbar unchanged while the right text is flagged invisible.
            if (!rightTextVisible) {
                return this;
            }

            rightTextView.setTextColor(color);
            return this;
        }
    }

    @Override
    public void setTitle(int resId) {
        if (PatchProxy.isSupport(new Object[]{resId}, this, changeQuickRedirect, 13444348)) {
            PatchProxy.accessDispatch(new Object[]{resId}, this, changeQuickRedirect, 13444348);
            return;
        }
        // Writes to the inflated title view instead of the built-in Toolbar title.
        titleTextView.setText(resId);
    }

    @Override
    public void setTitle(CharSequence title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, 2923222)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, 2923222);
            return;
        }
        titleTextView.setText(title);
    }

    public Toolbar setBarBackgroundColor(int barColor) {
        if (PatchProxy.isSupport(new Object[]{barColor}, this, changeQuickRedirect, 9593919)) {
            return (Toolbar) PatchProxy.accessDispatch(new Object[]{barColor}, this, changeQuickRedirect, 9593919);
        }
        setBackgroundColor(barColor);
        return this;
    }


    public Toolbar setLeftIcon(Drawable leftIcon) {
        if (PatchProxy.isSupport(new Object[]{leftIcon}, this, changeQuickRedirect, 5325675)) {
            return (Toolbar) PatchProxy.accessDispatch(new Object[]{leftIcon}, this, changeQuickRedirect, 5325675);
        }
        leftTextView.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, null, null);
        return this;
    }

    public Toolbar setTitleColor(int color) {
        if (PatchProxy.isSupport(new Object[]{color}, this, changeQuickRedirect, 11642918)) {
            return (Toolbar) PatchProxy.accessDispatch(new Object[]{color}, this, changeQuickRedirect, 11642918);
        }
        titleTextView.setTextColor(color);
        return this;
    }

    @Override
    public CharSequence getTitle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3560182)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3560182);
        }
        // Reads the inflated title view, so it returns what either setTitle overload last wrote
        // there.
        return titleTextView.getText();
    }
}
