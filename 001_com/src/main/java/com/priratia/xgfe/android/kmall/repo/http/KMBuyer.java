/*
 * Holds the buyer part of an order preview as plain public fields, with KMPoi as the one type that
 * can travel in a Parcel between Android components. KMPoi writes and reads its fields in one
 * fixed order and leaves out its transient view state. DeliveryBillListInfo holds the offered
 * DeliveryBillItem entries and which bill type is picked.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The buyer of an order preview: the default receiver, the default delivery slot and the delivery
 * bills the buyer may choose from.
 */
public class KMBuyer {

    public KMPoi defaultPoiVo;

    public String defaultDeliveryDate;

    public String defaultDeliveryTime;

    public DeliveryBillListInfo deliveryBillListInfo;

    /**
     * A receiving address (poi) of the buyer.
     */
    public static class KMPoi implements Parcelable {

        public enum PoiType {
            WARE_HOUSE
        }

        public Long poiAddressId;

        /** The buyer's default address id, to tell the default one in a list. */
        public Long defaultPoiAddressId;

        public boolean defaultFlag;

        public boolean disableSelect;

        public boolean disableEdit;

        public String poiName;

        public PoiType poiType;

        public int poiCustomerType;

        public String recipientName;

        /** The masked phone number; the real one is fetched with recipientTelToken. */
        public String recipientTel;

        public String recipientTelToken;

        public String recipientAddress;

        public String addressTip;

        /** The real phone number once fetched, and whether it is shown: view state only. */
        public transient String realTel;

        public transient boolean telVisible;

        public KMPoi() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them; a field added to,
         * dropped from or moved on only one side shifts every later read. realTel and telVisible
         * are not read, so a KMPoi rebuilt from a Parcel has them null and false.
         */
        protected KMPoi(Parcel in) {
            // readValue brings a null Long back as null, which a primitive readLong could not
            // hold.
            poiAddressId = (Long) in.readValue(Long.class.getClassLoader());
            defaultPoiAddressId = (Long) in.readValue(Long.class.getClassLoader());
            defaultFlag = in.readByte() != 0;
            disableSelect = in.readByte() != 0;
            disableEdit = in.readByte() != 0;
            poiName = in.readString();
            int type = in.readInt();
            // -1 marks a null type; any other value indexes PoiType.values(), so WARE_HOUSE,
            // written as ordinal 0, reads back as values()[0].
            poiType = type < 0 ? null : PoiType.values()[type];
            poiCustomerType = in.readInt();
            recipientName = in.readString();
            recipientTel = in.readString();
            recipientTelToken = in.readString();
            recipientAddress = in.readString();
            addressTip = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(poiAddressId);
            dest.writeValue(defaultPoiAddressId);
            dest.writeByte((byte) (defaultFlag ? 1 : 0));
            dest.writeByte((byte) (disableSelect ? 1 : 0));
            dest.writeByte((byte) (disableEdit ? 1 : 0));
            dest.writeString(poiName);
            // Stores the enum by its ordinal, so the order of PoiType's constants must be the same
            // when the Parcel is written and when it is read.
            dest.writeInt(poiType == null ? -1 : poiType.ordinal());
            dest.writeInt(poiCustomerType);
            dest.writeString(recipientName);
            dest.writeString(recipientTel);
            dest.writeString(recipientTelToken);
            dest.writeString(recipientAddress);
            dest.writeString(addressTip);
        }

        @Override
        public int describeContents() {
            // 0 because the flattened form holds no special objects such as file descriptors.
            return 0;
        }

        public static final Creator<KMPoi> CREATOR = new Creator<KMPoi>() {
            @Override
            public KMPoi createFromParcel(Parcel in) {
                return new KMPoi(in);
            }

            @Override
            public KMPoi[] newArray(int size) {
                return new KMPoi[size];
            }
        };

        public Long getPoiAddressId() {
            return poiAddressId;
        }

        public String getPoiName() {
            return poiName;
        }

        public PoiType getPoiType() {
            return poiType;
        }

        public String getRecipientName() {
            return recipientName;
        }

        public String getRecipientTel() {
            return recipientTel;
        }

        public String getRecipientAddress() {
            return recipientAddress;
        }

        public String getRealTel() {
            return realTel;
        }

        public void setRealTel(String realTel) {
            this.realTel = realTel;
        }

        public boolean isTelVisible() {
            return telVisible;
        }

        public void setTelVisible(boolean telVisible) {
            this.telVisible = telVisible;
        }

        /** No shop chosen: the answer named neither an address nor a shop. */
        public boolean isEmpty() {
            // Both parts must be missing: a null id with a poiName of "" gives true, while a null
            // id with poiName "A" gives false.
            return poiAddressId == null && TextUtils.isEmpty(poiName);
        }
    }

    /**
     * The delivery bills on offer and the type chosen; -1 while none is chosen.
     */
    public static class DeliveryBillListInfo {

        public List<DeliveryBillItem> deliveryBillList;

        public boolean firstBill;

        public String suggestTitle;

        /**
         * Stays -1 until setSelectedType stores the bill type the buyer picks.
         */
        public int selectedType = -1;

        public static DeliveryBillListInfo createDefault() {
            // Starts with an empty list, not null, so a caller can iterate over it or add to it at
            // once; firstBill stays false, suggestTitle null and selectedType -1.
            DeliveryBillListInfo info = new DeliveryBillListInfo();
            info.deliveryBillList = new ArrayList<>();
            return info;
        }

        public int getSelectedType() {
            return selectedType;
        }

        public void setSelectedType(int selectedType) {
            this.selectedType = selectedType;
        }

        public String getSuggestTitle() {
            return suggestTitle;
        }
    }

    public static class DeliveryBillItem {

        /**
         * A boxed Integer, so a bill whose type is left unset comes out null rather than 0.
         */
        public Integer deliveryBillType;

        public String deliveryBillTitle;

        public List<String> deliveryBillDescs;

        public boolean selected;

        public boolean suggested;
    }
}
