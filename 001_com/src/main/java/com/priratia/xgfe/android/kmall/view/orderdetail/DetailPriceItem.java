/*
 * An Epoxy list model for one price row of the order detail screen. a() copies its attributes and
 * orderModel onto the Holder and then shows the title, the optional icon, the top spacing and a
 * colored amount. The holder keeps orderModel, flag and orderId, so a later tap on the icon can
 * choose between the description dialog and the deposit notice dialog. An exposure report is sent
 * on every bind where both showIcon and flag are true. equals and hashCode cover the display
 * attributes and orderModel.
 */
package com.priratia.xgfe.android.kmall.view.orderdetail;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.epoxy.EpoxyAttribute;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.RmbView;
import com.priratia.xgfe.android.kmall.model.OrderModel;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.repo.http.DepositInfo;
import com.priratia.xgfe.android.kmall.repo.http.KMOrderPreview;
import com.priratia.xgfe.android.kmall.view.common.list.ListHolder;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public abstract class DetailPriceItem extends com.airbnb.epoxy.n<DetailPriceItem.Holder> {

    @EpoxyAttribute
    public String title;
    @EpoxyAttribute
    public boolean showIcon;
    @EpoxyAttribute
    public BigDecimal price;
    @EpoxyAttribute
    public boolean flag;
    @EpoxyAttribute
    public int backgroundRes;
    @EpoxyAttribute
    public long orderId; // 仅用于有角标item的数据点上报

    /**
     * This comes from the constructor, not from an Epoxy attribute, and is only passed on to the
     * holder for the dialogs.
     */
    private OrderModel orderModel;

    public DetailPriceItem(OrderModel orderModel) {
        this.orderModel = orderModel;
    }

    /**
     * The state is copied to the holder first, so the icon tap handler uses the values from the
     * most recent bind.
     */
    @Override
    public void a(Holder holder) {
        super.a(holder);
        holder.orderModel = orderModel;
        holder.flag = flag;
        holder.orderId = orderId;

        // 背景颜色
        if (backgroundRes != 0) {
            // A value of 0 means no resource was given, so the layout's own background is left as
            // it is.
            holder.itemView.setBackgroundResource(backgroundRes);
        }
        // flag controls two things: the top spacing, and which dialog the icon opens.
        holder.vTopSpace.setVisibility(flag ? View.VISIBLE : View.GONE);

        holder.tvTitle.setText(title);
        if (showIcon) {
            holder.ivIcon.setVisibility(View.VISIBLE);
            if (flag) {
                // Exposure is reported only for flagged items that show the icon, which matches
                // the items whose tap sends a click report.
                exposeStatistics(holder);
            }
        } else {
            holder.ivIcon.setVisibility(View.GONE);
        }

        // 费用
        if (price == null) {
            // INVISIBLE rather than GONE keeps the amount's space in the layout when there is no
            // price.
            holder.vRmbView.setVisibility(View.INVISIBLE);
        } else {
            holder.vRmbView.setVisibility(View.VISIBLE);
            holder.vRmbView.setRmbValue(price);
            // compareTo ignores scale, so -0.50 is below zero and is shown in color_fa553c. Zero
            // (including 0.00) and positive amounts use color_333333.
            if (price.compareTo(BigDecimal.ZERO) < 0) { // 负数, 小于0
                holder.vRmbView.setRmbColor(holder.itemView.getResources().getColor(R.color.color_fa553c));
            } else {
                holder.vRmbView.setRmbColor(holder.itemView.getResources().getColor(R.color.color_333333));
            }
        }
    }

    /**
     * The payload has the form {"custom": {"order_id": orderId}}, and the holder is passed as the
     * report's source object.
     */
    private void exposeStatistics(Object object) {
        Map<String, Object> custom = new HashMap<>();
        custom.put("order_id", orderId);
        Map<String, Object> map = new HashMap<>();
        map.put("custom", custom);
        StatisticsReporter.reportExpose(object, "b_pk9eb43i", "page_order_detail", map);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DetailPriceItem that = (DetailPriceItem) o;

        if (showIcon != that.showIcon) return false;
        if (flag != that.flag) return false;
        if (backgroundRes != that.backgroundRes) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        // BigDecimal.equals compares scale as well, so prices of 1.0 and 1.00 make two models
        // unequal.
        if (price != null ? !price.equals(that.price) : that.price != null) return false;
        return orderModel != null ? orderModel.equals(that.orderModel) : that.orderModel == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (showIcon ? 1 : 0);
        result = 31 * result + (price != null ? price.hashCode() : 0);
        result = 31 * result + (flag ? 1 : 0);
        result = 31 * result + backgroundRes;
        result = 31 * result + (orderModel != null ? orderModel.hashCode() : 0);
        return result;
    }

    static class Holder extends ListHolder {
        @BindView
        public TextView tvTitle;
        @BindView
        public ImageView ivIcon;
        @BindView
        public RmbView vRmbView;
        @BindView
        public Space vTopSpace;

        private OrderModel orderModel;
        private boolean flag;
        private long orderId;

        /**
         * This sends the same payload shape as the exposure report, but as a click event with the
         * holder as its source.
         */
        private void trackIconClick() {
            Map<String, Object> custom = new HashMap<>();
            custom.put("order_id", orderId);
            Map<String, Object> map = new HashMap<>();
            map.put("custom", custom);
            StatisticsReporter.reportClick(this, "b_5ptr02sj", "page_order_detail", map);
        }

        @OnClick
        public void onItemIconClick() {
            // Both dialogs need a FragmentActivity, so a tap from any other context does nothing.
            if (!(getContext() instanceof FragmentActivity)) return;
            if (flag) {
                trackIconClick();
                KMOrderPreview.showDescDialog((FragmentActivity) getContext(), orderModel);
            } else {
                // When flag is false, the tap opens the deposit notice and does not send a click
                // report.
                DepositInfo.showDepositNoticeDialog((FragmentActivity) getContext(), orderModel, "order_detail_deposit_notice");
            }
        }
    }
}
