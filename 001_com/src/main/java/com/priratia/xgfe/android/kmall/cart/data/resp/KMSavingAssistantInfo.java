/*
 * Models a cart savings-assistant response: the base response plus a Data payload holding a tip,
 * discount options, price info, the selected option and amount lines. Data, DiscountInfo,
 * CouponPackageInfo and ActivityInfo are Parcelable, so the tree can cross an Android Parcel. In
 * each of these four types, the Parcel constructor reads fields in exactly the order its
 * writeToParcel writes them, and nested options, coupon packages and activities are rebuilt
 * through their own CREATOR. Every createFromParcel here first asks PatchProxy whether a patch is
 * registered and, if so, returns the dispatched result instead of constructing the object.
 */
package com.priratia.xgfe.android.kmall.cart.data.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

import java.util.List;

public class KMSavingAssistantInfo extends KMResBase {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Null until assigned; getData returns the field as is, so callers must handle null.
	 */
	public Data data;

    public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * One activity linked to a discount option; DiscountInfo parcels a list of these through this
	 * CREATOR.
	 */
	public static class ActivityInfo implements Parcelable {
		public static ChangeQuickRedirect changeQuickRedirect;

		public Integer csuCode;
		public Integer activityType;
		public Long activityId;


		/**
		 * Each field is a presence byte followed, only when that byte is non-zero, by the value;
		 * the order csuCode, activityType, activityId must match writeToParcel or later fields are
		 * read from the wrong place.
		 */
		public ActivityInfo(Parcel in) {
			if (in.readByte() == 0) {
				csuCode = null;
			} else {
				csuCode = in.readInt();
			}
			if (in.readByte() == 0) {
				activityType = null;
			} else {
				activityType = in.readInt();
			}
			if (in.readByte() == 0) {
				activityId = null;
			} else {
				activityId = in.readLong();
			}
		}

		public static final Creator<ActivityInfo> CREATOR = new Creator<ActivityInfo>() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public ActivityInfo createFromParcel(Parcel in) {
			    // When PatchProxy reports a patch on changeQuickRedirect for this method, its
			    // dispatched result is returned and the constructor below is skipped; otherwise
			    // execution falls through.
			    if (PatchProxy.isSupport(new Object[] {
						in
				}, this, changeQuickRedirect, false, "49cca05ded02ebdd3b029b59ee7636e1", 4611686018427387904L)) {
					return (ActivityInfo) PatchProxy.accessDispatch(new Object[] {
							in
					}, this, changeQuickRedirect, false, "49cca05ded02ebdd3b029b59ee7636e1");
				}

				return new ActivityInfo(in);
			}

			@Override
			public ActivityInfo[] newArray(int size) {
				// Returns an array of the given size with every slot null.
				return new ActivityInfo[size];
			}
		};

		@Override
		public int describeContents() {
			// Zero because no field holds a file descriptor.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// A 0 byte marks null, else a 1 byte precedes the value; e.g. csuCode null,
			// activityType 5, activityId 9 writes 0, then 1 and 5, then 1 and 9, read back as
			// null, 5, 9.
			if (csuCode == null) {
				dest.writeByte((byte) 0);
			} else {
				dest.writeByte((byte) 1);
				dest.writeInt(csuCode);
			}
			if (activityType == null) {
				dest.writeByte((byte) 0);
			} else {
				dest.writeByte((byte) 1);
				dest.writeInt(activityType);
			}
			if (activityId == null) {
				dest.writeByte((byte) 0);
			} else {
				dest.writeByte((byte) 1);
				dest.writeLong(activityId);
			}
		}

