/*
 * ButterKnife binding for DetailCouponView: the constructor looks up the coupon container and the
 * hint text in the source view and assigns them to the target's fields. unbind nulls them and may
 * be called only once.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;

public class DetailCouponView_ViewBinding implements Unbinder {

    public DetailCouponView target;

    @UiThread
    public DetailCouponView_ViewBinding(DetailCouponView target) {
        // With no separate source, the target view itself is searched for the child views.
        this(target, target);
    }

    @UiThread
    public DetailCouponView_ViewBinding(DetailCouponView target, View source) {
        this.target = target;

        // A missing or wrongly typed view makes the lookup throw, naming the field in the message.
        target.vCouponLayout = Utils.findRequiredViewAsType(source, R.id.vCouponLayout, "field 'vCouponLayout'", LinearLayout.class);
        target.tvViewMore = Utils.findRequiredViewAsType(source, R.id.tvViewMore, "field 'tvViewMore'", TextView.class);
    }

    @Override
    public void unbind() {
        DetailCouponView target = this.target;
        // Calling unbind a second time throws, because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.vCouponLayout = null;
        target.tvViewMore = null;
    }
}
