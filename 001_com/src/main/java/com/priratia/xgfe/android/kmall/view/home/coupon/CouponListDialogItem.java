/*
 * Describes one coupon row in an Epoxy list. The coupon attribute carries the data, and the bind
 * method copies its name, scope, discount, validity time and match-price condition into a
 * CouponHolder. equals and hashCode include the coupon, so a row whose coupon changes counts as a
 * different model. The class is abstract; the activity builds rows through CouponListDialogItem_
 * with the coupon set.
 */
package com.priratia.xgfe.android.kmall.view.home.coupon;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.http.KMCoupon;
import com.priratia.xgfe.android.kmall.view.common.list.BaseListHolder;
import com.priratia.xgfe.android.kmall.view.order.CouponListStreamer;

public abstract class CouponListDialogItem extends EpoxyModelWithHolder<CouponListDialogItem.CouponHolder> {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Must be set before bind, because every text in the row is read from it.
     */
    @EpoxyAttribute
    public KMCoupon coupon;

    public CouponListDialogItem() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7f167625f6adbebb53a96f0c37b060d6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7f167625f6adbebb53a96f0c37b060d6", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void a(CouponHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, patchRedirect, false, "024f19b7486a44ca96ce21a269e0265f", 4611686018427387904L, new Class[]{CouponHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, patchRedirect, false, "024f19b7486a44ca96ce21a269e0265f", new Class[]{CouponHolder.class}, Void.TYPE);
            return;
        }
        // The base bind runs first, and then every text field is overwritten on each bind, so a
        // reused holder never keeps an earlier coupon's text.
        super.a(holder);
        holder.tvName.setText(coupon.getCouponName());
        holder.tvDesc.setText(coupon.getCouponScope());
        // The discount is shown as the raw String.valueOf of getSubtractPrice, with no currency
        // sign or formatting added.
        holder.tvPrice.setText(String.valueOf(coupon.getSubtractPrice()));
        // Validity text comes from CouponListStreamer in the order package, so it is formatted the
        // same way as there.
        CouponListStreamer.showCouponTime(coupon, holder.tvTime);
        // A missing match price hides the use condition. Its fraction is dropped, so 99.9 shows
        // as 99.
        if (coupon.getMatchPrice() == null) {
            // Visibility is set on both branches because holders are reused between rows, and a
            // hidden view would otherwise stay hidden.
            holder.tvUseCondition.setVisibility(View.GONE);
        } else {
            holder.tvUseCondition.setVisibility(View.VISIBLE);
            holder.tvUseCondition.setText("满" + coupon.getMatchPrice().intValue() + "可用");
        }
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, patchRedirect, false, "24a194d10ba8a3feef27baa4c40d1463", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, patchRedirect, false, "24a194d10ba8a3feef27baa4c40d1463", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        }
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Fields held by the base model are compared first, and only then the coupon.
        if (!super.equals(o)) {
            return false;
        }

        CouponListDialogItem that = (CouponListDialogItem) o;

        // Two rows are equal only if both coupons are null or coupon.equals holds between them.
        return coupon != null ? coupon.equals(that.coupon) : that.coupon == null;
    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0bad2f69ac26942adc435d45ca550ed2", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0bad2f69ac26942adc435d45ca550ed2", new Class[0], Integer.TYPE)).intValue();
        }
        int result = super.hashCode();
        // Mixes in the coupon with the usual 31 multiplier, matching equals; a null coupon adds 0.
        result = 31 * result + (coupon != null ? coupon.hashCode() : 0);
        return result;
    }

    /**
     * Its five text fields are filled by CouponListDialogItem$CouponHolder_ViewBinding, not by
     * this class.
     */
    static class CouponHolder extends BaseListHolder {
        @BindView
        public TextView tvPrice;
        @BindView
        public TextView tvName;
        @BindView
        public TextView tvDesc;
        @BindView
        public TextView tvUseCondition;
        @BindView
        public TextView tvTime;

        public CouponHolder() {}
    }
}
