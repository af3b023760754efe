/*
 * Binds OutStockWillBean to the generic choice list. The title comes from a string resource, each
 * row shows its bean's title, the text under the title is the current choice's description, and
 * rows match the current one by outStockWillType.
 */
package com.priratia.xgfe.android.kmall.order.widget.dialog;

import android.content.Context;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.order.data.bean.OutStockWillBean;

import java.util.List;

import rx.functions.Action1;

/**
 * The confirm-order page's choice of what to do when goods run short; a tap hands it on.
 */
public class OutStockWillDialog extends ChoiceListDialog<OutStockWillBean> {

    public OutStockWillDialog(Context context, Action1<OutStockWillBean> listener) {
        super(context, listener);
    }

    public void setData(List<OutStockWillBean> choices, OutStockWillBean current) {
        // A null current gives no description and no marked row.
        setChoices(choices, current, current == null ? null : current.getDesc());
    }

    @Override
    String title() {
        return getContext().getString(R.string.out_stock_will_tip);
    }

    @Override
    CharSequence label(OutStockWillBean choice) {
        return choice.getTitle();
    }

    @Override
    boolean same(OutStockWillBean choice, OutStockWillBean other) {
        // A choice with a null outStockWillType never matches, so such a row is never marked, not
        // even against itself.
        return choice.getOutStockWillType() != null && choice.getOutStockWillType().equals(other.getOutStockWillType());
    }
}
