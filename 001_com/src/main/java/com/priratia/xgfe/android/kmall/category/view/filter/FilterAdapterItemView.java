/*
 * Inflates a one-label row layout and exposes two setters: one puts a filter name into the label,
 * the other switches bold weight and the label's selected state together. Each constructor and
 * method first checks the static changeQuickRedirect hook. When a runtime patch claims the call,
 * the patch runs and the body below is skipped.
 */
package com.priratia.xgfe.android.kmall.category.view.filter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class FilterAdapterItemView extends FrameLayout {

    /**
     * Hook shared by every instance. When it holds a patch that claims a call,
     * PatchProxy.accessDispatch runs that patch and the method returns before its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Label looked up in init. It stays null if a patch takes over the constructor, and both
     * setters dereference it without a check.
     */
    private TextView nameView;

    public FilterAdapterItemView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "cd1b1485437b878a8e8e2e11a047d2f0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "cd1b1485437b878a8e8e2e11a047d2f0");
            return;
        }
        init(context);
    }

    public FilterAdapterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "f1341d01f69738e3071fd7afb7d13d31", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "f1341d01f69738e3071fd7afb7d13d31");
            return;
        }
        init(context);
    }

    public FilterAdapterItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "7bb0c98f57113860b6be55fc59962f50", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "7bb0c98f57113860b6be55fc59962f50");
            return;
        }
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "92dc2b58564c53614a3fd44f7d925b4f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "92dc2b58564c53614a3fd44f7d925b4f");
            return;
        }
        // Inflating with this as root attaches the layout's children directly under this
        // FrameLayout, which is why findViewById on the next line can find the label.
        LayoutInflater.from(context).inflate(R.layout.adapter_category_pop_item, this);
        nameView = findViewById(R.id.category_name);
    }

    /**
     * 设置筛选项名称
     */
    public void setFilterName(String filterName) {
        if (PatchProxy.isSupport(new Object[]{filterName}, this, changeQuickRedirect, false, "a575791e72de6caee6d0543e64405c06", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{filterName}, this, changeQuickRedirect, false, "a575791e72de6caee6d0543e64405c06");
            return;
        }
        nameView.setText(filterName);
    }

    /**
     * 设置选中状态
     */
    public void setItemSelected(boolean selected) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, so the hook receives it as
        // an object argument.
        if (PatchProxy.isSupport(new Object[]{new Byte((byte) (selected ? 1 : 0))}, this, changeQuickRedirect, false, "88ec02354dd26df5f298a330aa2b49cf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte((byte) (selected ? 1 : 0))}, this, changeQuickRedirect, false, "88ec02354dd26df5f298a330aa2b49cf");
            return;
        }
        // Weight and selected flag always move together. For example, setItemSelected(true) gives
        // DEFAULT_BOLD and selected=true, and a later false call restores DEFAULT and
        // selected=false.
        nameView.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        nameView.setSelected(selected);
    }
}
