/*
 * Renders a list of after-sale goods as one Epoxy row that holds its own nested vertical list.
 * bind hands the goods list to the holder's InnerItemController through setData, which leads
 * TypedEpoxyController to call buildModels. buildModels drops incomplete entries, numbers the
 * remaining ones from 0 and adds one AfterSaleGoodItem model for each. The holder's bindView gives
 * the nested EpoxyRecyclerView a vertical LinearLayoutManager, the controller and an
 * ItemSpacingDecoration that puts a 5 dp gap above every item but the first.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.airbnb.epoxy.TypedEpoxyController;
import com.annimon.stream.IntPair;
import com.annimon.stream.Stream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.epoxy.BaseEpoxyHolder;
import com.priratia.xgfe.android.kmall.repo.http.KMAfterSaleGoodsData;

import java.util.List;

@EpoxyModelClass(layout = R.layout.adapter_after_sale_goods_list_layout)
public abstract class AfterSaleGoodsListItem extends EpoxyModelWithHolder<AfterSaleGoodsListItem.Holder> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Raw goods data. When it is null, the nested list builds no models.
     */
    @EpoxyAttribute
    public List<KMAfterSaleGoodsData> goods;

    @Override
    public void bind(@NonNull Holder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "fd92901b50ca794fcfba9968f385b3ee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "fd92901b50ca794fcfba9968f385b3ee");
            return;
        }
        super.bind(holder);
        // setData rebuilds the nested controller's models, so the inner list follows the goods of
        // the model being bound.
        holder.controller.setData(goods);
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "0ca5264f0be189dcf3daef6451dfa539", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "0ca5264f0be189dcf3daef6451dfa539");
        }
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        AfterSaleGoodsListItem that = (AfterSaleGoodsListItem) o;

        // goods is compared with List.equals, element by element in order, so the result also
        // depends on KMAfterSaleGoodsData.equals.
        return goods != null ? goods.equals(that.goods) : that.goods == null;
    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "56581b8e96fa1a8a32de29198f6c1f39", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "56581b8e96fa1a8a32de29198f6c1f39");
        }
        int result = super.hashCode();
        result = 31 * result + (goods != null ? goods.hashCode() : 0);
        return result;
    }

    static class Holder extends BaseEpoxyHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        @BindView(R.id.recycler_view)
        public EpoxyRecyclerView recyclerView;
        /**
         * One controller per holder, created with the holder, so it exists before bindView
         * attaches it and before bind pushes data.
         */
        public InnerItemController controller = new InnerItemController();

        /**
         * recyclerView is used straight after super.bindView, so that call must have set it. Each
         * call adds another ItemSpacingDecoration, so this relies on running once per holder.
         */
        @Override
        public void bindView(View root) {
            super.bindView(root);
            recyclerView.addItemDecoration(new ItemSpacingDecoration());
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setController(controller);
        }
    }

    static class InnerItemController extends TypedEpoxyController<List<KMAfterSaleGoodsData>> {
        public static ChangeQuickRedirect changeQuickRedirect;


        @Override
        public void buildModels(List<KMAfterSaleGoodsData> data) {
            if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "441056872b680174425bfb2641811044", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "441056872b680174425bfb2641811044");
                return;
            }
            // Null data builds nothing, which leaves the inner list empty.
            if (data == null) return;

            // Indexing happens after filtering, so ids stay dense: for [A, null, B] the models get
            // ids AfterSaleGoodItem0 and AfterSaleGoodItem1.
            Stream.of(data)
                    //过滤掉数据不完整的
                    .filter(InnerItemController::isCompleteGoods)
                    //index从0开始
                    .indexed()
                    .forEach(this::addGoodModel);

        }


        /**
         * The id comes from the filtered position, so a row keeps its id across rebuilds as long
         * as its position stays the same. The other values are copied from the data item into the
         * model's attributes before addTo adds it to this controller.
         */
        private void addGoodModel(IntPair<KMAfterSaleGoodsData> itemData) {
            if (PatchProxy.isSupport(new Object[]{itemData}, this, changeQuickRedirect, false, "0919178940d66bddfd11f9be41145c22", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{itemData}, this, changeQuickRedirect, false, "0919178940d66bddfd11f9be41145c22");
                return;
            }
            int index = itemData.getFirst();
            KMAfterSaleGoodsData data = itemData.getSecond();
            new AfterSaleGoodItemBuilder()
                    .id("AfterSaleGoodItem" + index)
                    .discountFlag(data.getDiscountFlag())
                    .displayName(data.getCsuDisplayName())
                    .unitDesc(data.getCsuUnitDesc())
                    .quantity(data.getQuantity())
                    .addTo(this);
        }

        /**
         * Static predicate used by the filter in buildModels. An item counts only when it is
         * non-null and both its display name and unit description are non-empty; TextUtils.isEmpty
         * treats null as empty.
         */
        static final boolean isCompleteGoods(KMAfterSaleGoodsData data) {
            if (PatchProxy.isSupport(new Object[]{data}, null, changeQuickRedirect, true, "aed6e227eb4708e6a18a3be0159f6261", 4611686018427387904L)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{data}, null, changeQuickRedirect, true, "aed6e227eb4708e6a18a3be0159f6261");
            }
            return data != null
                    && !TextUtils.isEmpty(data.getCsuDisplayName())
                    && !TextUtils.isEmpty(data.getCsuUnitDesc());
        }
    }

    static class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        public static ChangeQuickRedirect changeQuickRedirect;

        public int spacingPx = -1;

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Every item except the one at adapter position 0 gets the gap. A view without a
            // position returns RecyclerView.NO_POSITION (-1) here, so it gets the gap too.
            if (parent.getChildAdapterPosition(view) != 0) {
                // -1 marks the size as not yet computed. On first use, 5 dp is converted to pixels
                // with the parent's context and then reused.
                if (spacingPx == -1) {
                    spacingPx = (int) DensityUtils.dp2px(parent.getContext(), 5);
                }
                outRect.top = spacingPx;
            }
        }
    }
}
