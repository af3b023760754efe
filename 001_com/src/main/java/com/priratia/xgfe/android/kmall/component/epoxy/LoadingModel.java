package com.priratia.xgfe.android.kmall.component.epoxy;

import android.view.View;

import com.priratia.xgfe.android.kmall.R;

/**
 * The model class of {@link LoadingItem} that the paging controller builds its footer from.
 */
public class LoadingModel extends LoadingItem {

    @Override
    protected int getDefaultLayout() {
        return R.layout.adapter_more;
    }

    @Override
    protected Holder createNewHolder() {
        return new Holder();
    }

    public LoadingModel state(LoadingState state) {
        onMutation();
        this.state = state;
        return this;
    }

    public LoadingModel loadMoreClickListener(View.OnClickListener clickListener) {
        onMutation();
        this.clickListener = clickListener;
        return this;
    }
}
