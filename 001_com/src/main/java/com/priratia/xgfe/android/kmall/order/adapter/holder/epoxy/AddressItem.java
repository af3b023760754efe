/*
 * Epoxy model for the order address row. In bind, its string attributes are copied into the
 * Holder's text views, and the Holder passes row taps on to whichever listener the model last
 * bound. When poiName is empty, the row shrinks to the POI line showing a select-shop prompt;
 * otherwise all four lines show. equals and hashCode cover the four strings but not clickListener,
 * matching its DoNotHash option.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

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
import com.priratia.xgfe.android.kmall.order.AddressClickListener;

@EpoxyModelClass(layout = R.layout.item_order_address)
public abstract class AddressItem extends EpoxyModelWithHolder<AddressItem.Holder> {
    /**
     * Holds the four row views, which AddressItem$Holder_ViewBinding fills in, plus the listener
     * copied from the model on every bind.
     */
    static class Holder extends BaseEpoxyHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        @BindView(R.id.order_address_poi)
        public TextView tvPOI;
        @BindView(R.id.order_address_user)
        public TextView tvUser;
        @BindView(R.id.order_address_tel)
        public TextView tvTel;
        @BindView(R.id.order_address_detail)
        public TextView tvAddress;

        /**
         * Overwritten by each bind, so it follows the model currently shown; when it is null, taps
         * do nothing.
         */
        public AddressClickListener clickListener;

        public Holder() {}

        @OnClick
        public void clickItem() {
            // When isSupport returns true, the whole method body is replaced by the accessDispatch
            // call.
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4d3279273b4d6701c43f5da3824f058a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4d3279273b4d6701c43f5da3824f058a");
                return;
            }
            if(clickListener != null) {
                clickListener.onAddressClick();
            }
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @EpoxyAttribute
    public String poiName;
    @EpoxyAttribute
    public String userName;
    @EpoxyAttribute
    public String telephone;
    @EpoxyAttribute
    public String detailAddress;

    /**
     * DoNotHash keeps the listener out of the model's hash, so a new listener instance alone is
     * not treated as changed content.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    public AddressClickListener clickListener;

    @Override
    public void bind(Holder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "580be2a145db57170af302735989029b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "580be2a145db57170af302735989029b");
            return;
        }
        super.bind(holder);
        // Copied before the empty check so a tap works in both the prompt layout and the full
        // layout.
        holder.clickListener = clickListener;
        // TextUtils.isEmpty treats null and zero-length alike. For example, poiName = null hides
        // user, tel and address and sets the POI line to the select_shop_address string.
        if(TextUtils.isEmpty(poiName)) {
            holder.tvUser.setVisibility(View.GONE);
            holder.tvTel.setVisibility(View.GONE);
            holder.tvAddress.setVisibility(View.GONE);
            holder.tvPOI.setText(holder.getContext().getString(R.string.select_shop_address));
        } else {
            // Visibility must be reset here because a reused holder may have been left GONE by an
            // earlier empty model.
            holder.tvUser.setVisibility(View.VISIBLE);
            holder.tvTel.setVisibility(View.VISIBLE);
            holder.tvAddress.setVisibility(View.VISIBLE);
            holder.tvPOI.setText(poiName);
            holder.tvUser.setText(userName);
            holder.tvTel.setText(telephone);
            holder.tvAddress.setText(detailAddress);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "a8ec8a898944afa368ca0aeb96ac19c7", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "a8ec8a898944afa368ca0aeb96ac19c7");
        }
        // Equality covers the parent's fields and the four strings; clickListener is not compared,
        // matching hashCode.
        if (this == o) return true;
        if (!(o instanceof AddressItem)) return false;
        if (!super.equals(o)) return false;
        AddressItem that = (AddressItem) o;
        // Null-safe comparison: two nulls count as equal, while null against non-null counts as
        // different.
        if (poiName != null ? !poiName.equals(that.poiName) : that.poiName != null) {
            return false;
        }
        if (userName != null ? !userName.equals(that.userName) : that.userName != null) {
            return false;
        }
        if (telephone != null ? !telephone.equals(that.telephone) : that.telephone != null) {
            return false;
        }
        return detailAddress != null ? detailAddress.equals(that.detailAddress) : that.detailAddress == null;
    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9eea07a3578a9c5247f82a89d4f5693d", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9eea07a3578a9c5247f82a89d4f5693d");
        }
        // Folds the parent hash and the same four strings that equals checks, using a multiplier
        // of 31 and counting null as 0, so equal models get equal hashes.
        int result = super.hashCode();
        result = 31 * result + (poiName != null ? poiName.hashCode() : 0);
        result = 31 * result + (userName != null ? userName.hashCode() : 0);
        result = 31 * result + (telephone != null ? telephone.hashCode() : 0);
        result = 31 * result + (detailAddress != null ? detailAddress.hashCode() : 0);
        return result;
    }
}
