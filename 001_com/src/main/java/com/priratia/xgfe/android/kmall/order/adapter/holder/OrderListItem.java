/*
 * Supplies the order-list row type for a multi-type RecyclerView adapter: getLayoutId names the
 * row layout, and createViewHolder builds a NewOrderVH that copies this item's click action and
 * operation-panel listener. Because the holder keeps its own copies, both fields must be set
 * before holders are created. NewOrderVH binds its views once in its constructor, then each
 * bindData fills them from an NWOrderItem: customer, time, status, goods images and count, price,
 * merge checkbox, delivery panel and operation buttons. Row taps go to itemClickAction. Taps on
 * the merge area either toast the item's no-merge text or toggle the selection flag kept on the
 * item.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.annimon.stream.Optional;
import com.meituan.peacock.widget.toast.PeacockToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.component.imageloader.strategy.ImageLoadStrategy;
import com.priratia.xgfe.android.kmall.component.multiadapter.AdapterItem;
import com.priratia.xgfe.android.kmall.component.multiadapter.MultiItemRecyclerAdapter;
import com.priratia.xgfe.android.kmall.order.OrderOperationManager;
import com.priratia.xgfe.android.kmall.order.ui.activity.OrderDetailActivity;
import com.priratia.xgfe.android.kmall.order.widget.view.OrderDeliveryPanelView;
import com.priratia.xgfe.android.kmall.order.widget.view.OrderOperationPanel;
import com.priratia.xgfe.android.kmall.repo.http.KMDetailBase4Order;
import com.priratia.xgfe.android.kmall.repo.http.order.orderlist.NWOrderItem;
import com.priratia.xgfe.android.kmall.repo.vo.config.OrderOrderOperation;
import com.priratia.xgfe.android.kmall.order.data.enums.OrderCategory;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.TextViewUtils;
import com.priratia.xgfe.android.kmall.utils.TimeUtils;
import com.priratia.xgfe.lint.utils.ClickLintUtils;

import java.util.List;

import rx.functions.Action1;

public class OrderListItem extends AdapterItem<NWOrderItem> {
  public static ChangeQuickRedirect changeQuickRedirect;
  public Action1<NWOrderItem> itemClickAction;
  public OrderOperationPanel.OnPanelItemClickListener operationListener;

  @Override
  public MultiItemRecyclerAdapter.ItemViewHolder<NWOrderItem> createViewHolder(View view) {
    // When PatchProxy reports a redirect, its result replaces this body. Every method in this file
    // begins with the same check and skips its own body on that path.
    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "1ca009ff2a72ed869e354692e8ca60b0", 4611686018427387904L)) {
      return (MultiItemRecyclerAdapter.ItemViewHolder<NWOrderItem>) PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "1ca009ff2a72ed869e354692e8ca60b0");
    }
    return new NewOrderVH(view, itemClickAction, operationListener);
  }

  @Override
  public int getLayoutId() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "09c141d55c5b341c02ac332df4d3c006", 4611686018427387904L)) {
      return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "09c141d55c5b341c02ac332df4d3c006");
    }
    return R.layout.adapter_my_orders;
  }

  static class NewOrderVH extends MultiItemRecyclerAdapter.ItemViewHolder<NWOrderItem> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.tvOrderTime)
    public TextView tvOrderTime;
    @BindView(R.id.tvOrderState)
    public TextView tvOrderState;
    @BindView(R.id.tvOrderPrice)
    public TextView tvOrderPrice;
    @BindView(R.id.tvGoodsTypeCount)
    public TextView tvGoodsTypeCount;
    @BindView(R.id.flexLayoutOrderButtons)
    public OrderOperationPanel operationPanel;
    @BindViews({R.id.ivOrder1, R.id.ivOrder2, R.id.ivOrder3})
    public ImageView[] ivOrders;
    @BindView(R.id.tv_delivery_time_change_tip)
    public FontScaleTextView tvDeliveryTimeChangeTip;
    @BindView(R.id.order_shortage)
    public TextView orderShortage;
    @BindView(R.id.tv_customer_name)
    public TextView tvCustomerName;
    @BindView(R.id.iv_order_select)
    public ImageView ivOrderSelect;
    @BindView(R.id.deliverPanelView)
    public OrderDeliveryPanelView orderDeliveryPanelView;
    @BindView(R.id.merge_select_area)
    public View mergeSelectArea;
    /**
     * This is the item from the last bindData call. bindOperations reads this field instead of
     * taking a parameter.
     */
    public NWOrderItem orderItem;
    public Action1<NWOrderItem> itemClickAction;
    public OrderOperationPanel.OnPanelItemClickListener operationListener;

    public NewOrderVH(@NonNull View itemView, Action1<NWOrderItem> itemClickAction,
               OrderOperationPanel.OnPanelItemClickListener operationListener) {
      super(itemView);
      // On the redirect path the constructor returns before ButterKnife.bind, so the view fields
      // are not bound here.
      if (PatchProxy.isSupport(new Object[]{itemView, itemClickAction, operationListener}, this, changeQuickRedirect, false, "ac47462f0a6c77b83c77af0dfe884d72", 4611686018427387904L)) {
        PatchProxy.accessDispatch(new Object[]{itemView, itemClickAction, operationListener}, this, changeQuickRedirect, false, "ac47462f0a6c77b83c77af0dfe884d72");
        return;
      }
      this.itemClickAction = itemClickAction;
      this.operationListener = operationListener;
      // This fills the @BindView fields through the generated NewOrderVH_ViewBinding. bindData
      // uses those fields without null checks, so binding must happen first.
      ButterKnife.bind(this, itemView);
    }

    @Override
    @SuppressLint("IndexOutOfBoundsDetector")
    public void bindData(NWOrderItem orderItem) {
      if (PatchProxy.isSupport(new Object[]{orderItem}, this, changeQuickRedirect, false, "bd8803ec2fbbc63255700bafcd0b1157", 4611686018427387904L)) {
        PatchProxy.accessDispatch(new Object[]{orderItem}, this, changeQuickRedirect, false, "bd8803ec2fbbc63255700bafcd0b1157");
        return;
      }
      // The item is stored before bindOperations runs, because that method reads this.orderItem.
      this.orderItem = orderItem;
      // Only null hides the name, so an empty string still shows an empty, visible row.
      if (orderItem.customerName != null) {
        tvCustomerName.setVisibility(View.VISIBLE);
        tvCustomerName.setText(orderItem.customerName);
      } else {
        tvCustomerName.setVisibility(View.GONE);
      }
      tvOrderTime.setText(String.format(resourcesOf(itemView).getString(R.string.send_order), TimeUtils.formatDateTime(orderItem.ctime)));
      tvOrderState.setText(orderItem.statusDesc);
      // Unpaid orders show their status in the primary color, and every other status in gray.
      tvOrderState.setTextColor(resourcesOf(itemView).getColor(orderItem.status == OrderCategory.UNPAID.getValue() ? R.color.primary : R.color.textGray));

      // The checkbox has three looks. It shows a disabled icon when the order can't be merged;
      // otherwise it shows picked or unpicked from the item's manual flag, which onSelectClick
      // toggles.
      if (orderItem.isShowMerge()) {
        ivOrderSelect.setVisibility(View.VISIBLE);
        if (orderItem.notSupportMerge) {
          ivOrderSelect.setImageResource(R.drawable.icon_disable_pick);
        } else {
          ivOrderSelect.setImageResource(orderItem.isManualSelected() ? R.drawable.icon_pick : R.drawable.icon_unpick);
        }
      } else {
        ivOrderSelect.setVisibility(View.GONE);
      }

      // TextUtils.isEmpty treats null and "" alike, so both hide the tip.
      if (!TextUtils.isEmpty(orderItem.expectedDeliveryTip)) {
        tvDeliveryTimeChangeTip.setVisibility(View.VISIBLE);
        TextViewUtils.setText(tvDeliveryTimeChangeTip, orderItem.expectedDeliveryTip);
      } else {
        tvDeliveryTimeChangeTip.setVisibility(View.GONE);
      }

      List<KMDetailBase4Order> goodsList = orderItem.goodsList;
      // Each of the three slots shows the goods entry at its index. For example, with two goods,
      // slots 0 and 1 load images and slot 2 is hidden. A null goodsList hides all three.
      for (int i = 0; i < ivOrders.length; i++) {
        if (goodsList != null && i < goodsList.size()) {
          ivOrders[i].setVisibility(View.VISIBLE);
          // Only the first picture URL of each goods entry is loaded, with null passed as the
          // fallback for a missing one.
          ImageLoadStrategy.load(ivOrders[i], ListUtils.getItem(goodsList.get(i).getPicUrls(), 0, null), ImageLoadStrategy.GOODS_IMAGE_OPTION);
        } else {
          // INVISIBLE rather than GONE keeps the empty slot's space, so the shown images do not
          // shift position.
          ivOrders[i].setVisibility(View.INVISIBLE);
        }
      }

      int goodsTypeCount = ListUtils.sizeOf(goodsList);
      // The count is the whole goodsList size, so five goods print 5 even though only three images
      // appear.
      tvGoodsTypeCount.setText(String.format("共%d件商品", goodsTypeCount));
      // The price is cleared first so that a recycled row does not keep the previous order's price
      // when total is null or empty.
      tvOrderPrice.setText("");
      Optional.ofNullable(orderItem.total).filter((String price) -> !TextUtils.isEmpty(price)).ifPresent(this::setPriceText);
      orderDeliveryPanelView.bindData(orderItem);
      bindOperations();

      // Both listeners are set again on every bind, capturing this item, so a recycled row reports
      // taps for the order it now shows.
      ClickLintUtils.setOnClick(itemView, RxLogger.wrap(v -> onItemClick(orderItem, v)));
      ClickLintUtils.setOnClick(mergeSelectArea, RxLogger.wrap(v -> onSelectClick(orderItem, v)));
      // This is set on every bind, so a null stockoutInfo clears text left from an earlier order.
      orderShortage.setText(orderItem.stockoutInfo);

    }

    public final void setPriceText(String price) {
      if (PatchProxy.isSupport(new Object[]{price}, this, changeQuickRedirect, false, "1d58448eb0b5184684fc73ac65c9ce0f", 4611686018427387904L)) {
        PatchProxy.accessDispatch(new Object[]{price}, this, changeQuickRedirect, false, "1d58448eb0b5184684fc73ac65c9ce0f");
        return;
      }
      // For example, a total of "12.50" displays as "¥12.50".
      tvOrderPrice.setText(String.format("¥%s", price));
    }

    public final void onItemClick(NWOrderItem orderItem, Void v) {
      if (PatchProxy.isSupport(new Object[]{orderItem, v}, this, changeQuickRedirect, false, "71ba389492c2ef0e22ff306e589051df", 4611686018427387904L)) {
        PatchProxy.accessDispatch(new Object[]{orderItem, v}, this, changeQuickRedirect, false, "71ba389492c2ef0e22ff306e589051df");
        return;
      }
      // With no action supplied, a row tap does nothing.
      if (itemClickAction != null) {
        itemClickAction.call(orderItem);
      }
    }

    public final void onSelectClick(NWOrderItem orderItem, Void v) {
      if (PatchProxy.isSupport(new Object[]{orderItem, v}, this, changeQuickRedirect, false, "db9c0c3e8b8b3ce6f46162c770c8cced", 4611686018427387904L)) {
        PatchProxy.accessDispatch(new Object[]{orderItem, v}, this, changeQuickRedirect, false, "db9c0c3e8b8b3ce6f46162c770c8cced");
        return;
      }
      // For an order that can't be merged, the selection is left as it is. A toast appears only
      // when the view has a context and notSupportMergeDesc is non-empty.
      if (orderItem.notSupportMerge) {
        Optional.ofNullable(mergeSelectArea.getContext())
            .map((Context context) -> orderItemFor(orderItem, context))
            .map(NewOrderVH::notSupportMergeDescOf)
            .filter((String desc) -> !TextUtils.isEmpty(desc))
            .ifPresent(this::showToast);
      } else {
        // The flag is kept on the item, so the next bindData of this order restores the same icon.
        if (orderItem.isManualSelected()) {
          orderItem.setManualSelected(false);
          ivOrderSelect.setImageResource(R.drawable.icon_unpick);
        } else {
          orderItem.setManualSelected(true);
          ivOrderSelect.setImageResource(R.drawable.icon_pick);
        }
      }
    }

    /**
     * This is static so the Optional chain in onSelectClick can use it as a method reference.
     */
    public static final String notSupportMergeDescOf(NWOrderItem item) {
      if (PatchProxy.isSupport(new Object[]{item}, null, changeQuickRedirect, true, "3b5a03bc4ffe2f81dac1dc19dcf6d757", 4611686018427387904L)) {
        return (String) PatchProxy.accessDispatch(new Object[]{item}, null, changeQuickRedirect, true, "3b5a03bc4ffe2f81dac1dc19dcf6d757");
      }
      return item.notSupportMergeDesc;
    }

    public final void showToast(String desc) {
      if (PatchProxy.isSupport(new Object[]{desc}, this, changeQuickRedirect, false, "8a8d26e53738423c7265ba8edc598482", 4611686018427387904L)) {
        PatchProxy.accessDispatch(new Object[]{desc}, this, changeQuickRedirect, false, "8a8d26e53738423c7265ba8edc598482");
        return;
      }
      // The toast uses the merge area's context, which onSelectClick has already checked is
      // present.
      PeacockToast.makeText(mergeSelectArea.getContext(), desc, PeacockToast.Duration.LONG).show();
    }

    private Resources resourcesOf(View view) {
      if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "c1818bf7a97644dd449393e833993c35", 4611686018427387904L)) {
        return (Resources) PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "c1818bf7a97644dd449393e833993c35");
      }
      return view.getResources();
    }

    private void bindOperations() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f10caaf7c8ca5beba74eae402ae89332", 4611686018427387904L)) {
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f10caaf7c8ca5beba74eae402ae89332");
        return;
      }
      // The button list comes from the shared OrderOperationManager, based on the current order.
      List<OrderOrderOperation.Operation> operations = OrderOperationManager.getInstance().getOperations(orderItem);

      // The tag, listener, visibility and list are all reset on each bind, so a recycled panel
      // refers to the current order.
      operationPanel.setInnerTag(orderItem);
      operationPanel.setOnPanelItemClickListener(operationListener);
      // An empty operation list hides the whole panel.
      operationPanel.setVisibility(ListUtils.isNotEmpty(operations) ? View.VISIBLE : View.GONE);
      operationPanel.setOperations(operations);

      // This reports under the "page_order_list" label and runs on every bind, including rebinds
      // of the same order.
      OrderDetailActivity.reportOperations(this, orderItem.id, orderItem.status, operations, "page_order_list");
    }

    // Maps the (present) context to the given item.
    public static final NWOrderItem orderItemFor(NWOrderItem item, Context context) {
      if (PatchProxy.isSupport(new Object[]{item, context}, null, changeQuickRedirect, true, "a06c81beacc72c03a50ed30aa446d96b", 4611686018427387904L)) {
        return (NWOrderItem) PatchProxy.accessDispatch(new Object[]{item, context}, null, changeQuickRedirect, true, "a06c81beacc72c03a50ed30aa446d96b");
      }
      // The context is not used. Returning the item only lets the Optional chain in onSelectClick
      // go on when a context exists.
      return item;
    }
  }
}
