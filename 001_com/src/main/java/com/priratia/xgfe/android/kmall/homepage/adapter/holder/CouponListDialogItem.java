/*
 * Epoxy model for one coupon row in a list dialog: bind copies a coupon's name, scope, discount,
 * validity text and spending threshold into the holder's text views, which ButterKnife fills from
 * the adapter_coupon_list_dialog layout. equals and hashCode combine the base model state with the
 * coupon, so Epoxy can tell whether a row's data changed.
 */
package com.priratia.xgfe.android.kmall.homepage.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.epoxy.BaseEpoxyHolder;
import com.priratia.xgfe.android.kmall.repo.http.KMCoupon;
import com.priratia.xgfe.android.kmall.utils.TextViewUtils;

/**
 * 优惠券item
 */
@EpoxyModelClass(layout = R.layout.adapter_coupon_list_dialog)
public abstract class CouponListDialogItem extends EpoxyModelWithHolder<CouponListDialogItem.CouponHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The only data this model holds, so it decides both what bind shows and whether two models
     * are equal.
     */
    @EpoxyAttribute
    public KMCoupon coupon;

    /**
     * Fills the holder's text views from coupon, which must be non-null. A missing match price
     * hides the use condition.
     */
    @Override
    public void bind(CouponHolder holder) {
        // A loaded PatchProxy patch replaces the whole body, and the return skips the normal
        // binding.
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "06261d5355cf15ffb72e6bb156fa0ea6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "06261d5355cf15ffb72e6bb156fa0ea6");
            return;
        }
        super.bind(holder);
        holder.tvName.setText(coupon.getCouponName());
        holder.tvDesc.setText(coupon.getCouponScope());
        // The discount is shown just as String.valueOf renders it, with no unit or symbol added.
        holder.tvPrice.setText(String.valueOf(coupon.getSubtractPrice()));
        TextViewUtils.setText(holder.tvTime, coupon.validPeriodDesc);
        if (coupon.getMatchPrice() == null) {
            holder.tvUseCondition.setVisibility(View.GONE);
        } else {
            // VISIBLE must be set again because a reused holder may still be hidden from an
            // earlier coupon that had no match price.
            holder.tvUseCondition.setVisibility(View.VISIBLE);
            // The threshold is cut to an int before formatting, so a match price of 100 gives
            // "满100可用".
            holder.tvUseCondition.setText(String.format("满%d可用", Integer.valueOf(coupon.getMatchPrice().intValue())));
        }
    }

    /**
     * Its fields are set by CouponListDialogItem$CouponHolder_ViewBinding from the ids in the
     * BindView annotations.
     */
    static class CouponHolder extends BaseEpoxyHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        @BindView(R.id.tvName)
        public TextView tvName;
        @BindView(R.id.tvDes)
        public TextView tvDesc;
        @BindView(R.id.tvPrice)
        public TextView tvPrice;
        @BindView(R.id.tvUseCondition)
        public TextView tvUseCondition;
        @BindView(R.id.tvTime)
        public TextView tvTime;

    }

    @Override
    public boolean equals(final Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "3e75171fbcf08645ebeab8aa359036b4", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "3e75171fbcf08645ebeab8aa359036b4");
        }

        if (this == o) {
            return true;
        } else if (o == null || getClass() != o.getClass()) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        }

        final CouponListDialogItem that = (CouponListDialogItem) o;

        // Two models with equal base state and equal coupons, or with both coupons null, count as
        // equal.
        return coupon != null ? coupon.equals(that.coupon) : that.coupon == null;
    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3aed3a869faa71784e92619ec0a0c00b", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3aed3a869faa71784e92619ec0a0c00b");
        }
        // Mixes the base hash with the coupon's, using 0 for a null coupon, so models that are
        // equal also hash alike.
        return 31 * super.hashCode() + (coupon != null ? coupon.hashCode() : 0);
    }
}