		@Override
		public String toString() {
			return "ActivityInfo{" +
					"csuCode=" + csuCode +
					", activityType=" + activityType +
					", activityId=" + activityId +
					'}';
		}
	}

	/**
	 * Coupon package attached to a discount option, nested inside DiscountInfo through
	 * writeParcelable and readParcelable.
	 */
	public static class CouponPackageInfo implements Parcelable {
		public static ChangeQuickRedirect changeQuickRedirect;

		public String couponPackageTitle;
		public String couponPackageDesc;
		public String couponPackageTag;
		public String targetUrl;
		public Integer virtualSkuCode;
		public String uniqueNo;

		/**
		 * Strings need no presence byte because readString and writeString carry null themselves;
		 * only the boxed virtualSkuCode uses one, and uniqueNo must stay last to match
		 * writeToParcel.
		 */
		public CouponPackageInfo(Parcel in) {
			couponPackageTitle = in.readString();
			couponPackageDesc = in.readString();
			couponPackageTag = in.readString();
			targetUrl = in.readString();
			if (in.readByte() == 0) {
				virtualSkuCode = null;
			} else {
				virtualSkuCode = in.readInt();
			}
			uniqueNo = in.readString();
		}

		public static final Creator<CouponPackageInfo> CREATOR = new Creator<CouponPackageInfo>() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public CouponPackageInfo createFromParcel(Parcel in) {
                if (PatchProxy.isSupport(new Object[] {
						in
				}, this, changeQuickRedirect, false, "10166fc966253de1ab70f927faac682a", 4611686018427387904L)) {
					return (CouponPackageInfo) PatchProxy.accessDispatch(new Object[] {
							in
					}, this, changeQuickRedirect, false, "10166fc966253de1ab70f927faac682a");
				}

				return new CouponPackageInfo(in);
			}

			@Override
			public CouponPackageInfo[] newArray(int size) {
				return new CouponPackageInfo[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(couponPackageTitle);
			dest.writeString(couponPackageDesc);
			dest.writeString(couponPackageTag);
			dest.writeString(targetUrl);
			// Same presence-byte scheme as ActivityInfo; without the byte, a null code could not
			// be told apart from a value.
			if (virtualSkuCode == null) {
				dest.writeByte((byte) 0);
			} else {
				dest.writeByte((byte) 1);
				dest.writeInt(virtualSkuCode);
			}
			dest.writeString(uniqueNo);
		}

		@Override
		public String toString() {
			return "CouponPackageInfo{" +
					"couponPackageTitle='" + couponPackageTitle + '\'' +
					", couponPackageDesc='" + couponPackageDesc + '\'' +
					", couponPackageTag='" + couponPackageTag + '\'' +
					", targetUrl='" + targetUrl + '\'' +
					", virtualSkuCode=" + virtualSkuCode +
					", uniqueNo='" + uniqueNo + '\'' +
					'}';
		}
	}

	/**
	 * One savings option; Data keeps a list of these and separately parcels the selected one.
	 */
	public static class DiscountInfo implements Parcelable {
		public static ChangeQuickRedirect changeQuickRedirect;
		public List<String> discountDetails;
		public String totalPrice;
		public String discountDesc;
		public String discountTag;
		/**
		 * Parceled as one byte, 1 for true and 0 for false.
		 */
		public boolean selected = false;
		public CouponPackageInfo couponPackageInfo;
		public Long changedCouponId;
		public List<ActivityInfo> activityList;
		public int position;
		public Long availableActivityId;
		public Long availableCouponId;

		/**
		 * Lets code build an option directly instead of from a Parcel.
		 */
		public DiscountInfo() {
		}

		/**
		 * Mirrors writeToParcel field for field. The nullable Longs use readValue, which reads the
		 * type tag writeValue wrote, so a null id returns as null without a separate presence
		 * byte.
		 */
		public DiscountInfo(Parcel in) {
			discountDetails = in.createStringArrayList();
			totalPrice = in.readString();
			discountDesc = in.readString();
			discountTag = in.readString();
			selected = in.readByte() != 0;
			// The class loader lets the class name stored by writeParcelable resolve to
			// CouponPackageInfo's CREATOR; a null written there reads back as null.
			couponPackageInfo = in.readParcelable(CouponPackageInfo.class.getClassLoader());
			changedCouponId = (Long) in.readValue(Long.class.getClassLoader());
			// Rebuilt element by element through ActivityInfo.CREATOR, pairing with writeTypedList
			// below.
			activityList = in.createTypedArrayList(ActivityInfo.CREATOR);
			// A primitive, so it is always written and reads 0 if never set.
			position = in.readInt();
			availableActivityId = (Long) in.readValue(Long.class.getClassLoader());
			availableCouponId = (Long) in.readValue(Long.class.getClassLoader());
		}

		public static final Creator<DiscountInfo> CREATOR = new Creator<DiscountInfo>() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public DiscountInfo createFromParcel(Parcel in) {
                if (PatchProxy.isSupport(new Object[]{
                        in
                }, this, changeQuickRedirect, false, "1dadaa110a41293b27aaeca7b640f6fe", 4611686018427387904L)) {
                    return (DiscountInfo) PatchProxy.accessDispatch(new Object[]{
                            in
                    }, this, changeQuickRedirect, false, "1dadaa110a41293b27aaeca7b640f6fe");
                }
				return new DiscountInfo(in);
			}

			@Override
			public DiscountInfo[] newArray(int size) {
				return new DiscountInfo[size];
			}
		};

		@Override
		public String toString() {
			return "DiscountInfo{" +
					"discountDetails=" + discountDetails +
					", totalPrice='" + totalPrice + '\'' +
					", discountDesc='" + discountDesc + '\'' +
					", discountTag='" + discountTag + '\'' +
					", selected=" + selected +
					", couponPackageInfo=" + couponPackageInfo +
					", changedCouponId=" + changedCouponId +
					", activityList=" + activityList +
					'}';
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Each write pairs with the read at the same position in the Parcel constructor; a new
			// field must go into both at the same place.
			dest.writeStringList(discountDetails);
			dest.writeString(totalPrice);
			dest.writeString(discountDesc);
			dest.writeString(discountTag);
			dest.writeByte((byte) (selected ? 1 : 0));
			dest.writeParcelable(couponPackageInfo, flags);
			dest.writeValue(changedCouponId);
			dest.writeTypedList(activityList);
			dest.writeInt(position);
			dest.writeValue(availableActivityId);
			dest.writeValue(availableCouponId);
		}
	}

	public static class Data implements Parcelable {
		public static ChangeQuickRedirect changeQuickRedirect;

		public String discountTip;
		public List<DiscountInfo> discountInfoList;
		public CartPriceData priceInfo;
		public DiscountInfo selectedDiscountInfo;
		public List<CartAmountInfo> amountDetails;

		public boolean showFlag;

		/**
		 * Same order as Data.writeToParcel; selectedDiscountInfo is written out in full as its own
		 * DiscountInfo, not as a reference into discountInfoList.
		 */
		public Data(Parcel in) {
			discountTip = in.readString();
			discountInfoList = in.createTypedArrayList(DiscountInfo.CREATOR);
			priceInfo = in.readParcelable(CartPriceData.class.getClassLoader());
			selectedDiscountInfo = in.readParcelable(DiscountInfo.class.getClassLoader());
			amountDetails = in.createTypedArrayList(CartAmountInfo.CREATOR);
			showFlag = in.readByte() != 0;
		}

		public static final Creator<Data> CREATOR = new Creator<Data>() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public Data createFromParcel(Parcel in) {
                if (PatchProxy.isSupport(new Object[] {
						in
				}, this, changeQuickRedirect, false, "c344c391a1e50a48a8dbacb7fdd4defa", 4611686018427387904L)) {
					return (Data) PatchProxy.accessDispatch(new Object[] {
							in
					}, this, changeQuickRedirect, false, "c344c391a1e50a48a8dbacb7fdd4defa");
				}

				return new Data(in);
			}

			@Override
			public Data[] newArray(int size) {
				return new Data[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(discountTip);
			dest.writeTypedList(discountInfoList);
			dest.writeParcelable(priceInfo, flags);
			dest.writeParcelable(selectedDiscountInfo, flags);
			dest.writeTypedList(amountDetails);
			// Written as the final byte, after all nested objects, and read last by the Parcel
			// constructor.
			dest.writeByte((byte) (showFlag ? 1 : 0));
		}


		@Override
		public String toString() {
			return "Data{" +
					"discountTip='" + discountTip + '\'' +
					", discountInfoList=" + discountInfoList +
					", priceInfo=" + priceInfo +
					", selectedDiscountInfo=" + selectedDiscountInfo +
					", amountDetails=" + amountDetails +
					'}';
		}

	}

}
