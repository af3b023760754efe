/*
 * Provides an Epoxy RecyclerView that builds its own paging controller from a caller-supplied
 * function turning each item into a model. Each constructor and method first asks PatchProxy
 * whether a redirect applies; if it does, accessDispatch takes the call instead of the local body.
 * createPagingController makes an anonymous SimplePagingController whose buildList passes list
 * items through that function. It then attaches the controller with setController and returns it.
 */
package com.priratia.xgfe.android.kmall.view.common.list;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class SimplePagingRecyclerView extends EpoxyRecyclerView {

    /**
     * Static, so one value serves every instance; each PatchProxy check in the view's own
     * constructors and methods passes it.
     */
    public static ChangeQuickRedirect quickRedirect;

    public SimplePagingRecyclerView(final Context context) {
        // The super constructor runs before the patch check, so a redirected call still starts
        // from a view already built by EpoxyRecyclerView.
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false,
                "9e30d78776a8b13c2d6ae559d35ae074", 4611686018427387904L,
                new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false,
                    "9e30d78776a8b13c2d6ae559d35ae074", new Class[]{Context.class}, void.class);
        }
    }

    public SimplePagingRecyclerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false,
                "c59d577221fcf351117f10bcbe73222b", 4611686018427387904L,
                new Class[]{Context.class, AttributeSet.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false,
                    "c59d577221fcf351117f10bcbe73222b",
                    new Class[]{Context.class, AttributeSet.class}, void.class);
        }
    }

    /**
     * defStyleAttr is boxed into an Integer for the Object array, while the Class array records
     * int.class so the signature keeps its primitive parameter.
     */
    public SimplePagingRecyclerView(final Context context, final AttributeSet attrs,
            final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this,
                quickRedirect, false, "d04b1d2dbc9738fc181b9b880ae79042", 4611686018427387904L,
                new Class[]{Context.class, AttributeSet.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this,
                    quickRedirect, false, "d04b1d2dbc9738fc181b9b880ae79042",
                    new Class[]{Context.class, AttributeSet.class, int.class}, void.class);
        }
    }

    public <T> SimplePagingController createPagingController(Class<T> model,
            final com.annimon.stream.function.e<T, ? extends com.airbnb.epoxy.m> function) {
        if (PatchProxy
                .isSupport(new Object[]{model, function}, this, quickRedirect, false,
                        "02a9010e356867fc5d6618c60932403d", 4611686018427387904L,
                        new Class[]{Class.class, com.annimon.stream.function.e.class},
                        SimplePagingController.class)) {
            // When redirected, the dispatched result is cast and returned, and no local controller
            // is created or attached.
            return (SimplePagingController) PatchProxy
                    .accessDispatch(new Object[]{model, function}, this, quickRedirect, false,
                            "02a9010e356867fc5d6618c60932403d",
                            new Class[]{Class.class, com.annimon.stream.function.e.class},
                            SimplePagingController.class);
        } else {
            SimplePagingController controller = new SimplePagingController() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void buildList(final List list) {
                    // This check uses the anonymous class's own changeQuickRedirect rather than
                    // the view's quickRedirect.
                    if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false,
                            "62b3625311aa2f6ee52063d9253e076b", 4611686018427387904L,
                            new Class[]{List.class}, void.class)) {
                        PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect,
                                false, "62b3625311aa2f6ee52063d9253e076b", new Class[]{List.class},
                                void.class);
                        // Returning here keeps the local mapping from running after the dispatched
                        // version.
                        return;
                    }
                    // A null list adds nothing; the cast to T is unchecked, so an item of another
                    // type fails only where function uses it.
                    if (list != null) {
                        // map every item to its model and add it to this controller
                        com.annimon.stream.i.a(list.iterator()).d().a(
                                item -> ((com.airbnb.epoxy.m) function.apply((T) item)).a(this));
                    }
                }
            };
            // The controller is attached before the return, so the view already uses it when the
            // caller receives it.
            setController(controller);
            return controller;
        }
    }
}
