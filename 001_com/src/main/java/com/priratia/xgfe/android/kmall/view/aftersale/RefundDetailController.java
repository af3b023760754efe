/*
 * Turns one refund detail record into the Epoxy rows of the refund page. buildModels runs when the
 * activity calls setData. It adds, in order, a status header, a 15dp white spacer, info rows for
 * discount, reason, amount and channel, and then a divider followed by one row per refund flow
 * step. The Context for strings and sizes comes from the RecyclerView saved in
 * onAttachedToRecyclerView. The activity attaches the controller in init, before it subscribes to
 * data.
 */
package com.priratia.xgfe.android.kmall.view.aftersale;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.airbnb.epoxy.TypedEpoxyController;
import com.annimon.stream.IntPair;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy.FlowDividerModel;
import com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy.FlowItemModel;
import com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy.HeaderModel;
import com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy.InfoRowModel;
import com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy.SpaceModel;
import com.priratia.xgfe.android.kmall.repo.http.KMRefundDetail;
import com.priratia.xgfe.android.kmall.repo.http.KMRefundFlowData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RefundDetailController extends TypedEpoxyController<KMRefundDetail.Data> {
public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Set in onAttachedToRecyclerView and null before that; buildModels reads its Context whenever
   * data is non-null.
   */
  private RecyclerView recyclerView;

  public RefundDetailController() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7b8ead5b67d9efda161a2a10b6e3cb44", 4611686018427387904L, new Class[0], Void.TYPE))
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7b8ead5b67d9efda161a2a10b6e3cb44", new Class[0], Void.TYPE);
  }

  @Override
  public void buildModels(KMRefundDetail.Data data) {
    if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "c9505c54035d740298de8510058a5044", 4611686018427387904L, new Class[]{KMRefundDetail.Data.class}, Void.TYPE))
        PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "c9505c54035d740298de8510058a5044", new Class[]{KMRefundDetail.Data.class}, Void.TYPE);
    else if (data != null) {
        // A null detail adds no rows, so the list is left empty.
        Context context = recyclerView.getContext();
        addHeader(data);
        // dp2px converts 15dp to pixels for the current screen density before it is passed as the
        // spacer height.
        new SpaceModel().id("SpaceItem").backgroundColor(R.color.white).height(DensityUtils.dp2px(context, 15.0F)).addTo(this);
        addRefundInfo(data, context);
        addRefundFlowItems(data, context);
    }}

  /**
   * Each row gets a fixed id so that Epoxy can match rows between rebuilds when setData is called
   * again on resume.
   */
  private void addHeader(@NonNull KMRefundDetail.Data data) {
    new HeaderModel()
            .id("HeaderItem")
            .statusTitle(data.getStatusTitle())
            .updateTime(data.getUpdateTime())
            .statusFlowType(data.getStatusFlowType())
            .addTo(this);
  }

  private void addRefundInfo(@NonNull KMRefundDetail.Data itemBean, Context context) {

    // add discount description
    InfoRowModel discountView = new InfoRowModel();
    // The discount row is added only when its description is non-empty; the reason, amount and
    // channel rows below are always added, even if their content is empty.
    discountView.id("DiscountDesc")
            .title(context.getString(R.string.discount_desc))
            .content(itemBean.getDiscountsDesc())
            .addIf(!TextUtils.isEmpty(itemBean.getDiscountsDesc()), this);

    // add refund reason
    InfoRowModel reasonView = new InfoRowModel();
    reasonView.id("RefundReason")
            .title(context.getString(R.string.refund_reason))
            .content(itemBean.getRefundReason())
            .addTo(this);

    // add refund price
    InfoRowModel priceView = new InfoRowModel();
    // The refund price is placed into the price_string_value format string using Locale.CHINA, so
    // the digits do not depend on the device locale.
    priceView.id("RefundMoney")
            .title(context.getString(R.string.refund_price))
            .content(String.format(Locale.CHINA, context.getString(R.string.price_string_value), itemBean.getRefundPrice()))
            .addTo(this);

    // add refund channel
    InfoRowModel refundToView = new InfoRowModel();
    refundToView.id("RefundChanel")
            .title(context.getString(R.string.refund_channel))
            .content(itemBean.getRefundChannel())
            .addTo(this);

  }

  private void addRefundFlowItems(@NonNull KMRefundDetail.Data item, Context context) {
    // A null flow list is treated as empty, which adds neither the divider nor any flow rows.
    List<KMRefundFlowData> flowList = Optional.ofNullable(item.getFlowList()).orElse(new ArrayList<>());
    // add flow divide line
    FlowDividerModel divideItem = new FlowDividerModel();
    // The divider appears only when there is at least one flow step; its height of 1 is passed as
    // is, while the margins are converted from dp.
    divideItem.id("FlowDivider")
            .backgroundColor(R.color.white)
            .dividerColor(R.color.color_ededed)
            .dividerHeight(1)
            .leftMargin((int) DensityUtils.dp2px(context, 15))
            .topMargin((int) DensityUtils.dp2px(context, 8))
            .bottomMargin((int) DensityUtils.dp2px(context, 20))
            .addIf(!flowList.isEmpty(), this);

    // add flow logs
    Stream.of(flowList)
            .indexed()
            .forEach(pair -> {
              // The lambda has its own PatchProxy check, so a patch can replace how a single flow
              // row is built.
              if (PatchProxy.isSupport(new Object[]{flowList, item, pair}, this, changeQuickRedirect, false, "8797d2ffa981abc2a1ee8928755c87da", 4611686018427387904L, new Class[]{List.class, KMRefundDetail.Data.class, IntPair.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{flowList, item, pair}, this, changeQuickRedirect, false, "8797d2ffa981abc2a1ee8928755c87da", new Class[]{List.class, KMRefundDetail.Data.class, IntPair.class}, Void.TYPE);
              } else {
                // index is the zero-based position in flowList; for example, three steps give
                // positions 0, 1 and 2, each with totalCount 3.
                int index = pair.getFirst();
                KMRefundFlowData flowData = pair.getSecond();
                FlowItemModel flowItem = new FlowItemModel();
                // Adding the index to the id keeps ids distinct when two steps share a
                // description; for example, "Refunded" at 0 and 2 gives "FlowItemRefunded0" and
                // "FlowItemRefunded2". secondFlowType is true only when the status flow type
                // equals 2.
                flowItem.id("FlowItem" + flowData.getFlowDesc() + index)
                        .position(index)
                        .totalCount(flowList.size())
                        .secondFlowType(item.getStatusFlowType() == 2)
                        .flowDesc(flowData.getFlowDesc())
                        .flowTime(flowData.getFlowTime())
                        .addTo(this);
              }
            });
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
      if (PatchProxy.isSupport(new Object[]{recyclerView}, this, changeQuickRedirect, false, "ea96219135170cb3d0c9e66b9dae9ae7", 4611686018427387904L, new Class[]{RecyclerView.class}, Void.TYPE))
          PatchProxy.accessDispatch(new Object[]{recyclerView}, this, changeQuickRedirect, false, "ea96219135170cb3d0c9e66b9dae9ae7", new Class[]{RecyclerView.class}, Void.TYPE);
      else {super.onAttachedToRecyclerView(recyclerView);
    // Stored after the superclass call so that later buildModels calls can take the Context from
    // this view.
    this.recyclerView = recyclerView;
  }}

}
