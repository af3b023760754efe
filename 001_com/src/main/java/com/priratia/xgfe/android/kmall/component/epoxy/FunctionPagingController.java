/*
 * Turns each raw item of the paging list into an Epoxy model by applying the function supplied at
 * construction and adding the result to this controller, so one controller class can serve any
 * item type. SimplePagingController calls buildList during each model build and passes its current
 * list; buildList walks the items in order, and addModelOf converts each one and adds it.
 */
package com.priratia.xgfe.android.kmall.component.epoxy;

import com.airbnb.epoxy.EpoxyModel;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class FunctionPagingController extends SimplePagingController {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SimplePagingRecyclerView recyclerView ;

    /**
     * Must return an EpoxyModel for every item, because addModelOf casts the result; any other
     * return type fails there with a ClassCastException, and the model is added in the list's
     * order.
     */
    public final Function function;

    public FunctionPagingController(SimplePagingRecyclerView recyclerView, Function function) {
        super();
        this.recyclerView = recyclerView;
        this.function = function;
    }

    @Override
    public void buildList(List list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "3a7aaf107f55f9373113eaf686988ee9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "3a7aaf107f55f9373113eaf686988ee9");
            return;
        }
        if (list == null) {
            return;
        }
        Stream.of(list.iterator()).forEach(item -> addModelOf(function, item));
    }

    public final void addModelOf(Function function, Object item) {
        if (PatchProxy.isSupport(new Object[]{function, item}, this, changeQuickRedirect, false, "196428a0abd8d5368196dd1be08d2ab6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{function, item}, this, changeQuickRedirect, false, "196428a0abd8d5368196dd1be08d2ab6");
            return;
        }
        ((EpoxyModel) function.apply(item)).addTo(this);
    }
}
