/*
 * Copies the launch Intent's extras into the fields of the OrderPreviewGoodsListActivity passed in
 * as target, so the target must be that activity or the cast throws ClassCastException. The three
 * list fields arrive as strings and are turned into typed lists by the SerializationService that
 * RouterFactory supplies on each call. If no service is registered, each list field keeps its old
 * value and an error is logged instead. The two int fields keep their current values when their
 * keys are absent, while groupTitle is overwritten even then.
 */
package com.priratia.xgfe.android.kmall.order.ui.activity;

import android.util.Log;

import com.priratia.xgfe.android.router.Injector;
import com.priratia.xgfe.android.router.RouterFactory;
import com.priratia.xgfe.android.router.SerializationService;
import com.priratia.xgfe.android.router.utils.TypeReference;

public class OrderPreviewGoodsListActivity$$Route$$ParamInject implements Injector {

  /**
   * Re-fetched at the start of every inject call, so it only reflects the service registered at
   * that moment.
   */
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterFactory.getInstance().getSerializationService();
    OrderPreviewGoodsListActivity substitute = (OrderPreviewGoodsListActivity) target;
    if (null != serializationService) {
      // The anonymous TypeReference subclass keeps the full generic type List<KMConfirmOrder>, so
      // the parser knows the element type that a raw List.class would lose.
      substitute.goodsList = (java.util.List<com.priratia.xgfe.android.kmall.repo.http.KMConfirmOrder>) serializationService.parseObject(substitute.getIntent().getStringExtra("goods_list"), new TypeReference<java.util.List<com.priratia.xgfe.android.kmall.repo.http.KMConfirmOrder>>(){}.getType());
    } else {
      Log.e("Route::", "You want automatic inject the field \'goodsList\' in class \'OrderPreviewGoodsListActivity\' , then you should implement \'SerializationService\' to support object auto inject!");
    }
    if (null != serializationService) {
      substitute.giftList = (java.util.List<com.priratia.xgfe.android.kmall.repo.http.GiftInfo>) serializationService.parseObject(substitute.getIntent().getStringExtra("gift_list"), new TypeReference<java.util.List<com.priratia.xgfe.android.kmall.repo.http.GiftInfo>>(){}.getType());
    } else {
      Log.e("Route::", "You want automatic inject the field \'giftList\' in class \'OrderPreviewGoodsListActivity\' , then you should implement \'SerializationService\' to support object auto inject!");
    }
    // The default argument is the field's current value, so a missing "total_num" leaves it
    // unchanged, 0 on a fresh activity.
    substitute.totalNum = substitute.getIntent().getIntExtra("total_num", substitute.totalNum);
    substitute.totalSkuNum = substitute.getIntent().getIntExtra("total_sku_num", substitute.totalSkuNum);
    // No default is passed here, so a missing "group_title" sets the field to null.
    substitute.groupTitle = substitute.getIntent().getStringExtra("group_title");
    if (null != serializationService) {
      substitute.sellerInfoList = (java.util.List<com.priratia.xgfe.android.kmall.repo.http.SellerInfo>) serializationService.parseObject(substitute.getIntent().getStringExtra("seller_info_list"), new TypeReference<java.util.List<com.priratia.xgfe.android.kmall.repo.http.SellerInfo>>(){}.getType());
    } else {
      Log.e("Route::", "You want automatic inject the field \'sellerInfoList\' in class \'OrderPreviewGoodsListActivity\' , then you should implement \'SerializationService\' to support object auto inject!");
    }
  }
}
