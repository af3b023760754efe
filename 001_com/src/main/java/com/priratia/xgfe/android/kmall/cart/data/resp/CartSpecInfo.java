/*
 * Describes a cart item's spec: its spec text, its per-unit price text, its sales error text, a
 * numeric state and whether several specs exist. Gson fills the annotated fields, while specState,
 * specStateDesc and hasMultiSpec have no annotation. The object also travels as a Parcelable whose
 * field order is fixed by writeToParcel and mirrored by the parcel constructor. canBuy and
 * isIllegal derive yes or no answers from the stored fields.
 */
package com.priratia.xgfe.android.kmall.cart.data.resp;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class CartSpecInfo implements Parcelable {

    public static final Creator<CartSpecInfo> CREATOR = new Creator<CartSpecInfo>() {
        @Override
        public CartSpecInfo createFromParcel(Parcel in) {
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "3425910ca72851e4b03c2865864c85db", 4611686018427387904L)) {
                return (CartSpecInfo) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "3425910ca72851e4b03c2865864c85db");
            }
            return new CartSpecInfo(in);
        }

        @Override
        public CartSpecInfo[] newArray(int size) {
            return new CartSpecInfo[size];
        }
    };

    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName(value = "salesErrorDesc")
    public String salesErrorDesc;
    @SerializedName(value = "salesPricePerUnitDesc")
    public String salesPricePerUnitDesc;
    @SerializedName(value = "skuSpec")
    public String skuSpec;
    /**
     * Defaults to -1, so an object built without a state value is not buyable, because canBuy
     * accepts only 1.
     */
    public int specState = -1;

    public String specStateDesc;
    public boolean hasMultiSpec;

    /**
     * Reads in exactly the order writeToParcel writes. hasMultiSpec comes back true only for byte
     * 1.
     */
    public CartSpecInfo(Parcel in) {
        skuSpec = in.readString();
        salesPricePerUnitDesc = in.readString();
        salesErrorDesc = in.readString();
        specState = in.readInt();
        specStateDesc = in.readString();
        hasMultiSpec = in.readByte() == 1;
    }

    public CartSpecInfo() {
    }

    public boolean canBuy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e24d1b9e89839484bd30a343c303e523", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e24d1b9e89839484bd30a343c303e523");
        }
        return specState == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.skuSpec);
        dest.writeString(this.salesPricePerUnitDesc);
        dest.writeString(this.salesErrorDesc);
        dest.writeInt(this.specState);
        dest.writeString(this.specStateDesc);
        dest.writeByte(this.hasMultiSpec ? (byte)1 : (byte)0);
    }

    /**
     * True only when both skuSpec and salesPricePerUnitDesc are null or empty. For example,
     * skuSpec null and an empty price text give true, while a non-empty skuSpec alone gives false.
     */
    public boolean isIllegal() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0a65c8fe8c3f23592c6eafcaa23ba852", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0a65c8fe8c3f23592c6eafcaa23ba852");
        }
        return TextUtils.isEmpty(skuSpec) && TextUtils.isEmpty(salesPricePerUnitDesc);
    }
}
