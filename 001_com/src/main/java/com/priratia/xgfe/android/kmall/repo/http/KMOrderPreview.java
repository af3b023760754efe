/*
 * Carries an order preview (amounts, remark hints, deposit, delivery data, coupon data, full-cut
 * rules and gifts) and passes it between Android components as a Parcelable. For JSON, each field
 * maps by its SerializedName, or by its own name where none is given. writeToParcel and the Parcel
 * constructor flatten and rebuild every field in one fixed sequence, so the two must always change
 * together. The nested KMChangeCouponRes holds a code and a message and is parcelled inside the
 * outer object. The static showDescDialog reads text from a ConfigCache and touches no instance
 * state.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.CommonAlertDialog;
import com.priratia.xgfe.android.kmall.component.config.ConfigCache;
import com.priratia.xgfe.android.kmall.component.config.parser.OrderPreviewDescContent;
import com.priratia.xgfe.android.kmall.component.config.parser.OrderPreviewDescTitle;
import com.priratia.xgfe.android.kmall.coupon.data.resp.KMResCouponInfo;
import com.priratia.xgfe.android.kmall.order.data.bean.CouponPackage;
import com.priratia.xgfe.android.kmall.repo.http.order.KMDeliveryProductInfoBean;
import com.priratia.xgfe.android.kmall.repo.http.order.KMDeliveryTime;
import com.priratia.xgfe.android.kmall.repo.http.order.OldDeliveryCalendar;
import com.priratia.xgfe.android.kmall.repo.http.order.prepay.KMDeliveryTimeInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class KMOrderPreview implements Parcelable {
  /**
   * Passed to each PatchProxy.isSupport call in the outer class and its CREATOR. When a redirect
   * applies, accessDispatch runs in place of the method body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  //原价
  public BigDecimal originAmount;
  //券前价
  public BigDecimal totalAmount;
  //减免的钱
  public BigDecimal reducedAmount;

  //兑换返回结果
  public KMChangeCouponRes result;

  //备注 examples：建议不要用玻璃瓶，很不安全
  @SerializedName("remarkHint")
  public String remarkHint;
  //备注建议choice：大块：5个、中块：3个、小块：3个
  @SerializedName("remarkSuggestList")
  public List<KMRemarkTag> remarkSuggestList;
  //填写要求示例
  @SerializedName("remarkTips")
  public List<String> remarkTips;
  /**
   * @Params totalDeposit 总押金
   * @Params totalNum 总押金件数
   */
  @SerializedName("totalDeposit")
  public BigDecimal totalDeposit;
  /**
   * Boxed so that a missing count stays null rather than becoming 0. The parcel code records this
   * difference with an extra presence byte.
   */
  @SerializedName("totalNum")
  public Integer totalNum;

  @SerializedName("deliveryTimeInfo")
  public KMDeliveryTime deliveryTimeInfo;
  @SerializedName("oldDeliveryTimeInfo")
  public KMDeliveryTimeInfo oldDeliveryTimeInfo;
  @SerializedName("oldDeliveryCalendar")
  public List<OldDeliveryCalendar> oldDeliveryCalendar;

  @SerializedName("deliveryProductInfoList")
  public List<KMDeliveryProductInfoBean> deliveryProductInfoList;

  //是否展示补差模块
  public boolean showRemedyModel;
  //补差金额
  public BigDecimal arrears;
  //实付金额
  public BigDecimal actualAmount;

  //优惠券信息
  @SerializedName("couponData")
  public KMCouponData couponData;
  @SerializedName("couponPackageMark")
  public String couponPackageMark;
  /**
   * A primitive, so it reads 0 when it is never assigned. It is always parcelled as a plain int.
   */
  @SerializedName("totalSkuNum")
  public int totalSkuNum;

  //折扣优惠券兑换结果
  public KMResCouponInfo couponInfo;
  //折扣优惠券兑换结果左侧文案
  public String couponLeftMsg;
  //折扣优惠券兑换结果右侧文案
  public String couponRightResult;

  @SerializedName("couponPackage")
  public CouponPackage couponPackage;

  /**
   * 达标活动信息
   */
  @SerializedName("fullCutRules")
  public List<FullCutRules> fullCutRules;
  @SerializedName("preFullCutPrice")
  public BigDecimal preFullCutPrice;
  @SerializedName("giftList")
  public ArrayList<GiftInfo> giftList;

  @SerializedName("uniqueNo")
  public String uniqueNo;

  public BigDecimal getReducedAmount(){
      return this.reducedAmount;
  }

  public void setReducedAmount(BigDecimal reducedAmount){
      this.reducedAmount = reducedAmount;
  }

  public BigDecimal getOriginAmount(){
      return this.originAmount;
  }

  public void setOriginAmount(BigDecimal originAmount){
      this.originAmount = originAmount;
  }

  public BigDecimal getTotalAmount(){
      return this.totalAmount;
  }

  public void setTotalAmount(BigDecimal totalAmount){
      this.totalAmount = totalAmount;
  }

  public KMChangeCouponRes getResult(){
      return this.result;
  }

  public void setResult(KMChangeCouponRes result){
      this.result = result;
  }

  public String getRemarkHint() {
    return remarkHint;
  }

  public void setRemarkHint(String remarkHint) {
    this.remarkHint = remarkHint;
  }

  /**
   * Shows a CommonAlertDialog that takes its title and body lines from the config cache and has a
   * single close button. The dialog is added to the activity's support FragmentManager under the
   * tag "orderPreviewDesc".
   */
  public static void showDescDialog(@NonNull FragmentActivity activity, @NonNull ConfigCache configManager) {
    // When a redirect exists for this static method, it handles the call and none of the dialog
    // code below runs.
    if (PatchProxy.isSupport(new Object[]{activity, configManager}, null, changeQuickRedirect, true, "d5ebfde7014bcd572eeaa50324c8bbd6", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{activity, configManager}, null, changeQuickRedirect, true, "d5ebfde7014bcd572eeaa50324c8bbd6");
      return;
    }
    String title = configManager.parseConfig(OrderPreviewDescTitle.class);
    String descString = configManager.parseConfig(OrderPreviewDescContent.class);
    // Splits the body into one entry per newline, so "first\nsecond" gives the entries "first" and
    // "second". A null or empty body passes null contents to the builder.
    String[] descArray = !TextUtils.isEmpty(descString) ? descString.split("\n") : null;
    new CommonAlertDialog.CommonAlertDialogBuilder()
            .setTitle(title)
            .setContents(descArray)
            .setPositiveButton(activity.getString(R.string.close), true, null)
            .build()
            .show(activity.getSupportFragmentManager(), "orderPreviewDesc");
  }

  /**
   * Leaves every field at its Java default: null references, 0 for totalSkuNum and false for
   * showRemedyModel.
   */
  public KMOrderPreview() {

  }

  /**
   * Returns 0 because the flattened data carries no file descriptors.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Writes the fields in a fixed sequence that the Parcel constructor reads back one for one.
   * Inserting, removing or reordering a write without the same change there shifts every later
   * read onto the wrong field.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeTypedList(this.fullCutRules);
    dest.writeSerializable(this.preFullCutPrice);
    dest.writeTypedList(this.giftList);
    dest.writeSerializable(this.originAmount);
    dest.writeSerializable(this.totalAmount);
    dest.writeSerializable(this.reducedAmount);
    // writeParcelable records the object's class name with its data, so readParcelable can find
    // the matching CREATOR on the other side.
    dest.writeParcelable(this.result, flags);
      dest.writeSerializable(this.totalDeposit);
      // A nullable Integer needs a presence byte. Null writes only the byte 0, while 5 writes the
      // byte 1 followed by the int 5.
      if (this.totalNum == null) {
        dest.writeByte((byte) 0);
      }
      else {
        dest.writeByte((byte) 1);
        dest.writeInt(this.totalNum);
      }
      // The boolean travels as byte 1 for true and 0 for false. The reader treats any non-zero
      // byte as true.
      dest.writeByte((byte) (this.showRemedyModel ? 1 : 0));
      dest.writeSerializable(this.arrears);
      dest.writeSerializable(this.actualAmount);
      dest.writeParcelable(this.couponInfo, flags);
      dest.writeString(this.couponLeftMsg);
      dest.writeString(this.couponRightResult);
    dest.writeString(this.remarkHint);
    dest.writeTypedList(this.remarkSuggestList);
    dest.writeStringList(this.remarkTips);
      dest.writeParcelable(this.oldDeliveryTimeInfo, flags);
      dest.writeTypedList(this.oldDeliveryCalendar);
      dest.writeParcelable(this.deliveryTimeInfo, flags);
      dest.writeTypedList(this.deliveryProductInfoList);
      dest.writeString(this.couponPackageMark);
      dest.writeInt(this.totalSkuNum);
      dest.writeParcelable(this.couponPackage, flags);
      dest.writeString(this.uniqueNo);
      dest.writeParcelable(this.couponData, flags);
  }

  /**
   * Rebuilds an instance by reading exactly the sequence that writeToParcel produced. Only a
   * parcel written by that method can be read correctly here.
   */
  public KMOrderPreview(Parcel in) {
    this.fullCutRules = in.createTypedArrayList(FullCutRules.CREATOR);
    this.preFullCutPrice = (BigDecimal) in.readSerializable();
    this.giftList = in.createTypedArrayList(GiftInfo.CREATOR);
    this.originAmount = (BigDecimal) in.readSerializable();
    this.totalAmount = (BigDecimal) in.readSerializable();
    this.reducedAmount = (BigDecimal) in.readSerializable();
    // Each readParcelable call is given the class loader of the expected type, so the class named
    // in the parcel can be loaded and its CREATOR used.
    this.result = in.readParcelable(KMChangeCouponRes.class.getClassLoader());
      this.totalDeposit = (BigDecimal) in.readSerializable();
      // Mirrors the presence byte: 0 restores null, and any other value is followed by the stored
      // int.
      if (in.readByte() == 0) {
        this.totalNum = null;
      } else {
        this.totalNum = in.readInt();
      }
      this.showRemedyModel = in.readByte() != 0;
      this.arrears = (BigDecimal) in.readSerializable();
      this.actualAmount = (BigDecimal) in.readSerializable();
      this.couponInfo = in.readParcelable(KMResCouponInfo.class.getClassLoader());
      this.couponLeftMsg = in.readString();
      this.couponRightResult = in.readString();
    this.remarkHint = in.readString();
    this.remarkSuggestList = in.createTypedArrayList(KMRemarkTag.CREATOR);
    this.remarkTips = in.createStringArrayList();
      this.oldDeliveryTimeInfo = in.readParcelable(KMDeliveryTimeInfo.class.getClassLoader());
      this.oldDeliveryCalendar = in.createTypedArrayList(OldDeliveryCalendar.CREATOR);
      this.deliveryTimeInfo = in.readParcelable(KMDeliveryTime.class.getClassLoader());
      this.deliveryProductInfoList = in.createTypedArrayList(KMDeliveryProductInfoBean.CREATOR);
      this.couponPackageMark = in.readString();
      this.totalSkuNum = in.readInt();
      this.couponPackage = in.readParcelable(CouponPackage.class.getClassLoader());
      this.uniqueNo = in.readString();
      this.couponData = in.readParcelable(KMCouponData.class.getClassLoader());
  }

  /**
   * Android looks up this static CREATOR to rebuild instances. createFromParcel delegates to the
   * Parcel constructor unless a patch redirect handles the call first.
   */
  public static final Parcelable.Creator<KMOrderPreview> CREATOR = new Parcelable.Creator<KMOrderPreview>() {
    @Override
    public KMOrderPreview createFromParcel(Parcel source) {
      if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "29db99a79df87674613e6168485f822e", 4611686018427387904L)) {
        return (KMOrderPreview) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "29db99a79df87674613e6168485f822e");
      }
      return new KMOrderPreview(source);
    }

    @Override
    public KMOrderPreview[] newArray(int size) {
      return new KMOrderPreview[size];
    }
  };

  /**
   * Holds a status code and a message, parcelled as an int followed by a string and read back in
   * the same order. Its only constructor takes a Parcel.
   */
  public static class KMChangeCouponRes implements Parcelable {
    /**
     * Used by the PatchProxy check in this class's CREATOR. It is separate from the outer class's
     * field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public int code;
    public String msg;

    public int getCode() {
      return code;
    }

    public void setCode(int code) {
      this.code = code;
    }

    public String getMsg() {
      return msg;
    }

    public void setMsg(String msg) {
      this.msg = msg;
    }

      @Override
      public int describeContents() {
        return 0;
      }

      @Override
      public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.msg);
      }

      public KMChangeCouponRes(Parcel in) {
        this.code = in.readInt();
        this.msg = in.readString();
      }

      public static final Parcelable.Creator<KMChangeCouponRes> CREATOR = new Parcelable.Creator<KMChangeCouponRes>() {
        @Override
        public KMChangeCouponRes createFromParcel(Parcel source) {
          if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "e0178083e0522d51857a27318daa7e1b", 4611686018427387904L)) {
            return (KMChangeCouponRes) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "e0178083e0522d51857a27318daa7e1b");
          }
          return new KMChangeCouponRes(source);
        }

        @Override
        public KMChangeCouponRes[] newArray(int size) {
          return new KMChangeCouponRes[size];
        }
      };
    }
}
