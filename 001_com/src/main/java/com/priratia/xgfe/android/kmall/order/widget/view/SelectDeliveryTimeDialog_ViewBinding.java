/*
 * Binds SelectDeliveryTimeDialog's view fields and its close click to views found under the dialog
 * window's decor view. The one-argument constructor supplies that decor view as root and delegates
 * to the two-argument one, which looks up each id, casts it, assigns the field and wires the close
 * button; unbind only clears the target reference.
 */
package com.priratia.xgfe.android.kmall.order.widget.view;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class SelectDeliveryTimeDialog_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SelectDeliveryTimeDialog target;
    /**
     * Kept reference to the close icon that received the click listener.
     */
    public View closeView;

    @UiThread
    public SelectDeliveryTimeDialog_ViewBinding(SelectDeliveryTimeDialog dialog) {
        // The binding itself runs in the delegated constructor, before the PatchProxy check below.
        this(dialog, dialog.getWindow().getDecorView());
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "277252e495d9e0b23c4d2943a68afdb8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "277252e495d9e0b23c4d2943a68afdb8");
        }
    }

    @UiThread
    public SelectDeliveryTimeDialog_ViewBinding(SelectDeliveryTimeDialog target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "f4d0fdc5b18da8515b8aee7d349d763e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "f4d0fdc5b18da8515b8aee7d349d763e");
            return;
        }
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent under source; the description string names
        // the field and method in that error.
        view = Utils.findRequiredView(source, R.id.img_close, "field 'ivClose' and method 'onClickClose'");
        target.ivClose = Utils.castView(view, R.id.img_close, "field 'ivClose'", ImageView.class);
        closeView = view;
        // DebouncingOnClickListener ignores further clicks until the current one is handled, so a
        // quick double tap calls onClickClose once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClose();
            }
        });
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.fyContainer = Utils.findRequiredViewAsType(source, R.id.fy_container, "field 'fyContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        if (this.target == null) {
            return;
        }
        // Only target is cleared; a second unbind returns at the null check.
        this.target = null;
    }
}
