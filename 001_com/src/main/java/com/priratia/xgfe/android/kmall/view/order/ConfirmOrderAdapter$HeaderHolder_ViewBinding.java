/*
 * Resolves every view of the order header row from source by id and stores it on a
 * ConfirmOrderAdapter.HeaderHolder. These are the clickable root, the placeholder and
 * picked-address groups, the shop, recipient, phone and address texts, the location icons and the
 * delivery-times text. Each lookup is required, so the header layout must contain all twelve ids.
 * unbind releases the same fields in the same order and then drops the holder.
 */
package com.priratia.xgfe.android.kmall.view.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;

public class ConfirmOrderAdapter$HeaderHolder_ViewBinding<T extends ConfirmOrderAdapter.HeaderHolder> implements Unbinder {
    protected T target;

    public ConfirmOrderAdapter$HeaderHolder_ViewBinding(T target, View source) {
        this.target = target;

        // root is bound as a plain View since the holder only attaches the header click listener
        // to it.
        target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
        target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tvSelect, "field 'tvSelect'", TextView.class);
        target.ivLocateIcon = Utils.findRequiredViewAsType(source, R.id.ivLocateIcon, "field 'ivLocateIcon'", ImageView.class);
        target.ivLocateIconBeforeShop = Utils.findRequiredViewAsType(source, R.id.ivLocateIconBeforeShop, "field 'ivLocateIconBeforeShop'", ImageView.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'tvShopName'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        target.dividerEnvelope = Utils.findRequiredView(source, R.id.dividerEnvelope, "field 'dividerEnvelope'");
        target.tvDeliveryTimes = Utils.findRequiredViewAsType(source, R.id.tvDeliveryTimes, "field 'tvDeliveryTimes'", TextView.class);
        // These two groups are toggled against each other: one shows when no address is picked,
        // the other when one is.
        target.vAddressUnpick = Utils.findRequiredView(source, R.id.vAddressUnpick, "field 'vAddressUnpick'");
        target.vAddressPicked = Utils.findRequiredView(source, R.id.vAddressPicked, "field 'vAddressPicked'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice; target is nulled only after every field is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.root = null;
        target.tvSelect = null;
        target.ivLocateIcon = null;
        target.ivLocateIconBeforeShop = null;
        target.tvShopName = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tvAddress = null;
        target.dividerEnvelope = null;
        target.tvDeliveryTimes = null;
        target.vAddressUnpick = null;
        target.vAddressPicked = null;

        this.target = null;
    }
}
