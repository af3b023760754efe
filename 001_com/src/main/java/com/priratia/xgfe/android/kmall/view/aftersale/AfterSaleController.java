/*
 * Turns a list of after-sale records into Epoxy models for one vertical list. buildModels numbers
 * the non-null records and passes each one to addModelsToController, which adds a header, then a
 * goods row or a spacer, then the info rows, a divider and one flow row per step through
 * addFlowItem. Every model id carries the record index, so rows from different records get
 * distinct ids. Strings and dp sizes come from the context of the RecyclerView captured in
 * onAttachedToRecyclerView, so models can only be built after the controller is attached. Each
 * method and the constructor first ask PatchProxy.isSupport, and on true call
 * PatchProxy.accessDispatch; apart from the constructor, that call replaces the method's own body.
 */
package com.priratia.xgfe.android.kmall.view.aftersale;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.airbnb.epoxy.TypedEpoxyController;
import com.annimon.stream.Collectors;
import com.annimon.stream.IntPair;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.google.common.collect.Lists;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.KMAfterSaleData;
import com.priratia.xgfe.android.kmall.repo.http.KMRefundFlowData;
import com.priratia.xgfe.android.kmall.view.aftersale.items.DividerItemModel;
import com.priratia.xgfe.android.kmall.view.aftersale.items.FlowItemModel;
import com.priratia.xgfe.android.kmall.view.aftersale.items.GoodsListItemModel;
import com.priratia.xgfe.android.kmall.view.aftersale.items.HeaderItemModel;
import com.priratia.xgfe.android.kmall.view.aftersale.items.InfoItemModel;
import com.priratia.xgfe.android.kmall.view.aftersale.items.SpaceItemModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The type argument is the whole page's data: calling setData with a list of records makes Epoxy
 * call buildModels with that same list.
 */
public class AfterSaleController extends TypedEpoxyController<List<KMAfterSaleData>> {
    /**
     * Static handle passed into every PatchProxy.isSupport and PatchProxy.accessDispatch call of
     * this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned only in onAttachedToRecyclerView and read by getContext, so it stays null until the
     * controller is attached.
     */
    private RecyclerView recyclerView;

