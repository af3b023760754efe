/*
 * Epoxy model for the order row that shows the selected sign mode and an optional tip line. bind
 * copies the model's clickListener into the holder and fills the two text views from signModeBean.
 * Clicks on the row reach the holder's clickItem through the generated binding, which forwards
 * them to that listener. equals and hashCode cover only signModeBean and the base model's state.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.epoxy.BaseEpoxyHolder;
import com.priratia.xgfe.android.kmall.order.data.bean.SignModeBean;

@EpoxyModelClass(layout = R.layout.item_order_sign_mode)
public abstract class SignModeItem extends EpoxyModelWithHolder<SignModeItem.Holder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @EpoxyAttribute
    public SignModeBean signModeBean;

    /**
     * DoNotHash keeps this listener out of Epoxy's change detection, so a new listener instance
     * alone does not mark the model as changed.
     */
    @EpoxyAttribute(value = EpoxyAttribute.Option.DoNotHash)
    public View.OnClickListener clickListener;

    @Override
    public void bind(Holder holder) {
        Object[] objArr = new Object[]{holder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b2edbbbf52ff77eb6234d049bad6bdb9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b2edbbbf52ff77eb6234d049bad6bdb9");
            return;
        }
        super.bind(holder);
        Context context = holder.itemView.getContext();
        // Set on each bind, so a reused holder forwards clicks to this model's listener. A null
        // listener makes clickItem ignore clicks.
        holder.clickListener = clickListener;

        // Without a bean, the name shows the grey placeholder prompt and the tips line is hidden.
        if (signModeBean == null) {
            holder.tvSignModeName.setText("请选择");
            holder.tvSignModeName.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
            holder.tvSignModeTips.setVisibility(View.GONE);
        } else {
            holder.tvSignModeName.setText(signModeBean.signModeName);
            holder.tvSignModeName.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
            // TextUtils.isEmpty treats null and an empty string alike, so the tips view is shown
            // only when there is tip text. Visibility is set in every branch so that a recycled
            // holder does not keep a stale tip.
            if (TextUtils.isEmpty(signModeBean.signModeTips)) {
                holder.tvSignModeTips.setVisibility(View.GONE);
            } else {
                holder.tvSignModeTips.setVisibility(View.VISIBLE);
                holder.tvSignModeTips.setText(signModeBean.signModeTips);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        Object[] objArr = new Object[]{o};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3449d016e385f16778668ed00e6fa565", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3449d016e385f16778668ed00e6fa565");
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

        SignModeItem that = (SignModeItem) o;

        // Null-safe comparison: two null beans count as equal, which matches the 0 that hashCode
        // adds for a null bean.
        return signModeBean != null ? signModeBean.equals(that.signModeBean) : that.signModeBean == null;

    }

    @Override
    public int hashCode() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "06f436e90cbb1858d376eda2a104422e", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "06f436e90cbb1858d376eda2a104422e");
        }
        int result = super.hashCode();
        // For example, a base hash of 2 and a bean hash of 10 give 31*2+10 = 72.
        result = 31 * result + (signModeBean != null ? signModeBean.hashCode() : 0);
        return result;
    }

    /**
     * Holds the bound views plus the listener that bind assigns. SignModeItem$Holder_ViewBinding
     * fills the view fields and routes root clicks to clickItem.
     */
    static class Holder extends BaseEpoxyHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        @BindView(R.id.tvSignModeName)
        public TextView tvSignModeName;
        @BindView(R.id.tvSignModeTips)
        public TextView tvSignModeTips;

        /**
         * Assigned in SignModeItem.bind; it stays null until then, or when the model has no
         * listener.
         */
        public View.OnClickListener clickListener;

        public Holder() {
        }

        // Bound to the item's root view
        @OnClick
        public void clickItem(View view) {
            // The null check lets a click that arrives before bind, or with no listener set, pass
            // without failing.
            if (clickListener != null) {
                clickListener.onClick(view);
            }
        }
    }
}
