/*
 * An Epoxy list model for one coupon row. The model carries a coupon and an optional click
 * listener; on bind it copies both onto its Holder, and the holder styles the row by coupon
 * status. Statuses 1 and 3 get normal colours and a visible use prompt, and any other status is
 * greyed out and shows its expiry time. Colours are read from resources once in onInitView, which
 * has to run before any bind. Clicking a usable coupon opens a target chosen by coupon type and
 * reports a statistics event, and every click is then passed on to the model's listener.
 */
package com.priratia.xgfe.android.kmall.view.user.coupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.utils.DateFormatUtils;
import com.priratia.xgfe.android.kmall.common.view.RmbView;
import com.priratia.xgfe.android.kmall.repo.http.KMCoupon;
import com.priratia.xgfe.android.kmall.view.common.list.BaseListHolder;
import com.priratia.xgfe.android.kmall.view.order.CouponListStreamer;
import com.priratia.xgfe.android.kmall.common.AppConfig;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.router.api.Router;

import java.util.HashMap;
import java.util.Map;

public abstract class CouponItem extends EpoxyModelWithHolder<CouponItem.Holder> {
    /**
     * Holds the row's views, the resolved colours and the coupon last bound to it; click reads
     * coupon from here, so a bind must come first.
     */
    static class Holder extends BaseListHolder {
        public int colorGray;
        public int colorDisabled;
        public int colorPrimary;
        public int colorBlack;
        public int colorDarkGray;
        public int dimColor;

        @BindView(R.id.tvTitle)
        public TextView tvName;
        @BindView(R.id.tvDes)
        public TextView tvDes;
        @BindView(R.id.content)
        public TextView tvContent;
        @BindView(R.id.rmbView)
        public RmbView rmbView;
        @BindView(R.id.tvTime)
        public TextView tvTime;
        @BindView(R.id.tvLabel)
        public TextView tvLabel;
        @BindView(R.id.toUse)
        public TextView tvToUse;
        @BindView(R.id.toUseIcon)
        public ImageView toUseIcon;

        // 数据

        public KMCoupon coupon;
        /**
         * Copied from the model on bind; it may be null, which is why click checks it before
         * calling it.
         */
        public DebouncingOnClickListener clickListener;

        @Override
        public void onInitView(View itemView) {
            super.onInitView(itemView);

            // Colours are looked up once per holder, so binding a recycled row needs no resource
            // lookups.
            colorBlack = itemView.getContext().getResources().getColor(R.color.textBlack);
            colorGray = itemView.getContext().getResources().getColor(R.color.textGray);
            dimColor = colorGray;
            colorPrimary = itemView.getContext().getResources().getColor(R.color.primary);

            colorDisabled = itemView.getContext().getResources().getColor(
                    R.color.textGrayDisable);

            colorDarkGray = itemView.getContext().getResources().getColor(R.color.textDarkGray);
        }

        public static void bindCoupon(Holder thiz, KMCoupon coupon) {
            thiz.bindByStatus(coupon);
        }

        // statuses 1 and 3 are shown as usable, everything else as expired
        private void bindByStatus(KMCoupon coupon) {
            if (coupon.getStatus() == 1
                    || coupon.getStatus() == 3) {
                bindValid(coupon);
            } else {
                bindExpired(coupon);
            }
        }


        private void bindValid(KMCoupon coupon) {
            // Rows are recycled, so each branch has to set every colour and visibility the other
            // branch changes; on this path tvTime and tvLabel are handed to
            // CouponListStreamer.bindTimeLabel.
            bindCommonFields(coupon);
            tvName.setTextColor(colorBlack);
            tvContent.setTextColor(colorGray);
            tvDes.setTextColor(colorGray);
            rmbView.setRmbColor(colorPrimary);
            tvToUse.setVisibility(View.VISIBLE);
            toUseIcon.setVisibility(View.VISIBLE);
            CouponListStreamer.bindTimeLabel(coupon, tvTime, tvLabel, itemView, true);
        }

        private void bindCommonFields(KMCoupon coupon) {
            tvName.setText(coupon.getCouponName());
            // intValue drops the fraction, so a match price of 99.5 is shown as 99; getMatchPrice
            // must not be null here.
            tvDes.setText(String.format("满%s可用", coupon.getMatchPrice().intValue()));
            String s = coupon.getCouponScope();
            tvContent.setText(s);
            rmbView.setRmbValue(coupon.getSubtractPrice());
        }


        private void bindExpired(KMCoupon coupon) {
            bindCommonFields(coupon);
            tvName.setTextColor(colorDisabled);
            tvContent.setTextColor(colorDisabled);
            tvTime.setTextColor(colorDisabled);
            // The label uses GONE and takes no space, while the use prompt below uses INVISIBLE
            // and keeps its space, so the row keeps the same layout as a usable one.
            tvLabel.setVisibility(View.GONE);
            rmbView.setRmbColor(colorDisabled);
            tvToUse.setVisibility(View.INVISIBLE);
            toUseIcon.setVisibility(View.INVISIBLE);
            tvDes.setTextColor(colorDisabled);

            // The end of the use period, formatted as year.month.day hours:minutes, is followed by
            // the expired suffix.
            String d = DateFormatUtils.format(coupon.getUseETime(), "yyyy.MM.dd HH:mm");
            tvTime.setText(String.format("%s已过期", d));
            tvTime.setTextColor(colorDisabled);
        }

        @OnClick(R.id.root)
        public void click(View view) {
            // The same status check as bindByStatus, so only rows shown as usable navigate and
            // report; clicks on other rows are only passed on.
            if (coupon.getStatus() == 1
                    || coupon.getStatus() == 3) {
                    // Type 2 opens router page 0; any other type opens a web page built from the
                    // configured mall host, a fixed path and the coupon id.
                    if (coupon.getCouponType() == 2) {
                        Router.openPage(0, itemView.getContext());
                    } else {
                        Router.openUrl(AppConfig.getInstance().wxMallHost() + "m/couponCut?couponId=" + coupon.getId(), getContext());
                    }
                // The coupon id goes into the custom map under the coupon_id key, and that map is
                // nested in params for the report.
                Map<String, Object> params = new HashMap<>();
                HashMap<String, Object> custom = new HashMap<>();
                com.annimon.stream.g.b(coupon).a(KMCoupon::getId).a(id -> custom.put("coupon_id", id));
                params.put("custom", custom);
                StatisticsReporter.report(this, "b_g8hy74lh", "page_coupon_list", params);
            }
            if (!coupon.isUsed()) {
            }
            // The outside listener runs for every click, usable or not, after any navigation.
            if (clickListener != null) {
                clickListener.doClick(view);
            }
        }
    }

    @EpoxyAttribute
    public KMCoupon coupon;
    @EpoxyAttribute
    public DebouncingOnClickListener clickListener;

    /**
     * The listener and the coupon are set on the holder before styling, because click later reads
     * both from the holder.
     */
    @Override
    public void a(CouponItem.Holder holder) {
        holder.clickListener = clickListener;
        holder.coupon = coupon;
        CouponItem.Holder.bindCoupon(holder, coupon);
    }

    /**
     * Only coupon is added to the superclass check, so two models that differ only in
     * clickListener compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass() || !super.equals(o)) {
            return false;
        }
        CouponItem that = (CouponItem) o;
        return coupon != null ? coupon.equals(that.coupon) : that.coupon == null;
    }

    @Override
    public int hashCode() {
        // Mixes super's hash with the coupon's hash, using 0 for a null coupon, to match equals.
        return super.hashCode() * 31 + (coupon != null ? coupon.hashCode() : 0);
    }
}
