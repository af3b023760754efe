/*
 * Shows a group of Epoxy models inside one row by nesting a vertical EpoxyRecyclerView. Each
 * CardListItem creates its own CardGroupController. bind gives the row's list a layout manager and
 * that controller, then hands the controller the models collection. That requests a build, whose
 * buildModels adds each model in iteration order. Equality and hashing depend only on models, so
 * the controller instance never affects whether two rows are equal.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.annimon.stream.Stream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.epoxy.BaseEpoxyHolder;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.util.Collection;

@EpoxyModelClass(layout = R.layout.order_card_item_group)
public abstract class CardListItem extends EpoxyModelWithHolder<CardListItem.Holder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @EpoxyAttribute
    public Collection<EpoxyModel<?>> models;

    /**
     * This field is neither an EpoxyAttribute nor part of equals and hashCode. A dispatched
     * constructor leaves it null.
     */
    public CardGroupController controller;

    public CardListItem() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "9592e0ff63b3403f111f0d4e2578f020", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "9592e0ff63b3403f111f0d4e2578f020");
            return;
        }
        controller = new CardGroupController();
    }

    static class Holder extends BaseEpoxyHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        @BindView(R.id.cart_item_list)
        public EpoxyRecyclerView list;

        public Holder() {}
    }

    @Override
    public void bind(Holder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "bfbf7d0928b07fd4af07281973906689", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "bfbf7d0928b07fd4af07281973906689");
            return;
        }
        super.bind(holder);
        // A new LinearLayoutManager is made on every bind, replacing whatever the reused list had
        // before.
        holder.list.setLayoutManager(new LinearLayoutManager(holder.getContext(), LinearLayoutManager.VERTICAL, false));
        holder.list.setController(controller);
        // This runs after the controller is attached to the list, so the models built next are
        // shown in this holder's list.
        controller.setModels(models);
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "8d2e586bbce10198658cb588c898d60b", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "8d2e586bbce10198658cb588c898d60b");
        }
        if (this == o) {
            return true;
        }
        if (!(o instanceof CardListItem)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        CardListItem that = (CardListItem) o;
        // The result rests on the collection's own equals; for a List that is element by element,
        // so each nested EpoxyModel's equals decides.
        return models != null ? models.equals(that.models) : that.models == null;
    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "934aa3f2432085a7676593210e1b4acd", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "934aa3f2432085a7676593210e1b4acd");
        }
        // For example, null models give 31 × super.hashCode().
        return 31 * super.hashCode() + (models != null ? models.hashCode() : 0);
    }

    public static class CardGroupController extends EpoxyController {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * setModels replaces this by reference, so later changes to the caller's collection show
         * up in the next build.
         */
        public Collection<EpoxyModel<?>> models;

        public void setModels(Collection<EpoxyModel<?>> models) {
            if (PatchProxy.isSupport(new Object[]{models}, this, changeQuickRedirect, false, "65c0ae006d78f3efb2db32ab0dabe14c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{models}, this, changeQuickRedirect, false, "65c0ae006d78f3efb2db32ab0dabe14c");
                return;
            }
            this.models = models;
            // Asks Epoxy for a new build, which runs buildModels; assigning models directly would
            // not refresh the list.
            requestModelBuild();
        }

        @Override
        public void buildModels() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "d2238b689b04e185d95a924d645dfa8c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "d2238b689b04e185d95a924d645dfa8c");
                return;
            }
            // A collection that ListUtils.isNotEmpty rejects yields a build with no models, so the
            // nested list shows nothing.
            if (ListUtils.isNotEmpty(models)) {
                // Models are added in the collection's iteration order, and that order becomes the
                // on-screen order.
                Stream.of(models).forEach(model -> add(model));
            }
        }
    }
}
