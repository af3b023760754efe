/*
 * Chained setters hand the amounts row its payment data, its order preview and a
 * ConfirmOrderListener, each stored in an AmountInfoItem field and returning this. The overrides
 * name its layout and a fresh Holder.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.order.ConfirmOrderListener;
import com.priratia.xgfe.android.kmall.order.data.bean.PaymentBean;
import com.priratia.xgfe.android.kmall.repo.http.KMOrderPreview;

/**
 * The model class of {@link AmountInfoItem}: the confirm-order page's amounts (goods, deposit,
 * full cuts, coupon, coupon package).
 */
public class AmountInfoItemModel extends AmountInfoItem {

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_confirm_order_amount_info;
    }

    @Override
    protected Holder createNewHolder() {
        return new Holder();
    }

    /**
     * Returns this subtype so the chain keeps access to payment(), listener() and orderPreview().
     */
    @Override
    public AmountInfoItemModel id(CharSequence id) {
        super.id(id);
        return this;
    }

    public AmountInfoItemModel payment(PaymentBean payment) {
        this.payment = payment;
        return this;
    }

    public AmountInfoItemModel listener(ConfirmOrderListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The preview is stored in the preview field.
     */
    public AmountInfoItemModel orderPreview(KMOrderPreview orderPreview) {
        this.preview = orderPreview;
        return this;
    }
}