    public AfterSaleController() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e506a295de963de354953ad1873af357", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e506a295de963de354953ad1873af357", new Class[0], Void.TYPE);
        }
    }

    // Adds the block of models for one after-sale record; the index keeps model ids unique.
    private void addModelsToController(IntPair<KMAfterSaleData> indexedData) {
        if (PatchProxy.isSupport(new Object[]{indexedData}, this, changeQuickRedirect, false, "eb4d7e1f72ebcd04c90ef00b24f374eb", 4611686018427387904L, new Class[]{IntPair.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{indexedData}, this, changeQuickRedirect, false, "eb4d7e1f72ebcd04c90ef00b24f374eb", new Class[]{IntPair.class}, Void.TYPE);
            return;
        }
        // The index is the record's position among the non-null records only; for example, the
        // third non-null record gets 2 and ids such as HeaderItem2 and GoodsList2.
        final int index = indexedData.getFirst();
        final KMAfterSaleData data = indexedData.getSecond();
        new HeaderItemModel()
                .id("HeaderItem" + index)
                .statusFlowType(data.getStatusFlowType())
                .statusTitle(data.getStatusTitle())
                .updateTime(data.getUpdateTime())
                .addTo(this);
        // A null goods list counts as empty, so exactly one of the next two models is added: the
        // goods row when the list has items, otherwise a white spacer 15 dp high.
        final List goodsList = Optional.ofNullable(data.getGoodsList())
                .orElse(new ArrayList());
        new GoodsListItemModel()
                .id("GoodsList" + index)
                .goodsList(goodsList)
                .addIf(!goodsList.isEmpty(), this);
        new SpaceItemModel()
                .id("SpaceItem" + index)
                .sizePx((int) DensityUtils.dp2px(getContext(), 15))
                .colorRes(R.color.white)
                .addIf(goodsList.isEmpty(), this);
        // Rows whose text field is null or empty are skipped entirely rather than shown with a
        // blank value.
        if (!TextUtils.isEmpty(data.getAfterSaleType())) {
            new InfoItemModel()
                    .id("AfterSale" + index)
                    .title(getContext().getString(R.string.after_sale_type))
                    .content(data.getAfterSaleType())
                    .addTo(this);
        }
        // Keeps only discount entries that are non-null and have a non-empty descTitle, then keeps
        // just those titles for the refund row.
        final List<String> validDiscounts = Stream.of(Optional.ofNullable(data.getDiscountsList())
                        .orElse(Lists.<KMAfterSaleData.DiscountItemData>a()))
                .filter(this::isDiscountItemValid)
                .map(discountItem -> discountItem.descTitle)
                .collect(Collectors.<String>toList());
        final boolean hasDiscounts = !validDiscounts.isEmpty();
        // hasRefund is an int flag, and only the value 1 counts as true, so 0, 2 or any other
        // value hides both refund rows.
        final boolean hasRefund = (data.hasRefund == 1);
        // The refund amount row needs valid discounts or a refund price, and also needs hasRefund;
        // with discounts but no price its content is the empty string, so an empty price with one
        // discount title shows a blank amount above that title.
        if (hasDiscounts || !TextUtils.isEmpty(data.getRefundPrice())) {
            new InfoItemModel()
                    .id("RefundMoney" + index)
                    .title(getContext().getString(R.string.refund_price))
                    .content(TextUtils.isEmpty(data.getRefundPrice()) ? "" : String.format(Locale.CHINA, getContext().getString(R.string.price_string_value), data.getRefundPrice()))
                    .hasDiscounts(hasDiscounts)
                    .discounts(validDiscounts)
                    .addIf(hasRefund, this);
        }
        // The refund channel row likewise needs both non-empty channel text and hasRefund equal to
        // 1.
        if (!TextUtils.isEmpty(data.getRefundChannel())) {
            new InfoItemModel()
                    .id("RefundChanel" + index)
                    .title(getContext().getString(R.string.refund_channel))
                    .content(data.getRefundChannel())
                    .addIf(hasRefund, this);
        }
        if (!TextUtils.isEmpty(data.getAfterSaleNum())) {
            new InfoItemModel()
                    .id("AfterSaleNum" + index)
                    .title(getContext().getString(R.string.after_sale_num))
                    .content(data.getAfterSaleNum())
                    .addTo(this);
        }
        // A null flow list counts as empty, which suppresses the divider and every flow row for
        // this record.
        final List<KMRefundFlowData> flowList = Optional.ofNullable(data.getFlowList()).orElse(new ArrayList<KMRefundFlowData>());
        new DividerItemModel()
                .id("FlowDivider" + index)
                .backgroundColor(R.color.white)
                .lineColor(R.color.color_ededed)
                .lineHeight(1)
                .marginStart((int) DensityUtils.dp2px(getContext(), 15))
                .marginTop((int) DensityUtils.dp2px(getContext(), 8))
                .marginBottom((int) DensityUtils.dp2px(getContext(), 20))
                .addIf(!flowList.isEmpty(), this);
        // Flow steps are numbered from 0 in list order and passed along with the whole list, so
        // each row knows its position and the total count.
        Stream.of(flowList).indexed().forEach(flowItem -> addFlowItem(index, flowList, data, flowItem));
    }

    /**
     * Requires onAttachedToRecyclerView to have run first; until then recyclerView is null and
     * this call throws a NullPointerException.
     */
    private Context getContext() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "83f8853c436794dd813b256247f1246b", 4611686018427387904L, new Class[0], Context.class)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "83f8853c436794dd813b256247f1246b", new Class[0], Context.class);
        }
        return recyclerView.getContext();
    }

    /**
     * Filter used in addModelsToController. It returns false for null items and for items whose
     * descTitle is null or empty.
     */
    private boolean isDiscountItemValid(KMAfterSaleData.DiscountItemData discountItem) {
        return PatchProxy.isSupport(new Object[]{discountItem}, this, changeQuickRedirect, false, "59c4d63b6460f5939e733a4bbcb92f16", 4611686018427387904L, new Class[]{KMAfterSaleData.DiscountItemData.class}, Boolean.TYPE)
                ? ((Boolean) PatchProxy.accessDispatch(new Object[]{discountItem}, this, changeQuickRedirect, false, "59c4d63b6460f5939e733a4bbcb92f16", new Class[]{KMAfterSaleData.DiscountItemData.class}, Boolean.TYPE)).booleanValue()
                : discountItem != null && !TextUtils.isEmpty(discountItem.descTitle);
    }

    /**
     * Epoxy calls this with the list given to setData. A null list builds no models, and null
     * records are dropped before numbering, so in [a, null, b] record a gets index 0 and b gets
     * index 1.
     */
    @Override
    public void buildModels(List<KMAfterSaleData> afterSales) {
        if (PatchProxy.isSupport(new Object[]{afterSales}, this, changeQuickRedirect, false, "d1d3f828a9bbc5da88b6fd542815a375", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{afterSales}, this, changeQuickRedirect, false, "d1d3f828a9bbc5da88b6fd542815a375", new Class[]{List.class}, Void.TYPE);
        } else if (afterSales != null) {
            Stream.of(afterSales).filter(afterSale -> afterSale != null).indexed().forEach(this::addModelsToController);
        }
    }

    /**
     * Adds one timeline row for a refund flow step. Its id joins the record index, the step text
     * and the step index; for example, record 0 with step text Refunded at position 2 gives
     * FlowItem0Refunded2. The highlighted flag depends only on the record's statusFlowType being
     * 2, so all steps of one record share the same value.
     */
    public final void addFlowItem(int afterSaleOutIndex, List<KMRefundFlowData> flowDataList, KMAfterSaleData afterSaleData, IntPair<KMRefundFlowData> flowItem) {
        if (PatchProxy.isSupport(new Object[]{new Integer(afterSaleOutIndex), flowDataList, afterSaleData, flowItem}, this, changeQuickRedirect, false, "62efc0cf8e41af4079a529179915a257", 4611686018427387904L, new Class[]{Integer.TYPE, List.class, KMAfterSaleData.class, IntPair.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(afterSaleOutIndex), flowDataList, afterSaleData, flowItem}, this, changeQuickRedirect, false, "62efc0cf8e41af4079a529179915a257", new Class[]{Integer.TYPE, List.class, KMAfterSaleData.class, IntPair.class}, Void.TYPE);
            return;
        }
        final int flowIndex = flowItem.getFirst();
        final KMRefundFlowData data = flowItem.getSecond();
        new FlowItemModel()
                .id("FlowItem" + afterSaleOutIndex + data.getFlowDesc() + flowIndex)
                .index(flowIndex)
                .totalCount(flowDataList.size())
                .highlighted(afterSaleData.getStatusFlowType() == 2)
                .desc(data.getFlowDesc())
                .time(data.getFlowTime())
                .addTo(this);
    }

    /**
     * Epoxy calls this when the controller's adapter is attached to a RecyclerView. The view is
     * kept so that getContext can resolve strings and dp sizes during later builds.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView2) {
        if (PatchProxy.isSupport(new Object[]{recyclerView2}, this, changeQuickRedirect, false, "a46eef9de87ca94ae8bfeb00665de376", 4611686018427387904L, new Class[]{RecyclerView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView2}, this, changeQuickRedirect, false, "a46eef9de87ca94ae8bfeb00665de376", new Class[]{RecyclerView.class}, Void.TYPE);
            return;
        }
        super.onAttachedToRecyclerView(recyclerView2);
        this.recyclerView = recyclerView2;
    }
}
