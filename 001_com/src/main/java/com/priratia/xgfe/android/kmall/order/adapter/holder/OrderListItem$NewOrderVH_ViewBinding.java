/*
 * Fills the public view fields of an OrderListItem.NewOrderVH holder from an inflated order-list
 * row, following the ButterKnife Unbinder pattern. The constructor looks up each view in source by
 * its resource id and writes it straight into the matching holder field, casting it where the
 * field needs a specific type. unbind only drops the reference to the holder. The source passed in
 * must be the row layout that contains every id listed here.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.order.widget.view.OrderDeliveryPanelView;
import com.priratia.xgfe.android.kmall.order.widget.view.OrderOperationPanel;

/**
 * Created by ButterKnife.bind from the NewOrderVH constructor, which passes the holder and its
 * item view.
 */
public class OrderListItem$NewOrderVH_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  public OrderListItem.NewOrderVH target;

  @UiThread
  public OrderListItem$NewOrderVH_ViewBinding(OrderListItem.NewOrderVH target, View source) {
    // When PatchProxy reports a redirect for this constructor, the arguments go to accessDispatch
    // and no field is bound on this path.
    if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "0eceba859f67abed52ac14abeee69ccb", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "0eceba859f67abed52ac14abeee69ccb");
      return;
    }
    this.target = target;

    // The quoted text names the target field; ButterKnife puts it in the error it raises when the
    // id is missing or the view has another type.
    target.ivOrderSelect = Utils.findRequiredViewAsType(source, R.id.iv_order_select, "field 'ivOrderSelect'", ImageView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tvOrderTime, "field 'tvOrderTime'", TextView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tvOrderState, "field 'tvOrderState'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tvOrderPrice, "field 'tvOrderPrice'", TextView.class);
    target.tvGoodsTypeCount = Utils.findRequiredViewAsType(source, R.id.tvGoodsTypeCount, "field 'tvGoodsTypeCount'", TextView.class);
    target.operationPanel = Utils.findRequiredViewAsType(source, R.id.flexLayoutOrderButtons, "field 'operationPanel'", OrderOperationPanel.class);
    target.tvDeliveryTimeChangeTip = Utils.findRequiredViewAsType(source, R.id.tv_delivery_time_change_tip, "field 'tvDeliveryTimeChangeTip'", FontScaleTextView.class);
    target.orderDeliveryPanelView = Utils.findRequiredViewAsType(source, R.id.deliverPanelView, "field 'orderDeliveryPanelView'", OrderDeliveryPanelView.class);
    target.orderShortage = Utils.findRequiredViewAsType(source, R.id.order_shortage, "field 'orderShortage'", TextView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    // mergeSelectArea is declared as a plain View, so it needs no type check.
    target.mergeSelectArea = Utils.findRequiredView(source, R.id.merge_select_area, "field 'mergeSelectArea'");
    // The three lookups are packed in the order ivOrder1, ivOrder2, ivOrder3, and bindData matches
    // that index order to positions in goodsList.
    target.ivOrders = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.ivOrder1, "field 'ivOrders'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.ivOrder2, "field 'ivOrders'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.ivOrder3, "field 'ivOrders'", ImageView.class));
  }

    @Override
    public void unbind() {
        // A second call returns here because target is already null.
        if (this.target == null) {
            return;
        }
        this.target = null;
    }
}
