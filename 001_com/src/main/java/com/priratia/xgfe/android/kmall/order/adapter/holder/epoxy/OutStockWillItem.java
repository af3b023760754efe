/*
 * Epoxy model for one order row that shows the chosen out-of-stock option, with a tip icon beside
 * it. bind fills the holder's name text from outStockWillBean, or shows a grey placeholder when no
 * bean is set. It also wires clicks on the whole row and on the tip icon to onItemClick and
 * onTipClick, which forward to callback. equals and hashCode depend only on outStockWillBean and
 * the base model's state; callback takes no part in them.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.epoxy.BaseEpoxyHolder;
import com.priratia.xgfe.android.kmall.order.AddressClickListener;
import com.priratia.xgfe.android.kmall.order.data.bean.OutStockWillBean;
import com.priratia.xgfe.lint.utils.ClickLintUtils;

@EpoxyModelClass(layout = R.layout.item_order_out_stock_will)
public abstract class OutStockWillItem extends EpoxyModelWithHolder<OutStockWillItem.Holder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @EpoxyAttribute
    public OutStockWillBean outStockWillBean;

    @EpoxyAttribute
    public AddressClickListener callback;

    @Override
    public void bind(Holder holder) {
        Object[] objArr = new Object[]{holder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Every method here starts with the same PatchProxy check. If a redirect is registered for
        // the method, the dispatched code runs and the rest of the body is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "89ab38188c5f94af8887b00dd0a1455b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "89ab38188c5f94af8887b00dd0a1455b");
            return;
        }
        super.bind(holder);
        Context context = holder.itemView.getContext();
        // A null bean means nothing is chosen yet, so the placeholder prompt is shown in
        // color_999999. A chosen bean shows its title in color_333333. Both branches set the
        // color, so a recycled holder never keeps the other state's color.
        if (outStockWillBean == null) {
            holder.tvStockWillName.setText("请选择");
            holder.tvStockWillName.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
        } else {
            holder.tvStockWillName.setText(outStockWillBean.getTitle());
            holder.tvStockWillName.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
        }

        // Both listeners are set again on each bind, so a reused holder always calls back into the
        // model currently bound to it. Each action is wrapped by RxLogger.wrapAction before
        // ClickLintUtils attaches it.
        ClickLintUtils.bindClick(holder.itemView, RxLogger.wrapAction(this::onItemClick));
        ClickLintUtils.bindClick(holder.ivOutStockWillTip, RxLogger.wrapAction(this::onTipClick));
    }

    /**
     * Row click handler; the Void argument is ignored. callback must be non-null by the time the
     * row is clicked.
     */
    public final void onItemClick(Void avoid) {
        Object[] objArr = new Object[]{avoid};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ecdad3bffb79e7cedc06aefcfa1e6598", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ecdad3bffb79e7cedc06aefcfa1e6598");
            return;
        }
        callback.onOutStockWillClick();
    }

    /**
     * Tip icon handler. It has the same contract as onItemClick but forwards to
     * onOutStockTipClick.
     */
    public final void onTipClick(Void avoid) {
        Object[] objArr = new Object[]{avoid};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d98721a6b5a63fe843de7c253af686c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d98721a6b5a63fe843de7c253af686c9");
            return;
        }
        callback.onOutStockTipClick();
    }


    /**
     * Two models are equal only when they are of the same class, equal under the base model's
     * equals, and hold equal beans or both hold null.
     */
    @Override
    public boolean equals(Object o) {
        Object[] objArr = new Object[]{o};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bb05ded51b14126e89044ecd9ff26c77", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bb05ded51b14126e89044ecd9ff26c77");
        }
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        OutStockWillItem that = (OutStockWillItem) o;

        return outStockWillBean != null ? outStockWillBean.equals(that.outStockWillBean) : that.outStockWillBean == null;

    }

    @Override
    public int hashCode() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f57cf07762810165a0c1a853420bd76f", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f57cf07762810165a0c1a853420bd76f");
        }
        int result = super.hashCode();
        // A null bean adds 0, matching equals, which treats two null beans as equal. For example,
        // a base hash of 7 and a bean hash of 5 give 31*7+5 = 222.
        result = 31 * result + (outStockWillBean != null ? outStockWillBean.hashCode() : 0);
        return result;
    }

    static class Holder extends BaseEpoxyHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        @BindView(R.id.tv_out_stock_name)
        public TextView tvStockWillName;

        @BindView(R.id.iv_out_stock_tip)
        public ImageView ivOutStockWillTip;

        public Holder() {
        }
    }
}
