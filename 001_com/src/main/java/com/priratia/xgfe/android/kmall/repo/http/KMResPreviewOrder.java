/*
 * Models an order preview response and is marked deprecated. Its data bundles the buyer, the cart
 * items to confirm, delivery date, banner, merge info, coupon package tips, payment and sign mode
 * options, virtual number, stall list and out-of-stock inquiry list. Nearly all members are plain
 * accessors that return or replace a field as is; the one derived value is isDeliveryOldVersion,
 * read from strategyKey.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.order.data.bean.OrderPreviewBanner;
import com.priratia.xgfe.android.kmall.order.data.bean.OutStockWillBean;
import com.priratia.xgfe.android.kmall.order.data.bean.PaymentBean;
import com.priratia.xgfe.android.kmall.order.data.bean.SignModeBean;
import com.priratia.xgfe.android.kmall.order.data.bean.StallDataBean;
import com.priratia.xgfe.android.kmall.repo.http.order.KMOrderMergeInfo;
import com.priratia.xgfe.android.kmall.repo.http.order.KMVirtualNumberBean;

import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

@Deprecated
public class KMResPreviewOrder extends KMResBase {
  /**
   * Robust patch hook for this class; Data below declares its own, which isDeliveryOldVersion
   * consults.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  public Data data;

  public Data getData() {
    return data;
  }

  public void setData(Data data) {
    this.data = data;
  }

  public static class Data {
    public static ChangeQuickRedirect changeQuickRedirect;
    public KMBuyer buyer;
    public List<KMConfirmOrder> cartItemList;
    public OrderPreviewBanner banner;
    public String deliveryDate;
    public KMOrderPreview orderPreview;
    // cartItemIdList保存了真正生成订单的cartId信息
    @SerializedName("cartItemIdList")
    public String cartItemIdList;
    /**
     * Kept as one string, like cartItemIdList above, rather than as a list.
     */
    public String skuIds;
    public KMOrderMergeInfo orderMergeInfo;
    public String couponPackageTips;

    @SerializedName("paymentList")
    public List<PaymentBean> paymentList;
    @SerializedName("signModeList")
    public List<SignModeBean> signModeList;

    @SerializedName("virtualNumber")
    public KMVirtualNumberBean virtualNumber;

    /**
     * Primitive int, so it reads 0 when the key is missing.
     */
    @SerializedName("paymentType")
    public int paymentType;
    //单据抬头
    @SerializedName("corporateName")
    public String corporateName;

    //管控
    @SerializedName("strategyKey")
    public String strategyKey;
    public List<StallDataBean> stallList;
    //缺货问询单
    @SerializedName("outStockWillList")
    public List<OutStockWillBean> outStockWillList;

    public KMBuyer getBuyer() {
      return buyer;
    }

    public void setBuyer(KMBuyer buyer) {
      this.buyer = buyer;
    }

    public List<KMConfirmOrder> getCartItemList() {
      return cartItemList;
    }

    public void setCartItemList(List<KMConfirmOrder> cartItemList) {
      this.cartItemList = cartItemList;
    }

    public String getDeliveryDate() {
      return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
      this.deliveryDate = deliveryDate;
    }

    public KMOrderPreview getOrderPreview() {
      return orderPreview;
    }

    public void setOrderPreview(KMOrderPreview orderPreview) {
      this.orderPreview = orderPreview;
    }

    public String getSkuIds() {
      return skuIds;
    }

    public void setSkuIds(String skuIds) {
      this.skuIds = skuIds;
    }

    /**
     * May return null, as the CheckForNull mark says; callers need to test before use.
     */
    @CheckForNull
    public OrderPreviewBanner getBanner() {
      return this.banner;
    }

    /**
     * Accepts null, which clears the banner that getBanner returns.
     */
    public void setBanner(@Nullable OrderPreviewBanner banner) {
      this.banner = banner;
    }

    /**
     * Puts the constant first, so a null strategyKey gives false instead of throwing; only the
     * exact text "delivery_a" gives true and any other key gives false.
     */
    public boolean isDeliveryOldVersion(){
      // With a patch loaded in changeQuickRedirect, the patched result is returned and the
      // comparison below is skipped.
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "371485aae1ab6508287b600892537e9a", 4611686018427387904L)) {
        return (Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "371485aae1ab6508287b600892537e9a");
      }
      return "delivery_a".equals(strategyKey);
    }

    public KMOrderMergeInfo getOrderMergeInfo() {
      return orderMergeInfo;
    }

    public void setOrderMergeInfo(KMOrderMergeInfo orderMergeInfo) {
      this.orderMergeInfo = orderMergeInfo;
    }

    public String getCouponPackageTips() {
      return couponPackageTips;
    }

    public void setCouponPackageTips(String couponPackageTips) {
      this.couponPackageTips = couponPackageTips;
    }
  }

}
