/*
 * Turns a list of after-sale records into a vertical run of Epoxy models: a header, goods or a
 * spacer, optional info rows, and a refund flow timeline for each record. buildModels walks the
 * non-null records and hands each record, with its index, to addModelsToController, which in turn
 * calls addFlowItemModel for every flow step. Rows take their strings and pixel sizes from the
 * context of the attached RecyclerView, so models can only be built after onAttachedToRecyclerView
 * has stored that view. Every method first asks the Robust redirect whether it supports the call;
 * if it does, the call is dispatched there and the local body is skipped.
 */
package com.priratia.xgfe.android.kmall.order.adapter;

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
import com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy.FlowDividerModel;
import com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy.FlowItemModel;
import com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy.GoodsListModel;
import com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy.HeaderModel;
import com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy.InfoRowModel;
import com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy.SpaceModel;
import com.priratia.xgfe.android.kmall.repo.http.KMAfterSaleData;
import com.priratia.xgfe.android.kmall.repo.http.KMRefundFlowData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AfterSaleController extends TypedEpoxyController<List<KMAfterSaleData>> {

    /**
     * Static Robust redirect that every method checks before running its own body; while it is
     * null, the local code runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Height in dp of the blank row shown in place of an empty goods list; converted to pixels
     * when used.
     */
    private static final int SPACE_ITEM_HEIGHT = 15;
    /**
     * Divider margins in dp, converted to pixels with dpToPx and truncated to int when the flow
     * divider is built.
     */
    private static final int DIVIDER_LEFT_MARGIN = 15;
    private static final int DIVIDER_TOP_MARGIN = 8;
    private static final int DIVIDER_BOTTOM_MARGIN = 20;
    /**
     * Set in onAttachedToRecyclerView; getContext reads it, so it must be set before any model is
     * built.
     */
    private RecyclerView recyclerView;

    public AfterSaleController() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "423e40755ca722d7050947ede673ccf0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "423e40755ca722d7050947ede673ccf0", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void buildModels(List<KMAfterSaleData> itemList) {
        if (PatchProxy.isSupport(new Object[]{itemList}, this, changeQuickRedirect, false, "7bfa7cf1a044bd05ab04b01653bdfe4b", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemList}, this, changeQuickRedirect, false, "7bfa7cf1a044bd05ab04b01653bdfe4b", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // A null list builds no models at all.
        if (itemList == null) {
            return;
        }
        // Nulls are dropped before indexing, so positions count only the remaining records: for
        // [a, null, b], b gets position 1. These positions make every model id unique within one
        // build.
        Stream.of(itemList)
                .filter(item -> item != null)
                .indexed()
                .forEach(this::addModelsToController);
    }

    private void addModelsToController(IntPair<KMAfterSaleData> data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "8ca365ed777da84ed4aace2aa374bedf", 4611686018427387904L, new Class[]{IntPair.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "8ca365ed777da84ed4aace2aa374bedf", new Class[]{IntPair.class}, Void.TYPE);
            return;
        }
        final int position = data.getFirst();
        final KMAfterSaleData afterSaleData = data.getSecond();
        // The header is always added, whatever other fields are empty.
        new HeaderModel()
                .id("HeaderItem" + position)
                .statusFlowType(afterSaleData.getStatusFlowType())
                .statusTitle(afterSaleData.getStatusTitle())
                .updateTime(afterSaleData.getUpdateTime())
                .addTo(this);
        // A null goods list is treated as empty. The goods model and the spacer use opposite
        // conditions, so exactly one of them is added.
        final List goods = (List) Optional.ofNullable(afterSaleData.getGoodsList()).orElse(new ArrayList<>());
        new GoodsListModel()
                .id("GoodsList" + position)
                .goodsList(goods)
                .addIf(!goods.isEmpty(), this);
        new SpaceModel()
                .id("SpaceItem" + position)
                .height((int) DensityUtils.dpToPx(getContext(), SPACE_ITEM_HEIGHT))
                .backgroundColor(R.color.white)
                .addIf(goods.isEmpty(), this);
        if (!TextUtils.isEmpty(afterSaleData.getAfterSaleType())) {
            new InfoRowModel()
                    .id("AfterSale" + position)
                    .title(getContext().getString(R.string.after_sale_type))
                    .content(afterSaleData.getAfterSaleType())
                    .addTo(this);
        }
        // Keeps discounts that are non-null and have a non-empty descTitle, and collects those
        // titles; a null discount list gives no titles.
        final List<String> discountTitles = Stream.of(Optional.ofNullable(afterSaleData.getDiscountsList()).orElse(Lists.newArrayList()))
                .filter(this::isDiscountItemValid)
                .map(AfterSaleController::discountDescTitle)
                .collect(Collectors.toList());

        final boolean hasDiscount = !discountTitles.isEmpty();
        // Only the value 1 counts as having a refund; any other value hides both refund rows
        // below.
        final boolean hasRefund = afterSaleData.hasRefund == 1;
        // The refund amount row is built when there are discount titles or a refund price, but
        // addIf still drops it unless hasRefund is set. With discounts but no price, the content
        // is an empty string and only the discounts show.
        if (hasDiscount || !TextUtils.isEmpty(afterSaleData.getRefundPrice())) {
            new InfoRowModel()
                    .id("RefundMoney" + position)
                    .title(getContext().getString(R.string.refund_price))
                    .content(TextUtils.isEmpty(afterSaleData.getRefundPrice()) ? "" : String.format(Locale.CHINA, getContext().getString(R.string.price_string_value), afterSaleData.getRefundPrice()))
                    .showDiscounts(hasDiscount)
                    .discountTitles(discountTitles)
                    .addIf(hasRefund, this);
        }
        // The refund channel row is likewise added only when hasRefund is set.
        if (!TextUtils.isEmpty(afterSaleData.getRefundChannel())) {
            new InfoRowModel()
                    .id("RefundChanel" + position)
                    .title(getContext().getString(R.string.refund_channel))
                    .content(afterSaleData.getRefundChannel())
                    .addIf(hasRefund, this);
        }
        if (!TextUtils.isEmpty(afterSaleData.getAfterSaleNum())) {
            new InfoRowModel()
                    .id("AfterSaleNum" + position)
                    .title(getContext().getString(R.string.after_sale_num))
                    .content(afterSaleData.getAfterSaleNum())
                    .addTo(this);
        }
        // A null flow list is treated as empty. In that case neither the divider nor any flow item
        // is added.
        final List<KMRefundFlowData> flowDataList = Optional.ofNullable(afterSaleData.getFlowList()).orElse(new ArrayList<>());
        new FlowDividerModel()
                .id("FlowDivider" + position)
                .backgroundColor(R.color.white)
                .dividerColor(R.color.color_ededed)
                .dividerHeight(1)
                .leftMargin((int) DensityUtils.dpToPx(getContext(), DIVIDER_LEFT_MARGIN))
                .topMargin((int) DensityUtils.dpToPx(getContext(), DIVIDER_TOP_MARGIN))
                .bottomMargin((int) DensityUtils.dpToPx(getContext(), DIVIDER_BOTTOM_MARGIN))
                .addIf(!flowDataList.isEmpty(), this);
        // Flow steps are indexed from 0 in list order. Null entries are not filtered here.
        Stream.of(flowDataList)
                .indexed()
                .forEach(flowItem -> addFlowItemModel(position, flowDataList, afterSaleData, flowItem));
    }

    /**
     * Adds one timeline row for a single flow step. Position is the record's index, used only in
     * the id; data pairs the step's own index with the step.
     */
    public final void addFlowItemModel(final int position, final List<KMRefundFlowData> flowDataList, final KMAfterSaleData afterSaleData, IntPair<KMRefundFlowData> data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), flowDataList, afterSaleData, data}, this, changeQuickRedirect, false, "5b447e4e641aeee7484b2f3db297c06d", 4611686018427387904L, new Class[]{Integer.TYPE, List.class, KMAfterSaleData.class, IntPair.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), flowDataList, afterSaleData, data}, this, changeQuickRedirect, false, "5b447e4e641aeee7484b2f3db297c06d", new Class[]{Integer.TYPE, List.class, KMAfterSaleData.class, IntPair.class}, Void.TYPE);
            return;
        }
        final int flowPosition = data.getFirst();
        final KMRefundFlowData flowData = data.getSecond();
        // The id joins record index, step description and step index: record 1, step 0 with
        // description "X" gives "FlowItem1X0". The row also gets its index and the total step
        // count. secondFlowType is true only when the record's statusFlowType equals 2.
        new FlowItemModel()
                .id("FlowItem" + position + flowData.getFlowDesc() + flowPosition)
                .position(flowPosition)
                .totalCount(flowDataList.size())
                .secondFlowType(afterSaleData.getStatusFlowType() == 2)
                .flowDesc(flowData.getFlowDesc())
                .flowTime(flowData.getFlowTime())
                .addTo(this);
    }

    /**
     * Returns true only for a non-null item whose descTitle is non-empty; used as the filter
     * before discountDescTitle.
     */
    private boolean isDiscountItemValid(KMAfterSaleData.DiscountItemData discountItem) {
        if (PatchProxy.isSupport(new Object[]{discountItem}, this, changeQuickRedirect, false, "8f3a13573e2370d8b1cfae4eb3d3f2b3", 4611686018427387904L, new Class[]{KMAfterSaleData.DiscountItemData.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{discountItem}, this, changeQuickRedirect, false, "8f3a13573e2370d8b1cfae4eb3d3f2b3", new Class[]{KMAfterSaleData.DiscountItemData.class}, Boolean.TYPE);
        }
        return discountItem != null && !TextUtils.isEmpty(discountItem.descTitle);
    }

    /**
     * Returns the context of the attached RecyclerView, which the string lookups and dp-to-pixel
     * conversions all use.
     */
    private Context getContext() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dbb8da576751d6a12342ed4051029d87", 4611686018427387904L, new Class[0], Context.class)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dbb8da576751d6a12342ed4051029d87", new Class[0], Context.class);
        }
        return recyclerView.getContext();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (PatchProxy.isSupport(new Object[]{recyclerView}, this, changeQuickRedirect, false, "2932d1b771ee8807ebe090a2858ef327", 4611686018427387904L, new Class[]{RecyclerView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView}, this, changeQuickRedirect, false, "2932d1b771ee8807ebe090a2858ef327", new Class[]{RecyclerView.class}, Void.TYPE);
            return;
        }
        // The superclass is called first, and then the view is stored for getContext.
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    /**
     * Static mapper used as a method reference on items that have already passed
     * isDiscountItemValid; it returns the raw descTitle.
     */
    public static final String discountDescTitle(KMAfterSaleData.DiscountItemData discountItemData) {
        return PatchProxy.isSupport(new Object[]{discountItemData}, null, changeQuickRedirect, true, "7d2a3c1c1cf0b8123bf37c4a53f2448d", 4611686018427387904L, new Class[]{KMAfterSaleData.DiscountItemData.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{discountItemData}, null, changeQuickRedirect, true, "7d2a3c1c1cf0b8123bf37c4a53f2448d", new Class[]{KMAfterSaleData.DiscountItemData.class}, String.class) : discountItemData.descTitle;
    }
}
