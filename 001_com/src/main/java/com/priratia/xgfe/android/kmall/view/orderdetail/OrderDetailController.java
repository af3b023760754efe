/*
 * Builds the Epoxy model list for an order detail screen from an order and a collapsed flag. The
 * list is a header, then the goods rows, where a package becomes a title plus one row per item,
 * then an optional expand row, the price breakdown and total, and finally the arrears, paid-fee,
 * receiver and order-info cards, separated by transparent gaps. buildModels stores the order in a
 * field that the add helpers read, so the helpers only work after a build has set it. getString
 * and the divider heights depend on fields that are set in onAttachedToRecyclerView. Clicking the
 * expand row rebuilds from the same order with collapsed set to false.
 */
package com.priratia.xgfe.android.kmall.view.orderdetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.airbnb.epoxy.Typed2EpoxyController;
import com.annimon.stream.Collectors;
import com.annimon.stream.IntPair;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.component.utils.ObjectUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.utils.DateUtils;
import com.priratia.xgfe.android.kmall.common.utils.OrderPriceUtils;
import com.priratia.xgfe.android.kmall.model.OrderModel;
import com.priratia.xgfe.android.kmall.repo.http.KMDetailBase4Order;
import com.priratia.xgfe.android.kmall.repo.http.KMResOrderList;
import com.priratia.xgfe.android.kmall.utils.Triple;
import com.priratia.xgfe.android.kmall.view.aftersale.items.DividerItem_;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderDetailController extends Typed2EpoxyController<KMResOrderList.NWOrderListOrder, Boolean> {
    /**
     * When PatchProxy supports a call for this field, each method below hands the call to the
     * patch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int LIMIT_COUNT = 3;
    /**
     * Null until the controller is attached to a RecyclerView, so getString cannot run before
     * that.
     */
    private Context context;
    /**
     * Pixel size of the 10dp gap, zero before attachment, shared by every divider model.
     */
    private int dividerHeight;
    /**
     * Only handed on to each price row model.
     */
    private OrderModel configSession;
    /**
     * Order from the last non-null build; the add helpers and the expand click read it.
     */
    private KMResOrderList.NWOrderListOrder order;
    /**
     * Method reference created once in the constructor and given to the expand row on every build.
     */
    private View.OnClickListener expandListener;

    public OrderDetailController(OrderModel orderModel) {
        if (PatchProxy.isSupport(new Object[]{orderModel}, this, changeQuickRedirect, false, "4554e01c1326a7d4d7339c37b8da90bf", 4611686018427387904L, new Class[]{OrderModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderModel}, this, changeQuickRedirect, false, "4554e01c1326a7d4d7339c37b8da90bf", new Class[]{OrderModel.class}, Void.TYPE);
        } else {
            this.expandListener = this::onExpandClick;
            this.configSession = orderModel;
        }
    }

    @Override
    public void buildModels(KMResOrderList.NWOrderListOrder order, Boolean collapsed) {
        if (PatchProxy.isSupport(new Object[]{order, collapsed}, this, changeQuickRedirect, false, "d771bfe9f052ec39a1efcffce352ca24", 4611686018427387904L, new Class[]{KMResOrderList.NWOrderListOrder.class, Boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order, collapsed}, this, changeQuickRedirect, false, "d771bfe9f052ec39a1efcffce352ca24", new Class[]{KMResOrderList.NWOrderListOrder.class, Boolean.class}, Void.TYPE);
        } else if (order == null) {
        } else {
            this.order = order;
            List goodsList = (List) Optional.b(order.getGoodsList()).a(GoodsListFunction.INSTANCE).c(new ArrayList());
            new OrderDetailHeaderItem_().id("HeaderItem").order(order).addTo(this);
            // Long goods lists show only the first items until the expand item is clicked
            boolean needCollapse = collapsed.booleanValue() && goodsList.size() > 3;
            // For example, five goods with collapsed true make needCollapse true, so the goods
            // rows are added with limited true and the expand row is added; with three goods, or
            // with collapsed false, neither happens.
            addGoodsItems(goodsList, needCollapse);
            new OrderDetailExpandItem_().id("ExpandItem").clickListener(this.expandListener).addIf(needCollapse, this);
            // The gap under the goods only appears when there is at least one goods entry.
            addDivider("GoodsListDivider", goodsList.isEmpty() ? false : true);
            // Each Triple carries, in order, the row title, whether the amount is subtracted, and
            // the amount, as addDetailPriceItem reads them.
            List<Triple<String, Boolean, BigDecimal>> priceList = OrderPriceUtils.getDetailPriceList(order);
            addDetailPriceItems(priceList, order.getId());
            // The gap after the total only appears when price rows were added above it.
            addTotalPriceItem(order, order.getTotalNum(), priceList.isEmpty() ? false : true);
            addArrearsItem();
            addPayFeeItem();
            addReceiverItem();
            addExtraItems();
        }
    }

    /**
     * The count handed to each row is the size of the list actually shown, not of the full input,
     * so the last visible row is treated as the last one.
     */
    private void addGoodsItems(List<KMDetailBase4Order> list, boolean limited) {
        List<KMDetailBase4Order> showList;
        if (PatchProxy.isSupport(new Object[]{list, new Byte(limited ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5f9a6e8be11d677464770f341a8585ec", 4611686018427387904L, new Class[]{List.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list, new Byte(limited ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5f9a6e8be11d677464770f341a8585ec", new Class[]{List.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (limited) {
            showList = Stream.a(list).a(3L).a(Collectors.a());
        } else {
            showList = new ArrayList<>(list);
        }
        int size = showList.size();
        Stream.a(showList).c().a(pair -> addGoodsItem(size, pair));
    }

    /**
     * Package goods go to addPkgGoods, which adds several rows; other goods add a single row whose
     * id is built from pair.a().
     */
    public final void addGoodsItem(int count, IntPair pair) {
        boolean showDivider;
        if (PatchProxy.isSupport(new Object[]{new Integer(count), pair}, this, changeQuickRedirect, false, "2f129afa8221a14f8770db97b36edccb", 4611686018427387904L, new Class[]{Integer.TYPE, IntPair.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(count), pair}, this, changeQuickRedirect, false, "2f129afa8221a14f8770db97b36edccb", new Class[]{Integer.TYPE, IntPair.class}, Void.TYPE);
            return;
        }
        KMDetailBase4Order goods = (KMDetailBase4Order) pair.b();
        if (goods.isPkgGoods()) {
            addPkgGoods(pair.a(), goods, count);
            return;
        }
        OrderDetailGoodsItem_ item = new OrderDetailGoodsItem_().id("GoodsListItem" + pair.a()).orderId(this.order.getId()).orderStatus(this.order.getStatus()).goods(goods);
        // Only the row whose pair.a() equals count - 1 shows no divider; with count 3, values 0
        // and 1 show one and 2 does not.
        if (pair.a() != count - 1) {
            showDivider = true;
        } else {
            showDivider = false;
        }
        item.showDivider(showDivider).backgroundRes(R.color.color_white).orderNo(this.order.getOrderNo()).addIf(ObjectUtils.isNotNull(goods), this);
    }

    /**
     * Adds a title row, then one row per goods in the package. It sets isPkgGoods on the package's
     * own goods objects, so that flag stays set on the order data after the build. pkgGoodsList
     * must be non-null, and a null pkgName shows as an empty title.
     */
    private void addPkgGoods(int index, KMDetailBase4Order goods, int count) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index), goods, new Integer(count)}, this, changeQuickRedirect, false, "0f7a6d59c8ef51363ef6bf16c5413c52", 4611686018427387904L, new Class[]{Integer.TYPE, KMDetailBase4Order.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index), goods, new Integer(count)}, this, changeQuickRedirect, false, "0f7a6d59c8ef51363ef6bf16c5413c52", new Class[]{Integer.TYPE, KMDetailBase4Order.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        new OrderDetailPkgTitleItem_().id("pkg_title" + index).title(goods.pkgName == null ? "" : goods.pkgName).addTo(this);
        List<KMDetailBase4Order> pkgGoodsList = goods.pkgGoodsList;
        for (int i = 0; i < pkgGoodsList.size(); i++) {
            KMDetailBase4Order pkgGoods = pkgGoodsList.get(i);
            pkgGoods.isPkgGoods = true;
            // Only the last goods of a package that is not the last row gets a divider
            boolean showDivider = i == pkgGoodsList.size() - 1 && index != count - 1;
            // Ids combine the package position and the item position, e.g. PkgGoodsItem1_0 for the
            // first goods of the package at position 1, so they differ from GoodsListItem ids;
            // with count 3, a two-item package at position 1 shows a divider only under
            // PkgGoodsItem1_1, and at position 2 it shows none.
            new OrderDetailGoodsItem_().id("PkgGoodsItem" + index + "_" + i).orderId(this.order.getId()).orderStatus(this.order.getStatus()).goods(pkgGoods).showDivider(showDivider).orderNo(this.order.getOrderNo()).backgroundRes(R.color.white).addIf(ObjectUtils.isNotNull(pkgGoods), this);
        }
    }

    private void addTotalPriceItem(KMResOrderList.NWOrderListOrder order, int totalNum, boolean showDivider) {
        if (PatchProxy.isSupport(new Object[]{order, new Integer(totalNum), new Byte(showDivider ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f0926c6ffc5d823121ef4ededfedcff8", 4611686018427387904L, new Class[]{KMResOrderList.NWOrderListOrder.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order, new Integer(totalNum), new Byte(showDivider ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f0926c6ffc5d823121ef4ededfedcff8", new Class[]{KMResOrderList.NWOrderListOrder.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The discount is the original total minus the charged total, e.g. 120.00 - 100.00 =
        // 20.00; if either total is missing it is zero, and it is negative when the charged total
        // is higher.
        BigDecimal discount = (order.getOriginTotal() == null || order.getTotal() == null) ? BigDecimal.ZERO : order.getOriginTotal().subtract(order.getTotal());
        // The item count fills the placeholder of the order_detail_total_count string.
        new OrderDetailTotalPriceItem_().id("TotalPrice").countText(String.format(getString(R.string.order_detail_total_count), new Object[]{Integer.valueOf(totalNum)})).discountAmount(discount).totalAmount(order.getTotal()).addTo(this);
        // Same transparent gap as addDivider, shown only when price rows exist.
        new DividerItem_().id("TotalPriceDivider").height(this.dividerHeight).colorRes(R.color.transparent).addIf(showDivider, this);
    }

    public final void addDetailPriceItem(int count, long orderId, IntPair pair) {
        if (PatchProxy.isSupport(new Object[]{new Integer(count), new Long(orderId), pair}, this, changeQuickRedirect, false, "da30ec674c733aba0bdfb8a91b6f8425", 4611686018427387904L, new Class[]{Integer.TYPE, Long.TYPE, IntPair.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(count), new Long(orderId), pair}, this, changeQuickRedirect, false, "da30ec674c733aba0bdfb8a91b6f8425", new Class[]{Integer.TYPE, Long.TYPE, IntPair.class}, Void.TYPE);
            return;
        }
        Triple triple = (Triple) pair.b();
        // pair.a() equal to 0 marks the first price row. The background is chosen with hasNext
        // true, so the last price row stays plain white unless it is the only row.
        new OrderDetailPriceItem_(this.configSession).id("DetailPriceItem" + pair.a()).title((String) triple.first).minus(((Boolean) triple.second).booleanValue()).amount((BigDecimal) triple.third).first(pair.a() == 0).backgroundRes(getItemBackgroundResId(pair.a(), count, true)).orderId(orderId).addTo(this);
    }

    // Picks the card background by position: rounded top on the first row, rounded bottom on the last row
    private int getItemBackgroundResId(int index, int count, boolean hasNext) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index), new Integer(count), new Byte(hasNext ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "3220acbb4d12ab60743210a92dc5d2c0", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(index), new Integer(count), new Byte(hasNext ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "3220acbb4d12ab60743210a92dc5d2c0", new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Integer.TYPE)).intValue();
        }
        // With count 4 and hasNext false, index 0 gets the top shape, 1 and 2 plain white, and 3
        // the bottom shape; count 1 always gets the fully rounded shape, and hasNext true keeps
        // the last row plain white.
        return count == 1 ? R.drawable.shape_rounded_rectangle_2dp_white : index == 0 ? R.drawable.shape_rounded_rectangle_2dp_top_white : !hasNext && index == count - 1 ? R.drawable.shape_rounded_rectangle_2dp_bottom_white : R.color.white;
    }

    private void addArrearsItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "66bbb9286eb474194e0f09a2342e1fa9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "66bbb9286eb474194e0f09a2342e1fa9", new Class[0], Void.TYPE);
        } else if (this.order.getPaymentType() == 2 && this.order.getStatus() == 10 && this.order.arrears != null && this.order.arrears.compareTo(BigDecimal.ZERO) > 0) {
            new OrderDetailArrearsItem_().id("arrears").arrears(this.order.arrears).addTo(this);
        }
    }

    private void addPayFeeItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "98d62ea30af0fed16e37699f8f764968", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "98d62ea30af0fed16e37699f8f764968", new Class[0], Void.TYPE);
        } else if (this.order.getStatus() != 60 && this.order.getStatus() != 80) {
        } else {
            new OrderDetailPayFeeItem_().id("actual_price").paymentType(this.order.getPaymentType()).differenceStatus(this.order.differenceStatus).differenceAmount(this.order.differenceAmount).actualAmount(this.order.orderActualAmount).differenceType(this.order.differenceType).addTo(this);
        }
    }

    private void addReceiverItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bcc9e6708f4d224a39ec122d127cd8cb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bcc9e6708f4d224a39ec122d127cd8cb", new Class[0], Void.TYPE);
            return;
        }
        // Content is three lines: userName, then person and phone joined by a space, then the
        // address; a null part is concatenated as the text null.
        new OrderDetailInfoItem_().id("ReceiverInfo").title(getString(R.string.receiving_info)).content(this.order.userName + "\n" + this.order.getUserPerson() + " " + this.order.userPhone + "\n" + this.order.getUserAddress()).first(true).backgroundRes(R.drawable.shape_rounded_rectangle_2dp_white).addTo(this);
        addDivider("ReceiverInfoDivider", true);
    }

    private void addExtraItems() {
        boolean hasRemark = true;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7cd345360d7999139136874be61e0ce9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7cd345360d7999139136874be61e0ce9", new Class[0], Void.TYPE);
            return;
        }
        // The order number row opens the info card with a rounded top; the rows that follow stay
        // plain until the last one closes the card.
        new OrderDetailInfoItem_().id("OrderNo").title(getString(R.string.receive_order_no)).content(this.order.getOrderNo()).first(true).backgroundRes(R.drawable.shape_rounded_rectangle_2dp_top_white).addTo(this);
        String createTime = "";
        if (this.order.getCtime() != null) {
            // A null creation time leaves this row's content empty.
            createTime = DateUtils.format(this.order.getCtime(), "yyyy-MM-dd HH:mm");
        }
        new OrderDetailInfoItem_().id("CTime").title(getString(R.string.create_order_time)).content(createTime).addTo(this);
        StringBuilder sb = new StringBuilder();
        // Without a time list the delivery row is empty, even if a delivery date exists; otherwise
        // the date and a space come first, followed by each mapped slot.
        if (this.order.getDeliveryTimeList() != null) {
            sb.append(this.order.getDeliveryDate()).append(" ");
            Stream.a(this.order.getDeliveryTimeList()).a(DeliveryTimeFunction.INSTANCE).c().a(pair -> appendDeliveryTime(sb, pair));
        }
        new OrderDetailInfoItem_().id("DeliveryDate").title(getString(R.string.receive_time)).content(sb.toString()).addTo(this);
        if (TextUtils.isEmpty(this.order.getRemark())) {
            hasRemark = false;
        }
        // The remark row closes the card when present, otherwise the payment row does
        new OrderDetailInfoItem_().id("PaymentTypeDesc").title(getString(R.string.receive_pay_type)).content(this.order.getPaymentTypeDesc()).backgroundRes(hasRemark ? R.color.white : R.drawable.shape_rounded_rectangle_2dp_bottom_white).addTo(this);
        new OrderDetailInfoItem_().id("UserRemark").title(getString(R.string.user_remark)).content(this.order.getRemark()).backgroundRes(R.drawable.shape_rounded_rectangle_2dp_bottom_white).addIf(hasRemark, this);
        // A transparent gap closes the screen below the info card.
        addDivider("BottomDivider", true);
    }

    private void addDivider(String key, boolean show) {
        if (PatchProxy.isSupport(new Object[]{key, new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b5c67064006999a8f3c5fbf4898524f5", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b5c67064006999a8f3c5fbf4898524f5", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // With show false no model is added, so the gap simply disappears from the list.
            new DividerItem_().id(key).height(this.dividerHeight).colorRes(R.color.transparent).addIf(show, this);
        }
    }

    private void addDetailPriceItems(List<Triple<String, Boolean, BigDecimal>> list, long orderId) {
        if (PatchProxy.isSupport(new Object[]{list, new Long(orderId)}, this, changeQuickRedirect, false, "522b91d050f52802efb4bf6cd45ea202", 4611686018427387904L, new Class[]{List.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list, new Long(orderId)}, this, changeQuickRedirect, false, "522b91d050f52802efb4bf6cd45ea202", new Class[]{List.class, Long.TYPE}, Void.TYPE);
        } else {
            // The size is taken before streaming so each row can choose its background from the
            // total number of price rows.
            int size = list.size();
            Stream.a(list).c().a(pair -> addDetailPriceItem(size, orderId, pair));
        }
    }

    private String getString(int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "d989c4386a015415737f0f325bd5a933", 4611686018427387904L, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "d989c4386a015415737f0f325bd5a933", new Class[]{Integer.TYPE}, String.class);
        }
        // Needs context, which onAttachedToRecyclerView sets.
        return this.context.getResources().getString(resId);
    }

    public final void onExpandClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "8a4916ed2e4aeb45885e2b44b86cfd13", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "8a4916ed2e4aeb45885e2b44b86cfd13", new Class[]{View.class}, Void.TYPE);
        } else {
            // Rebuilds from the stored order with collapsed false, so needCollapse becomes false:
            // every goods row is shown and the expand row is no longer added.
            setData(this.order, false);
        }
    }

    public final KMResOrderList.NWOrderListOrder getOrder() {
        // Null until a build has received a non-null order.
        return this.order;
    }

    // Delivery time slots are listed one per line
    public static final void appendDeliveryTime(StringBuilder sb, IntPair pair) {
        if (PatchProxy.isSupport(new Object[]{sb, pair}, null, changeQuickRedirect, true, "c176b5b132be5d72c2f2bfa4e1ac347f", 4611686018427387904L, new Class[]{StringBuilder.class, IntPair.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sb, pair}, null, changeQuickRedirect, true, "c176b5b132be5d72c2f2bfa4e1ac347f", new Class[]{StringBuilder.class, IntPair.class}, Void.TYPE);
            return;
        }
        // A newline goes before each slot whose pair.a() is not 0, so slots A, B and C with values
        // 0, 1 and 2 come out as three lines.
        if (pair.a() != 0) {
            sb.append("\n");
        }
        sb.append((String) pair.b());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (PatchProxy.isSupport(new Object[]{recyclerView}, this, changeQuickRedirect, false, "6aadbabe7b5b8c0c34b0be3b5ed6d9ff", 4611686018427387904L, new Class[]{RecyclerView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView}, this, changeQuickRedirect, false, "6aadbabe7b5b8c0c34b0be3b5ed6d9ff", new Class[]{RecyclerView.class}, Void.TYPE);
            return;
        }
        super.onAttachedToRecyclerView(recyclerView);
        // Context and gap height are refreshed on every attach, so they follow the most recent
        // RecyclerView.
        this.context = recyclerView.getContext();
        this.dividerHeight = DensityUtils.dp2px(this.context, 10.0f);
    }
}
