/*
 * Binds PaymentBean to the generic choice list. The description shows the amount to pay, rounded
 * to two places. setData passes current as null, so no row is ever marked.
 */
package com.priratia.xgfe.android.kmall.order.widget.dialog;

import android.content.Context;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.order.data.bean.PaymentBean;

import java.math.BigDecimal;
import java.util.List;

import rx.functions.Action1;

/**
 * The confirm-order page's payment choice: the amount to pay and the payment types the preview
 * offers; a tap hands the type on.
 */
public class PaymentTypeDialog extends ChoiceListDialog<PaymentBean> {

    public PaymentTypeDialog(Context context, Action1<PaymentBean> listener) {
        super(context, listener);
    }

    public void setData(BigDecimal totalAmount, List<PaymentBean> payments) {
        // totalAmount must not be null. Half-up rounding turns 12.345 into 12.35 and 12.344 into
        // 12.34, and toPlainString keeps the amount out of exponent form.
        setChoices(payments, null, getContext().getString(R.string.price_string_value,
                totalAmount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()));
    }

    @Override
    String title() {
        return getContext().getString(R.string.receive_pay_type);
    }

    @Override
    CharSequence label(PaymentBean choice) {
        return choice.paymentName;
    }

    @Override
    boolean same(PaymentBean choice, PaymentBean other) {
        // Through setData the current choice is null, so render never reaches this test.
        return choice.paymentType == other.paymentType;
    }
}
