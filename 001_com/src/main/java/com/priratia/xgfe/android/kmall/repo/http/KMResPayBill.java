/*
 * Parcelable response model for a pay bill. KMResPayBill wraps a Data, and Data wraps one
 * NWPayBill that holds the cashier token, trade number, order and pay ids, and order numbers. Each
 * level's CREATOR rebuilds it from a Parcel by reading the nested object with that class's own
 * loader. Writing and reading must therefore go through the same three levels, in the same order.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KMResPayBill extends KMResBase {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    b.c(-4579869971963588548L);
  }

  /**
   * Android finds this static CREATOR by name when unparcelling. createFromParcel forwards to the
   * Parcel constructor, which must read exactly what writeToParcel wrote.
   */
  public static final Parcelable.Creator<KMResPayBill> CREATOR = new Parcelable.Creator<KMResPayBill>() {
    @Override
    public KMResPayBill createFromParcel(Parcel in) {
      return new KMResPayBill(in);
    }

    @Override
    public KMResPayBill[] newArray(int size) {
      return new KMResPayBill[size];
    }
  };
  public Data data;

  public KMResPayBill() {
  }

  public KMResPayBill(Parcel in) {
    // When PatchProxy.isSupport reports true, the call goes to accessDispatch and the read below
    // is skipped, so data is not assigned here.
    if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 11328299)) {
      PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 11328299);
    } else {
      // Reads the nested Data with Data's own class loader. A null written by writeParcelable
      // comes back as null.
      this.data = in.readParcelable(Data.class.getClassLoader());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public Data getData() {
    return data;
  }

  public void setData(Data data) {
    this.data = data;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, 3730949)) {
      PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, 3730949);
    } else {
      // Writes only the data field, so the Parcel constructor reads one parcelable and nothing
      // more. Any value added here must be read there at the same position.
      dest.writeParcelable(data, flags);
    }
  }

  /**
   * Middle layer holding a single NWPayBill. It has no no-arg constructor, so it is built either
   * from a bill or from a Parcel.
   */
  public static class Data implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Creator<Data> CREATOR = new Creator<Data>() {
      @Override
      public Data createFromParcel(Parcel in) {
        return new Data(in);
      }

      @Override
      public Data[] newArray(int size) {
        return new Data[size];
      }
    };
    public NWPayBill payBill;

    public Data(NWPayBill payBill) {
      if (PatchProxy.isSupport(new Object[]{payBill}, this, changeQuickRedirect, 3758223)) {
        PatchProxy.accessDispatch(new Object[]{payBill}, this, changeQuickRedirect, 3758223);
      } else {
        this.payBill = payBill;
      }
    }

    public Data(Parcel in) {
      if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 2300010)) {
        PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 2300010);
      } else {
        // Mirrors writeToParcel below, which writes payBill as its only value. A null bill
        // round-trips as null.
        this.payBill = in.readParcelable(NWPayBill.class.getClassLoader());
      }
    }

    @Override
    public int describeContents() {
      return 0;
    }

    public NWPayBill getPayBill() {
      return payBill;
    }

    public void setPayBill(NWPayBill payBill) {
      this.payBill = payBill;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, 14706480)) {
        PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, 14706480);
      } else {
        dest.writeParcelable(payBill, flags);
      }
    }
  }

  /**
   * Flat bill record whose parcel layout is five values in a fixed order: two strings, two longs,
   * then one string.
   */
  public static class NWPayBill implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Creator<NWPayBill> CREATOR = new Creator<NWPayBill>() {
      @Override
      public NWPayBill createFromParcel(Parcel in) {
        return new NWPayBill(in);
      }

      @Override
      public NWPayBill[] newArray(int size) {
        return new NWPayBill[size];
      }
    };
    public String cashierPaytoken;
    public String cashierTradeno;
    public long orderId;
    public long payId;
    public String orderNos;

    public NWPayBill() {
    }

    public NWPayBill(Parcel in) {
      if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 11689450)) {
        PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 11689450);
      } else {
        // Read order must match writeToParcel exactly. Swapping the two string reads would
        // silently exchange cashierPaytoken and cashierTradeno, and moving a long read would
        // misalign every later value.
        this.cashierPaytoken = in.readString();
        this.cashierTradeno = in.readString();
        this.orderId = in.readLong();
        this.payId = in.readLong();
        this.orderNos = in.readString();
      }
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, 9785839)) {
        PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, 9785839);
      } else {
        dest.writeString(cashierPaytoken);
        dest.writeString(cashierTradeno);
        dest.writeLong(orderId);
        dest.writeLong(payId);
        dest.writeString(orderNos);
      }
    }

    public String getCashierPayToken() {
      return cashierPaytoken;
    }

    public void setCashierPayToken(String cashierPayToken) {
      this.cashierPaytoken = cashierPayToken;
    }

    public String getCashierTradeNo() {
      return cashierTradeno;
    }

    public long getOrderId() {
      return orderId;
    }

    /**
     * Unlike the string setters, the long setters go through the patch check, and on a patched
     * call the field is not written here.
     */
    public void setOrderId(long orderId) {
      if (PatchProxy.isSupport(new Object[]{orderId}, this, changeQuickRedirect, 3474006)) {
        PatchProxy.accessDispatch(new Object[]{orderId}, this, changeQuickRedirect, 3474006);
      } else {
        this.orderId = orderId;
      }
    }

    public long getPayId() {
      return payId;
    }

    public void setPayId(long payId) {
      if (PatchProxy.isSupport(new Object[]{payId}, this, changeQuickRedirect, 4506768)) {
        PatchProxy.accessDispatch(new Object[]{payId}, this, changeQuickRedirect, 4506768);
      } else {
        this.payId = payId;
      }
    }

    public String getOrderNos() {
      return orderNos;
    }

    public void setOrderNos(String orderNos) {
      this.orderNos = orderNos;
    }

    /**
     * Reports a merged payment exactly when orderNos is neither null nor empty. For example, null
     * or "" gives false, and "12,34" gives true.
     */
    public boolean isMergePay() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7268084)) {
        return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7268084);
      }
      return !TextUtils.isEmpty(orderNos);
    }

    public void setCashierTradeNo(String cashierTradeNo) {
      this.cashierTradeno = cashierTradeNo;
    }
  }
}
