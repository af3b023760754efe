/*
 * Carries one deposit entry from a Gson-parsed response and moves it between Android components as
 * a Parcelable. Gson fills price, depositDesc, packageName, packageCount and packageRefundState
 * from their SerializedName keys, while totalPrice and skuUnit have no such key. writeToParcel and
 * the Parcel constructor must keep one field order, and skuUnit is not carried across, so it comes
 * back null. equals compares seven fields while hashCode mixes only the two ints, so equal objects
 * still hash alike. The static showDepositNoticeDialog helper renders an HTML notice in a dialog
 * and needs no instance.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;

import com.google.gson.annotations.SerializedName;
import com.meituan.peacock.widget.dialog.PeacockDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.utils.EqualsUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.utils.BigDecimalUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils;

import java.math.BigDecimal;

public class DepositInfo implements Parcelable {
    /**
     * Passed to every PatchProxy check in this class; when PatchProxy.isSupport reports a
     * replacement for a method, accessDispatch runs in its place and its result is returned
     * without running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("price")
    public BigDecimal price;

    @SerializedName("depositDesc")
    public String depositDesc;

    @SerializedName("packageName")
    public String packageName;

    /**
     * Has no SerializedName, so under Gson's default naming it is matched by its field name; it is
     * parcelled with price but left out of toString.
     */
    public BigDecimal totalPrice;

    /**
     * Never written to the Parcel, so an instance rebuilt from one has this null.
     */
    public String skuUnit;

    public BigDecimal getSkuQuantity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "abc1dd46a63672c64956dd3840ba06fb", 4611686018427387904L)) {
            return (BigDecimal) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "abc1dd46a63672c64956dd3840ba06fb");
        }
        // Gives packageCount as a BigDecimal with scale 0, for example a count of 3 becomes 3.
        BigDecimal quantity = null;
        try {
            quantity = new BigDecimal(packageCount);
        }catch (Exception e){
            // quantity stays null on failure
        }
        return quantity;
    }
    @SerializedName("packageCount")
    public int packageCount;

    @SerializedName("packageRefundState")
    public int packageRefundState;

    public DepositInfo() {

    }


    /**
     * Equal only to another DepositInfo whose seven fields all match, through EqualsUtils.equals
     * or ==. Null or any other type gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof DepositInfo){
            DepositInfo other = (DepositInfo)obj;
            if (!EqualsUtils.equals(price, other.price)){
                return false;
            }
            if (!EqualsUtils.equals(depositDesc, other.depositDesc)) {
                return false;
            }
            if (!EqualsUtils.equals(packageName, other.packageName)) {
                return false;
            }
            if (!EqualsUtils.equals(totalPrice, other.totalPrice)) {
                return false;
            }
            if (!EqualsUtils.equals(skuUnit, other.skuUnit)) {
                return false;
            }
            if (packageCount != other.packageCount) {
                return false;
            }
            if(packageRefundState != other.packageRefundState){
                return false;
            }
        }else{
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Uses only packageCount and packageRefundState, both of which equals also requires to
        // match, so equal objects hash alike; for example count 2 and state 1 give 31*2+1 = 63.
        return 31 * packageCount + packageRefundState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must match the Parcel constructor read for read, because a Parcel is read
        // back by position; adding or moving a field on one side only shifts every later value.
        dest.writeString(depositDesc);
        dest.writeString(packageName);
        dest.writeInt(packageCount);
        dest.writeInt(packageRefundState);
        // The two BigDecimals pass through BigDecimalUtils as strings and are written last, after the two
        // ints.
        dest.writeString(BigDecimalUtils.toText(price));
        dest.writeString(BigDecimalUtils.toText(totalPrice));
    }

    /**
     * Reads back in the same sequence as writeToParcel, and the string prices go back through
     * BigDecimalUtils.
     */
    public DepositInfo(Parcel in) {
        depositDesc = in.readString();
        packageName = in.readString();
        packageCount = in.readInt();
        packageRefundState = in.readInt();
        price = BigDecimalUtils.parse(in.readString());
        totalPrice = BigDecimalUtils.parse(in.readString());
    }

    public static final Creator<DepositInfo> CREATOR = new Creator<DepositInfo>() {
        @Override
        public DepositInfo createFromParcel(Parcel in) {
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "6c5fea81f975afe1c114a17ead88115c", 4611686018427387904L)) {
                return (DepositInfo) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "6c5fea81f975afe1c114a17ead88115c");
            }
            return new DepositInfo(in);
        }

        @Override
        public DepositInfo[] newArray(int size) {
            return new DepositInfo[size];
        }
    };

    @Override
    public String toString() {
        // Leaves out totalPrice and skuUnit, so two objects that differ only there print the same.
        return "DepositInfo{" + "depositDesc='" + depositDesc + '\'' +
                ", packageCount=" + packageCount +
                ", packageName='" + packageName + '\'' +
                ", packageRefundState=" + packageRefundState +
                ", price='" + price + '\'' +
                '}';
    }

    /**
     * Shows the deposit notice ({@code script}, HTML) under {@code title}; {@code key} names the
     * notice in the log.
     */
    public static void showDepositNoticeDialog(Activity activity, String key, String title, String script) {
        LogUtils.log("showDepositNoticeDialog() {0}", key);
        // Builds a scrollable dialog that also closes on an outside touch, with a single negative
        // button labelled from R.string.i_know that dismisses it.
        new PeacockDialog.Builder(activity).setTitle(title)
                .setMessage(Html.fromHtml(script)).setScrollable(true).setCanceledOnTouchOutside(true)
                .setNegativeButton(activity.getString(R.string.i_know), (dialog, which) -> dialog.dismiss())
                .build().show();
    }
}
