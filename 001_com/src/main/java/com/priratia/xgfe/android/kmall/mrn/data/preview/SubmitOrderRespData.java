/*
 * Gson-mapped response of an order submission. It holds a nested Order, which convertToOrderData
 * copies into the repository's KMResCreateOrder.NWOrder so later code can use that type.
 */
package com.priratia.xgfe.android.kmall.mrn.data.preview;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.priratia.xgfe.android.kmall.repo.http.KMResCreateOrder;

@Keep
final public class SubmitOrderRespData {
  @SerializedName("order")
  public Order order;

  @Override
  public String toString() {
    return "SubmitOrderRespData{" +
        "order=" + order +
        '}';
  }

  /**
   * Fields map one-to-one onto the JSON keys; missing numeric keys stay 0 and missing strings stay
   * null.
   */
  public static class Order{
    @SerializedName("id")
    public long id;
    @SerializedName("orderNo")
    public String orderNo;
    @SerializedName("paymentType")
    public int paymentType;
    @SerializedName("resultCode")
    public int resultCode;
    @SerializedName("resultMsg")
    public String resultMsg;
    @SerializedName("orderNos")
    public String orderNos;

    @Override
    public String toString() {
      return "Data{" +
          "id=" + id +
          ", orderNo='" + orderNo + '\'' +
          ", paymentType=" + paymentType +
          ", resultCode=" + resultCode +
          ", resultMsg='" + resultMsg + '\'' +
          ", orderNos='" + orderNos + '\'' +
          '}';
    }

    @NonNull
    public final KMResCreateOrder.NWOrder convertToOrderData(){
        // A new NWOrder is built on every call, so changes to the result do not reach this Order.
        KMResCreateOrder.NWOrder order = new KMResCreateOrder.NWOrder();
        order.setId(this.id);
        order.setOrderNo(this.orderNo);
        order.setPaymentType(this.paymentType);
        // These three fields are set directly instead of through setters, as the id, number and
        // payment type are; each value is copied as-is, including null strings.
        order.resultCode = this.resultCode;
        order.resultMsg = this.resultMsg;
        order.orderNos = this.orderNos;
        return order;
    }
  }
}
