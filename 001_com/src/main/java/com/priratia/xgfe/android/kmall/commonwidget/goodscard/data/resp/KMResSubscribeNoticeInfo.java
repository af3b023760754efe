/*
 * Response model for a subscription notice, whose Data holds the business case, whether the user
 * is subscribed, the texts to show, and the csu and sku codes. The is* checks compare businessType
 * with the business constants of SubscriberNoticeType, and noticeType with HAVE_SUBSCRIBE. So the
 * value 1 means an arrival notice in one field and subscribed in the other. Data is Parcelable, so
 * it can be written to a Parcel and rebuilt through CREATOR.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.data.resp;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.priratia.xgfe.android.kmall.commonwidget.goodscard.SubscriberNoticeType;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

@Keep
public class KMResSubscribeNoticeInfo extends KMResBase {

    public Data data;

    @Keep
    public static class Data implements Parcelable {

        public int businessType;
        public int noticeType;
        public String noticeBtnText;
        public String noticeDesc;
        public String noticeMessage;
        public long csuCode;
        public long skuCode;

        //0 未订阅/ 1 已订阅
        public boolean isSubscribed() {
            // Any noticeType other than 1 counts as not subscribed, including unknown values.
            return noticeType == SubscriberNoticeType.HAVE_SUBSCRIBE;
        }

        //business_type=1 时为到货通知
        public boolean isArrivalNotice() {
            return businessType == SubscriberNoticeType.BUSINESS_GOODS_ARRIVAL;
        }

        //business_type=2 时为下次促销提醒
        public boolean isOnSaleNotice() {
            return businessType == SubscriberNoticeType.BUSINESS_GOODS_SALE_REMIND;
        }

        //用于判断是否是签约价商品
        public boolean isSignPrice() {
            return businessType == SubscriberNoticeType.BUSINESS_GOODS_SIGN_PRICE;
        }

        //只做展示的下次促销提醒类型
        public boolean isOnlyTip() {
            return businessType == SubscriberNoticeType.BUSINESS_GOODS_SALE_REMIND_ONLY_TIP;
        }

        public boolean isValid() {
            // A null or empty button text makes the notice invalid, whatever the type fields hold.
            return !TextUtils.isEmpty(noticeBtnText);
        }

        public Data() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // Fields go out as int, int, three strings, then two longs. The Parcel constructor
            // must read them in this same order, or values shift into the wrong fields.
            parcel.writeInt(businessType);
            parcel.writeInt(noticeType);
            parcel.writeString(noticeBtnText);
            parcel.writeString(noticeDesc);
            parcel.writeString(noticeMessage);
            parcel.writeLong(csuCode);
            parcel.writeLong(skuCode);
        }

        public Data(Parcel parcel) {
            this.businessType = parcel.readInt();
            this.noticeType = parcel.readInt();
            this.noticeBtnText = parcel.readString();
            this.noticeDesc = parcel.readString();
            this.noticeMessage = parcel.readString();
            this.csuCode = parcel.readLong();
            this.skuCode = parcel.readLong();
        }

        /**
         * Android's Parcelable mechanism looks up this static CREATOR to rebuild Data objects and
         * arrays from a Parcel.
         */
        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel parcel) {
                return new Data(parcel);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }
}
