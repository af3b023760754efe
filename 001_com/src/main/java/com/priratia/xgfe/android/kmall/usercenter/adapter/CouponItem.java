/*
 * Renders one coupon as an Epoxy list row and handles taps on it. bind copies the coupon and an
 * optional extra click listener into the holder, then styles the row. Coupons with status 1 or 3
 * are drawn as usable and all others as expired. The holder's colors are resolved in bindView,
 * which runs before any bind. A tap on a usable coupon opens either the main tab or a coupon web
 * page, sends a click report, and then always calls the extra listener if one is set.
 */
package com.priratia.xgfe.android.kmall.usercenter.adapter;

import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.annimon.stream.f;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.utils.EqualsUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.component.epoxy.BaseEpoxyHolder;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.order.OrderCouponUtils;
import com.priratia.xgfe.android.kmall.repo.http.KMCoupon;
import com.priratia.xgfe.android.kmall.utils.DateUtils;

import java.util.HashMap;
import java.util.Map;

@EpoxyModelClass(layout = R.layout.adapter_my_coupons_coupon_item)
public abstract class CouponItem extends EpoxyModelWithHolder<CouponItem.Holder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The only attribute that counts toward equality and hashing. A changed coupon makes Epoxy
     * rebind the row.
     */
    @EpoxyAttribute
    public KMCoupon coupon;

    /**
     * DoNotHash leaves this listener out of Epoxy's change detection, so swapping listeners alone
     * does not trigger a rebind. It may be null.
     */
    @Nullable
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    public DebouncingOnClickListener clickListener;

    /**
     * The coupon and listener are stored on the holder before bindCoupon because click reads them
     * later from the holder, not from this model.
     */
    @Override
    public void bind(Holder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "d04b81384800ccdbc2dfded89cf21322", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "d04b81384800ccdbc2dfded89cf21322");
            return;
        }
        holder.clickListener = clickListener;
        holder.coupon = coupon;
        holder.bindCoupon(coupon);
    }

    /**
     * Compares only the superclass state and the coupon; clickListener is deliberately ignored,
     * consistent with DoNotHash.
     */
    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "5bd199ad68eb32d56734146fc0d2db16", 4611686018427387904L)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "5bd199ad68eb32d56734146fc0d2db16")).booleanValue();
        }
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        CouponItem couponItem = (CouponItem) o;

        return EqualsUtils.isEqual(coupon, couponItem.coupon);
    }

    /**
     * Mirrors equals by mixing only the coupon's hash into the superclass hash; a null coupon
     * contributes 0.
     */
    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "50dda8f4b09d33b0e1c2680dc5a40a9a", 4611686018427387904L)) {
            return ((Integer)PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "50dda8f4b09d33b0e1c2680dc5a40a9a")).intValue();
        }
        int result = super.hashCode();
        result = 31 * result + (coupon != null ? coupon.hashCode() : 0);
        return result;
    }

    static class Holder extends BaseEpoxyHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        @BindView(R.id.tvTitle)
        public TextView tvName;

        @BindView(R.id.tvLabel)
        public TextView tvLabel;

        @BindView(R.id.tv_coupon_mark)
        public TextView tvCouponMark;

        @BindView(R.id.tvTime)
        public TextView tvTime;

        @BindView(R.id.rmbView)
        public RmbView rmbView;

        @BindView(R.id.tvDes)
        public TextView tvDes;

        @BindView(R.id.content)
        public TextView tvContent;

        @BindView(R.id.toUse)
        public TextView tvToUse;

        public KMCoupon coupon;
        public DebouncingOnClickListener clickListener;

        /**
         * Status 1 or 3 takes the active branch; any other value, including unknown ones, is
         * styled as expired. The coupon must not be null here.
         */
        private void bindCoupon(KMCoupon coupon) {
            if (PatchProxy.isSupport(new Object[]{coupon}, this, changeQuickRedirect, false, "ad3453864e47162c7672664b81f99227", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{coupon}, this, changeQuickRedirect, false, "ad3453864e47162c7672664b81f99227");
                return;
            }
            if (coupon.getStatus() == 1 || coupon.getStatus() == 3) {
                bindActive(coupon);
            } else {
                bindExpired(coupon);
            }
        }

        private void bindActive(KMCoupon coupon) {
            if (PatchProxy.isSupport(new Object[]{coupon}, this, changeQuickRedirect, false, "b7d18fb87304b6f73b7b588d305e8244", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{coupon}, this, changeQuickRedirect, false, "b7d18fb87304b6f73b7b588d305e8244");
                return;
            }
            bindBasicInfo(coupon);
            // Colors are set on every bind because a recycled holder may still carry the disabled
            // gray left by an expired coupon.
            tvName.setTextColor(blackColor);
            tvContent.setTextColor(grayColor);
            tvDes.setTextColor(grayColor);
            rmbView.setRmbColor(rmbColor);

            tvToUse.setVisibility(View.VISIBLE);
            OrderCouponUtils.bindCouponTime(coupon, tvTime, tvLabel, itemView, true);
            bindCouponMark(coupon, true);
        }

        //优惠券上方的mark
        private void bindCouponMark(KMCoupon coupon, boolean isActive) {
            if (PatchProxy.isSupport(new Object[]{coupon, Byte.valueOf(isActive ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0ec68679d48a5b58aee655d90b4a4083", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{coupon, Byte.valueOf(isActive ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0ec68679d48a5b58aee655d90b4a4083");
                return;
            }
            // A null or empty mark hides the badge. Otherwise it is shown at full opacity for
            // usable coupons and at half opacity (0.5) for expired ones.
            if (coupon == null || TextUtils.isEmpty(coupon.couponMark)) {
                tvCouponMark.setVisibility(View.GONE);
            } else {
                tvCouponMark.setVisibility(View.VISIBLE);
                tvCouponMark.setText(coupon.couponMark);
                tvCouponMark.setAlpha(isActive ? 1.0f : 0.5f);
            }
        }

        private void bindBasicInfo(KMCoupon coupon) {
            if (PatchProxy.isSupport(new Object[]{coupon}, this, changeQuickRedirect, false, "f6b7c14759b735882eb9123d8e312d59", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{coupon}, this, changeQuickRedirect, false, "f6b7c14759b735882eb9123d8e312d59");
                return;
            }
            tvName.setText(coupon.getCouponName());
            // The minimum spend is shown as a whole number via intValue, so the getter must not
            // return null.
            tvDes.setText(String.format("满%s可用", coupon.getMatchPrice().intValue()));
            String scope = coupon.getCouponScope();
            tvContent.setText(scope);
            rmbView.setRmbValue(coupon.getSubtractPrice());
        }

        private void bindExpired(KMCoupon coupon) {
            if (PatchProxy.isSupport(new Object[]{coupon}, this, changeQuickRedirect, false, "50747d2f8772255f593ff686c072a1a6", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{coupon}, this, changeQuickRedirect, false, "50747d2f8772255f593ff686c072a1a6");
                return;
            }
            bindBasicInfo(coupon);
            tvName.setTextColor(disabledGrayColor);
            tvContent.setTextColor(disabledGrayColor);
            tvTime.setTextColor(disabledGrayColor);
            // Hidden for expired coupons. bindActive leaves tvLabel visibility to
            // OrderCouponUtils.bindCouponTime.
            tvLabel.setVisibility(View.GONE);
            rmbView.setRmbColor(disabledGrayColor);

            // INVISIBLE rather than GONE keeps the button's space, so expired rows keep the same
            // layout as active ones.
            tvToUse.setVisibility(View.INVISIBLE);
            tvDes.setTextColor(disabledGrayColor);

            // The end time is formatted as year.month.day hour:minute and shown with an expired
            // suffix, replacing the validity text used for active rows.
            String date = DateUtils.format(coupon.getUseETime(), "yyyy.MM.dd HH:mm");
            tvTime.setText(String.format("%s已过期", date));
            tvTime.setTextColor(disabledGrayColor);

            bindCouponMark(coupon, false);
        }

        /**
         * Uses the same usable-status test as bindCoupon, so expired rows only forward the click
         * to clickListener. Type 2 coupons open main tab 0; every other type opens a coupon page
         * built from the coupon id.
         */
        @OnClick(R.id.root)
        public void click(View view) {
            // statuses 1 and 3 are the usable coupons
            if (coupon.getStatus() == 1 || coupon.getStatus() == 3) {
                if(coupon.getCouponType() == 2) {
                    Router.getInstance().openMainTab(0, itemView.getContext());
                }else {
                    String couponUrl = "https://shop.example/m/couponCut?couponId=" + coupon.getId();
                    Router.getInstance().openUrl(couponUrl, getContext());
                }

                // The report payload nests a map holding coupon_id under the key custom. coupon_id
                // is added only when the chain yields an id.
                Map<String, Object> custom = new HashMap<>();
                f.b(coupon).a(c -> c.getId()).a(id -> custom.put("coupon_id", id));
                Map<String, Object> val = new HashMap<>();
                val.put("custom", custom);
                ReportUtils.reportClick(this, "b_g8hy74lh", "page_coupon_list", val);
            }
            // Runs for every status, after any navigation and reporting.
            if (clickListener != null) {
                clickListener.doClick(view);
            }
        }

        /**
         * Colors are resolved once here, when the holder is attached to its view. bindActive and
         * bindExpired rely on this having run, since the color fields are 0 until then.
         */
        @Override
        public void bindView(View view) {
            super.bindView(view);
            Resources resources = view.getContext().getResources();
            blackColor = resources.getColor(R.color.textBlack);
            grayColor = resources.getColor(R.color.textGray);
            rmbColor = resources.getColor(R.color.color_rmb);
            disabledGrayColor = resources.getColor(R.color.textGrayDisable);
        }

        /**
         * Filled by bindView and reused for each coupon shown by this holder.
         */
        public int blackColor;
        public int grayColor;
        public int rmbColor;
        public int disabledGrayColor;
    }
}
