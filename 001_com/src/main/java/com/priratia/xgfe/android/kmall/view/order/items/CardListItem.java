/*
 * Defines a list item whose row holds its own vertical recycler view and fills it with a nested
 * collection of models. Binding a holder attaches the item's CardGroupController to the inner list
 * and hands it the current models. The controller keeps that collection and, when a build runs,
 * adds the models to itself. Equality and hash include the models, so two items with different
 * nested collections are treated as different.
 */
package com.priratia.xgfe.android.kmall.view.order.items;

import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.view.common.list.BaseListHolder;

import java.util.Collection;

public abstract class CardListItem extends EpoxyModelWithHolder<CardListItem.Holder> {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Models shown in the inner list; they are compared in equals and hashCode and passed to the
     * controller on every bind.
     */
    @EpoxyAttribute
    public Collection<EpoxyModel<?>> models;

    static class Holder extends BaseListHolder {
        @BindView(R.id.cart_item_list)
        public EpoxyRecyclerView list;

        public Holder() {
        }
    }

    /**
     * One controller per item instance, created in the constructor when no patch redirect runs,
     * and reused for every holder this item binds.
     */
    private CardGroupController groupController;

    public CardListItem() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "b2e236a1dd26eadf8241ad56e02b2f37", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "b2e236a1dd26eadf8241ad56e02b2f37", new Class[0], Void.TYPE);
        } else {
            this.groupController = new CardGroupController();
        }
    }

    @Override
    public void a(Holder holder) {
        // As in every method here, a supported PatchProxy redirect replaces the whole body below.
        if (PatchProxy.isSupport(new Object[]{holder}, this, quickRedirect, false, "9e381b4832b4e7cfc4824c081469d8b9", 4611686018427387904L, new Class[]{Holder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, quickRedirect, false, "9e381b4832b4e7cfc4824c081469d8b9", new Class[]{Holder.class}, Void.TYPE);
        } else {
            super.a(holder);
            // Orientation 1 is LinearLayoutManager.VERTICAL and reverseLayout is false, so nested
            // rows stack top to bottom; a new manager is set on each bind.
            holder.list.setLayoutManager(new LinearLayoutManager(holder.getContext(), 1, false));
            holder.list.setController(this.groupController);
            // Stores this item's current models in the controller and requests a rebuild, so a
            // rebound holder shows the latest collection.
            this.groupController.setModels(this.models);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, quickRedirect, false, "0415ccd53366f54438454236f772299e", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, quickRedirect, false, "0415ccd53366f54438454236f772299e", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        } else if (this == o) {
            return true;
        } else {
            if (!(o instanceof CardListItem) || !super.equals(o)) {
                return false;
            }
            CardListItem that = (CardListItem) o;
            // Comparison that handles null: two items that both hold null models are equal, and
            // one null with one non-null are not.
            return this.models != null ? this.models.equals(that.models) : that.models == null;
        }
    }

    @Override
    public int hashCode() {
        // Combines the base hash with the models hash, using 0 for null; for example, a base hash
        // of 7 with null models gives 7 * 31 + 0 = 217.
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "c8117c9c82d8b079817347f5d9fddd16", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "c8117c9c82d8b079817347f5d9fddd16", new Class[0], Integer.TYPE)).intValue() : (super.hashCode() * 31) + (this.models != null ? this.models.hashCode() : 0);
    }

    /**
     * Controller for the inner list, which builds its rows only from the collection stored by
     * setModels.
     */
    public static class CardGroupController extends EpoxyController {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Holds the caller's collection reference as given and is read only when a build runs, so
         * changes made to that collection later show up on the next build.
         */
        private Collection<EpoxyModel<?>> models;

        public CardGroupController() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "df45360178db76db961703d68164acd1", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "df45360178db76db961703d68164acd1", new Class[0], Void.TYPE);
            }
        }

        @Override
        public void buildModels() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "372555a38b7ab2eac5805117712db44d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "372555a38b7ab2eac5805117712db44d", new Class[0], Void.TYPE);
            } else if (ListUtils.isNotEmpty(this.models)) {
                // Each model that reaches the add reference is added to this controller during the
                // build.
                com.annimon.stream.i.a(this.models).a(this::add);
            }
        }

        public void setModels(Collection<EpoxyModel<?>> models) {
            if (PatchProxy.isSupport(new Object[]{models}, this, changeQuickRedirect, false, "194ad51f53e5d8984731a3600ffd8ae3", 4611686018427387904L, new Class[]{Collection.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{models}, this, changeQuickRedirect, false, "194ad51f53e5d8984731a3600ffd8ae3", new Class[]{Collection.class}, Void.TYPE);
                return;
            }
            // The field is set before requestModelBuild so that the build it schedules reads the
            // new collection.
            this.models = models;
            requestModelBuild();
        }
    }
}
