package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.priratia.xgfe.android.kmall.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of the confirm-order page's rows that the controller adds together: each row of the
 * group goes into the list in its order.
 */
public class ModelGroupItem extends EpoxyModel<View> {

    private final List<EpoxyModel<?>> models = new ArrayList<>();

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_after_sale_flow_divider;
    }

    @Override
    public ModelGroupItem id(CharSequence id) {
        super.id(id);
        return this;
    }

    public ModelGroupItem models(List<EpoxyModel<?>> models) {
        this.models.clear();
        this.models.addAll(models);
        return this;
    }

    @Override
    public void addTo(EpoxyController controller) {
        for (EpoxyModel<?> model : models) {
            model.addTo(controller);
        }
    }
}
