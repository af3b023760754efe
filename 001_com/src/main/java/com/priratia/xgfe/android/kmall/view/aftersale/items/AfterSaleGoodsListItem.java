/*
 * Describes one list row that shows a nested vertical list of after-sale goods. The outer model
 * keeps goodsList, and its a(holder) hands that list to the holder's InnerItemController through
 * setData, which in Epoxy leads to buildModels running with that list. buildModels drops entries
 * that lack a display name or unit description and adds one AfterSaleGoodItem_ for each remaining
 * entry. Each Holder creates its own controller and attaches it, with a spacing decoration and a
 * vertical layout manager, in a(view). equals and hashCode both include goodsList alongside the
 * superclass values.
 */
package com.priratia.xgfe.android.kmall.view.aftersale.items;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.airbnb.epoxy.TypedEpoxyController;
import com.airbnb.epoxy.n;
import com.annimon.stream.c;
import com.annimon.stream.i;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DisplayUtil;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.KMAfterSaleGoodsData;
import com.priratia.xgfe.android.kmall.view.common.list.BaseListHolder;

import java.util.List;

/**
 * Recycler view model.
 */
public abstract class AfterSaleGoodsListItem extends n<AfterSaleGoodsListItem.Holder> {
    /**
     * Shared by every PatchProxy check in this class; each method first asks PatchProxy whether to
     * dispatch instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Marked as an Epoxy attribute and also compared in equals and hashCode, so a changed list
     * makes this item differ from its previous copy.
     */
    @EpoxyAttribute
    public List<KMAfterSaleGoodsData> goodsList;

