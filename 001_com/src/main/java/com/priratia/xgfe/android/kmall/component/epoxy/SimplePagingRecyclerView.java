package com.priratia.xgfe.android.kmall.component.epoxy;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.annimon.stream.function.Function;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Only forwards the three standard view constructors. The paging controller for items is in
 * FunctionPagingController.
 */
public class SimplePagingRecyclerView extends EpoxyRecyclerView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SimplePagingRecyclerView(Context context) {
        super(context);
    }

    public SimplePagingRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SimplePagingRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The controller that drives this view: each item of a list given to it (appendList ...)
     * becomes the model that function makes of it.
     */
    public <T> SimplePagingController register(Class<T> model,
            Function<T, ? extends EpoxyModel<?>> function) {
        SimplePagingController controller = new FunctionPagingController(this, function);
        setController(controller);
        return controller;
    }
}
