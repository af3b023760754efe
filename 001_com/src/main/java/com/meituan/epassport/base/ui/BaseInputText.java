package com.meituan.epassport.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * An input row whose views come from the layout that a subclass names in inflateLayout; they are
 * inflated into inflateTarget, this row itself unless a subclass points it elsewhere.
 */
public abstract class BaseInputText extends LinearLayout {
    protected final ViewInflater viewInflater = new ViewInflater();
    protected ViewGroup inflateTarget = this;

    public BaseInputText(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public abstract void inflateLayout();

    /** Inflates a layout into a target group of a host view. */
    public static class ViewInflater {
        public View inflate(View host, ViewGroup target, int layoutId) {
            return LayoutInflater.from(host.getContext()).inflate(layoutId, target, true);
        }
    }
}