    public AfterSaleGoodsListItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "39e4bc4c2f91912d22c4c7b3bfaca9d2",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "39e4bc4c2f91912d22c4c7b3bfaca9d2", new Class[0], Void.TYPE);
        }
    }

    /**
     * The list is pushed to this holder's own controller, so each bound row rebuilds only its
     * nested goods and not the outer list.
     */
    @Override
    public void a(Holder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false,
                "13bd05f6db99636527da4d6b950e504e", 4611686018427387904L, new Class[]{Holder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false,
                    "13bd05f6db99636527da4d6b950e504e", new Class[]{Holder.class}, Void.TYPE);
            return;
        }
        super.a(holder);
        // A null goodsList is passed through as is; buildModels then returns without adding any
        // goods rows.
        holder.itemController.setData(goodsList);
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false,
                "2b2937b688b2b473c0ce624748600003", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false,
                    "2b2937b688b2b473c0ce624748600003", new Class[]{Object.class}, Boolean.TYPE);
        }
        if (this == o) {
            return true;
        }
        // super.equals must also agree, so items with equal lists can still differ through
        // superclass state. The exact getClass test keeps subclasses from matching each other.
        if (o == null || getClass() != o.getClass() || !super.equals(o)) {
            return false;
        }
        AfterSaleGoodsListItem that = (AfterSaleGoodsListItem) o;
        // Two null lists compare equal; a null list never equals a non-null one.
        return goodsList != null ? goodsList.equals(that.goodsList) : that.goodsList == null;
    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "9465a2567fc8546fd120624579b69657", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "9465a2567fc8546fd120624579b69657", new Class[0], Integer.TYPE);
        }
        int result = super.hashCode();
        // A null list adds 0. For example, with a superclass hash of 1 and a null list, the result
        // is 31.
        result = 31 * result + (goodsList != null ? goodsList.hashCode() : 0);
        return result;
    }

    /**
     * Holder keeps the nested recycler view, filled by the generated binding, and one controller
     * for the holder's whole lifetime.
     */
    static class Holder extends BaseListHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public InnerItemController itemController;

        @BindView(R.id.recycler_view)
        public EpoxyRecyclerView recyclerView;

        public Holder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                    "4d27635be146e3b57306e8aa2de128f4", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                        "4d27635be146e3b57306e8aa2de128f4", new Class[0], Void.TYPE);
                return;
            }
            // Created here rather than in a(view), so the controller exists before the recycler
            // view is set up and before any data arrives.
            itemController = new InnerItemController();
        }

        @Override
        public void a(final View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false,
                    "e10f0ae09bdd9300d097c2927a8a2723", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false,
                        "e10f0ae09bdd9300d097c2927a8a2723", new Class[]{View.class}, Void.TYPE);
                return;
            }
            super.a(view);
            // Each call adds a fresh ItemSpacingDecoration with its own cached spacing.
            recyclerView.a(new ItemSpacingDecoration());
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            // The controller goes on last, after the decoration and layout manager are in place.
            recyclerView.setController(itemController);
        }

    }

    /**
     * build detail item list
     */
    static class InnerItemController extends TypedEpoxyController<List<KMAfterSaleGoodsData>> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public InnerItemController() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                    "99f131f962103b653d2fe7ab32c2c79c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                        "99f131f962103b653d2fe7ab32c2c79c", new Class[0], Void.TYPE);
            }
        }

        /**
         * Returns false for null input, and also when either the display name or the unit
         * description is null or empty. For example, a name "A" with an empty unit description is
         * rejected.
         */
        public static final boolean hasDisplayInfo(KMAfterSaleGoodsData s) {
            if (PatchProxy.isSupport(new Object[]{s}, null, changeQuickRedirect, true,
                    "f53415b753cbc3ac19396880473efcff", 4611686018427387904L,
                    new Class[]{KMAfterSaleGoodsData.class}, Boolean.TYPE)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{s}, null, changeQuickRedirect, true,
                        "f53415b753cbc3ac19396880473efcff", new Class[]{KMAfterSaleGoodsData.class}, Boolean.TYPE);
            }
            return s != null && !TextUtils.isEmpty(s.getCsuDisplayName()) && !TextUtils.isEmpty(s.getCsuUnitDesc());
        }

        @Override
        public void buildModels(final List<KMAfterSaleGoodsData> data) {
            if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false,
                    "bb6d6833bc456d0330c4f7ce0c34aa09", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false,
                        "bb6d6833bc456d0330c4f7ce0c34aa09", new Class[]{List.class}, Void.TYPE);
                return;
            }
            // Without this guard, a null list would reach the stream chain below.
            if (data == null) {
                return;
            }
            // hasDisplayInfo filters the entries first. Each element reaching the lambda is then a
            // c that addGoodItem unpacks into an int and the goods entry.
            i.a(data).a(InnerItemController::hasDisplayInfo).c().a(e -> {
                addGoodItem(e);
            });
        }

        public final void addGoodItem(final c<KMAfterSaleGoodsData> pair) {
            if (PatchProxy.isSupport(new Object[]{pair}, this, changeQuickRedirect, false,
                    "bd05d1bd9014f0b99c1e911f7f3e6e90", 4611686018427387904L, new Class[]{c.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{pair}, this, changeQuickRedirect, false,
                        "bd05d1bd9014f0b99c1e911f7f3e6e90", new Class[]{c.class}, Void.TYPE);
                return;
            }
            // The id is built from this int. For example, 2 gives "AfterSaleGoodItem2", so ids
            // stay distinct only while these values differ within one build.
            int index = pair.a();
            KMAfterSaleGoodsData data = pair.b();
            // Copies the discount flag, display name, unit description and quantity into a new
            // goods row, then adds it to this controller's model list.
            new AfterSaleGoodItem_()
                    .id("AfterSaleGoodItem" + index)
                    .flagValue(data.getDiscountFlag())
                    .displayName(data.getCsuDisplayName())
                    .unitDesc(data.getCsuUnitDesc())
                    .quantity(data.getQuantity())
                    .addTo(this);
        }
    }

    /**
     * Adds a top spacing of 5 to every item except the first one.
     */
    static class ItemSpacingDecoration extends RecyclerView.h {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * -1 means not yet computed. After the first computation the pixel value is cached for
         * every later item this decoration handles.
         */
        public int topSpacing;

        public ItemSpacingDecoration() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                    "4d3a27848613463e20b593550219e358", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                        "4d3a27848613463e20b593550219e358", new Class[0], Void.TYPE);
                return;
            }
            topSpacing = -1;
        }

        /**
         * Items for which parent.f(view) returns 0 keep the offsets left by super.a. All others
         * get a top offset.
         */
        @Override
        public void a(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.r state) {
            if (PatchProxy.isSupport(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false,
                    "85f333fe38b026f554cb2d1f6471f177", 4611686018427387904L,
                    new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.r.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false,
                        "85f333fe38b026f554cb2d1f6471f177",
                        new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.r.class}, Void.TYPE);
                return;
            }
            super.a(outRect, view, parent, state);
            if (parent.f(view) != 0) {

                // The value is computed lazily because a Context is only available here through
                // parent. It comes from DisplayUtil.dp2px with 5, cast to int.
                if (topSpacing == -1) {
                    topSpacing = (int) DisplayUtil.dp2px(parent.getContext(), 5);
                }

                // Only the top edge is changed; the other edges stay as super.a left them.
                outRect.top = topSpacing;
            }
        }
    }
}
