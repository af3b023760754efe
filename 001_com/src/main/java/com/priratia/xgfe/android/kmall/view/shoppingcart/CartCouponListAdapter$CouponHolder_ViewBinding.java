/*
 * Fills a CartCouponListAdapter.CouponHolder from its row view: nine views by layout id, four
 * colours from the view's context, and a row click that calls clickCoupon. ButterKnife.bind in the
 * holder's constructor runs this class, so all these fields are ready before CouponHolder.bind
 * reads them.
 */
package com.priratia.xgfe.android.kmall.view.shoppingcart;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.RmbView;

public class CartCouponListAdapter$CouponHolder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CartCouponListAdapter.CouponHolder target;

    private View source;

    public CartCouponListAdapter$CouponHolder_ViewBinding(final CartCouponListAdapter.CouponHolder target, final View source) {
        // When a patch is installed for this constructor, the call goes to the patch and the rest
        // is skipped, which leaves target and the holder's fields unset.
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "",
                4611686018427387904L, new Class[]{CartCouponListAdapter.CouponHolder.class, View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "",
                    new Class[]{CartCouponListAdapter.CouponHolder.class, View.class}, void.class);
            return;
        }
        this.target = target;

        target.tvTitle = Utils.a(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvDes = Utils.a(source, R.id.tvDes, "field 'tvDes'", TextView.class);
        target.tvTime = Utils.a(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        // Field and id names differ here, as they do for tvReason and toAddLayout. Renaming either
        // side must keep the pairing and the description text in step.
        target.ivPick = Utils.a(source, R.id.ivPicked, "field 'ivPick'", ImageView.class);
        target.tvLabel = Utils.a(source, R.id.tvLabel, "field 'tvLabel'", TextView.class);
        target.tvCouponScope = Utils.a(source, R.id.tvCouponScope, "field 'tvCouponScope'", TextView.class);
        target.tvReason = Utils.a(source, R.id.reason_cant, "field 'tvReason'", TextView.class);
        target.rmbView = Utils.a(source, R.id.rmbView, "field 'rmbView'", RmbView.class);
        target.toAddLayout = Utils.a(source, R.id.toAdd, "field 'toAddLayout'", LinearLayout.class);
        this.source = source;
        // A tap anywhere on the row reaches clickCoupon, and the debouncing listener keeps quick
        // repeated taps from each firing.
        source.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.clickCoupon();
            }
        });
        // Resolved once per holder and cached, so CouponHolder can swap colours between usable and
        // disabled rows without looking them up again.
        final Context context = source.getContext();
        target.color333333 = ContextCompat.getColor(context, R.color.color_333333);
        target.color999999 = ContextCompat.getColor(context, R.color.color_999999);
        target.colorfa553c = ContextCompat.getColor(context, R.color.color_fa553c);
        target.textGrayDisable = ContextCompat.getColor(context, R.color.textGrayDisable);
    }

    @Override
    public void unbind() {
        final CartCouponListAdapter.CouponHolder target = this.target;
        // Target is set only on the unpatched constructor path, so only a patched construction
        // reaches this throw.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
