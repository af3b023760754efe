/*
 * Chained setters copy one flow step's index, the step count, a finished flag, the description and
 * the time into AfterSaleFlowItem's fields. getDefaultLayout and createNewHolder supply the step
 * layout and a Holder.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import com.priratia.xgfe.android.kmall.R;

/**
 * The model class of {@link AfterSaleFlowItem} that the after-sale controller builds, one per step
 * of a record's flow.
 */
public class FlowItemModel extends AfterSaleFlowItem {

    @Override
    protected int getDefaultLayout() {
        return R.layout.adapter_after_sale_step_item_layout;
    }

    @Override
    protected Holder createNewHolder() {
        return new Holder();
    }

    @Override
    public FlowItemModel id(CharSequence id) {
        super.id(id);
        return this;
    }

    /**
     * position and totalCount go into currentStep and stepCount, and secondFlowType sets finished.
     */
    public FlowItemModel position(int position) {
        this.currentStep = position;
        return this;
    }

    public FlowItemModel totalCount(int totalCount) {
        this.stepCount = totalCount;
        return this;
    }

    public FlowItemModel secondFlowType(boolean secondFlowType) {
        this.finished = secondFlowType;
        return this;
    }

    /**
     * flowDesc and flowTime become title and time.
     */
    public FlowItemModel flowDesc(String flowDesc) {
        this.title = flowDesc;
        return this;
    }

    public FlowItemModel flowTime(String flowTime) {
        this.time = flowTime;
        return this;
    }
}
