/*
 * Shows the header of one order in a list: the time it was placed and its status text, colored so
 * that unpaid orders stand apart. HeaderItem holds the order, and its a method writes into the
 * holder's two views, which HeaderItem$Holder_ViewBinding fills in. equals and hashCode add only
 * the order to the superclass result. Each method except the holder's constructor first offers the
 * call to PatchProxy and skips its body when dispatched.
 */
package com.priratia.xgfe.android.kmall.view.orderdetail;

import android.content.res.Resources;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.utils.DateFormatUtils;
import com.priratia.xgfe.android.kmall.common.utils.OrderStatusProfile;
import com.priratia.xgfe.android.kmall.repo.http.KMResOrderList;
import com.priratia.xgfe.android.kmall.view.common.list.ListHolder;

/**
 * 显示在Header中的Item
 */
abstract public class HeaderItem extends com.airbnb.epoxy.n<HeaderItem.Holder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The only data attribute; when it is null, a leaves both text views untouched.
     */
    @EpoxyAttribute
    public KMResOrderList.NWOrderListOrder order;

    public HeaderItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b9141ca58030cb5f79a41154def5c006",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "b9141ca58030cb5f79a41154def5c006", new Class[0], void.class);
        }
    }

    @Override
    public void a(Holder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false,
                "fc94715dbef3d0cdb1222cfeb8b79304", 4611686018427387904L, new Class[]{Holder.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false,
                    "fc94715dbef3d0cdb1222cfeb8b79304", new Class[]{Holder.class}, void.class);
            return;
        }
        super.a(holder);
        if (order != null) {
            Resources resources = holder.itemView.getResources();
            // The time from DateFormatUtils.formatTime(getCtime()) is inserted into the
            // R.string.send_order pattern with String.format.
            holder.tvOrderTime.setText(String
                    .format(resources.getString(R.string.send_order), DateFormatUtils.formatTime(order.getCtime())));
            holder.tvOrderState.setText(order.getStatusDesc());
            // The primary color is used only when the status equals OrderStatusProfile.UNPAID's
            // code; every other status, including unknown ones, is gray.
            holder.tvOrderState.setTextColor(
                    resources.getColor(
                            order.getStatus() == OrderStatusProfile.UNPAID.getCode() ?
                                    R.color.primary :
                                    R.color.textGray));
        }
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false,
                "936816b6c9719025f6c0ac2f59fb7d8e", 4611686018427387904L, new Class[]{Object.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false,
                    "936816b6c9719025f6c0ac2f59fb7d8e", new Class[]{Object.class}, boolean.class);
        }
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        HeaderItem that = (HeaderItem) o;

        // Two items with null orders are equal when super.equals agrees. hashCode uses the same
        // field and maps null to 0, so the two stay consistent.
        return order != null ? order.equals(that.order) : that.order == null;
    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ae1acd9fdf87cb409f3a7ef3038842a6",
                4611686018427387904L, new Class[0], int.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "ae1acd9fdf87cb409f3a7ef3038842a6", new Class[0], int.class);
        }
        int result = super.hashCode();
        result = 31 * result + (order != null ? order.hashCode() : 0);
        return result;
    }

    /**
     * Holds only the two views and has no patch check of its own; its fields are set by the view
     * binding.
     */
    static class Holder extends ListHolder {
        @BindView
        public TextView tvOrderTime;
        @BindView
        public TextView tvOrderState;

        public Holder() {}
    }
}
