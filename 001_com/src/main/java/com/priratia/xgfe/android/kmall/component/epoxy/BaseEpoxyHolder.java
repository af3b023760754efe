package com.priratia.xgfe.android.kmall.component.epoxy;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.airbnb.epoxy.EpoxyHolder;

import butterknife.ButterKnife;

/**
 * Holder of an Epoxy row: keeps the row view and binds the subclass's {@code @BindView} fields.
 */
public abstract class BaseEpoxyHolder extends EpoxyHolder {

    public View itemView;

    @Override
    protected void bindView(@NonNull View itemView) {
        this.itemView = itemView;
        ButterKnife.bind(this, itemView);
    }

    /** The row view's context; the row must be bound. */
    public Context getContext() {
        return itemView.getContext();
    }
}
