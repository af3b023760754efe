/*
 * Looks up the back button, title and list views by id and stores them on a CouponPickActivity;
 * unbinding only drops the stored activity reference.
 */
package com.priratia.xgfe.android.kmall.order.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;

public class CouponPickActivity_ViewBinding implements Unbinder {
    private CouponPickActivity target;

    public CouponPickActivity_ViewBinding(CouponPickActivity target) {
        // With no root given, the search starts at the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public CouponPickActivity_ViewBinding(CouponPickActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view is not of the given type; the quoted
        // text names the field in that error.
        target.imgBtnBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'imgBtnBack'", ImageButton.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        if (this.target == null) {
            return;
        }
        this.target = null;
    }
}
