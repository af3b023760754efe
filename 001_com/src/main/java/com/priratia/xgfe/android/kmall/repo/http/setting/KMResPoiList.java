/*
 * Response model for a paged list of POIs. The top-level data object holds the bdName and bdTel
 * fields, a KMPage and the list of PoiListBean entries. Each annotated field carries a
 * @SerializedName equal to its own name; this pins the JSON key, so the Java field can be renamed
 * without changing what Gson reads. The getters and setters only read and write the public fields,
 * so direct field access and accessor calls always see the same state.
 */
package com.priratia.xgfe.android.kmall.repo.http.setting;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.repo.http.KMPage;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

import java.util.List;

public class KMResPoiList extends KMResBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(1207392970306089367L);
    }

    /**
     * Null when the response omits "data"; getData returns it as is and does not create an empty
     * Data.
     */
    @SerializedName("data")
    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Body of the list response. poiList and page are null, not empty, when their keys are
     * missing, so callers must check before use.
     */
    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("bdName")
        public String bdName;
        @SerializedName("bdTel")
        public String bdTel;
        @SerializedName("page")
        public KMPage page;
        /**
         * Entries keep the order in which they appear in the JSON array.
         */
        @SerializedName("poiList")
        public List<PoiListBean> poiList;

        public String getBdName() {
            return bdName;
        }

        public String getBdTel() {
            return bdTel;
        }

        public KMPage getPage() {
            return page;
        }

        public List<PoiListBean> getPoiList() {
            return poiList;
        }

        public void setBdName(String bdName) {
            this.bdName = bdName;
        }

        public void setBdTel(String bdTel) {
            this.bdTel = bdTel;
        }

        public void setPage(KMPage page) {
            this.page = page;
        }

        public void setPoiList(List<PoiListBean> poiList) {
            this.poiList = poiList;
        }
    }

    /**
     * One POI row. The boxed Long ids are null when absent, while primitive fields such as
     * disableEdit and poiCustomerType fall back to false and 0.
     */
    public static class PoiListBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("customerId")
        public Long customerId;
        @SerializedName("addressTip")
        public String addressTip;
        /**
         * When the key is absent this stays false, so isDisableEdit reports false.
         */
        @SerializedName("disableEdit")
        public boolean disableEdit;
        @SerializedName("poiAddressId")
        public Long poiAddressId;
        @SerializedName("poiCategoryInfo")
        public String poiCategoryInfo;
        /**
         * This is an int code. An absent key yields 0, which cannot be told apart from an explicit
         * 0.
         */
        @SerializedName("poiCustomerType")
        public int poiCustomerType;
        @SerializedName("poiName")
        public String poiName;
        public int position;
        @SerializedName("recipientAddress")
        public String recipientAddress;
        @SerializedName("recipientName")
        public String recipientName;
        @SerializedName("recipientTel")
        public String recipientTel;
        @SerializedName("shopTitle")
        public String shopTitle;

        public String getAddressTip() {
            return addressTip;
        }

        public Long getCustomerId() {
            return customerId;
        }

        public Long getPoiAddressId() {
            return poiAddressId;
        }

        public String getPoiCategoryInfo() {
            return poiCategoryInfo;
        }

        public int getPoiCustomerType() {
            return poiCustomerType;
        }

        public String getPoiName() {
            return poiName;
        }

        public int getPosition() {
            return position;
        }

        public String getRecipientAddress() {
            return recipientAddress;
        }

        public String getRecipientName() {
            return recipientName;
        }

        public String getRecipientTel() {
            return recipientTel;
        }

        public String getShopTitle() {
            return shopTitle;
        }

        public boolean isDisableEdit() {
            return disableEdit;
        }

        public void setAddressTip(String addressTip) {
            this.addressTip = addressTip;
        }

        public void setCustomerId(Long customerId) {
            this.customerId = customerId;
        }

        public void setDisableEdit(boolean disableEdit) {
            this.disableEdit = disableEdit;
        }

        public void setPoiAddressId(Long poiAddressId) {
            this.poiAddressId = poiAddressId;
        }

        public void setPoiCategoryInfo(String poiCategoryInfo) {
            this.poiCategoryInfo = poiCategoryInfo;
        }

        public void setPoiCustomerType(int poiCustomerType) {
            this.poiCustomerType = poiCustomerType;
        }

        public void setPoiName(String poiName) {
            this.poiName = poiName;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setRecipientAddress(String recipientAddress) {
            this.recipientAddress = recipientAddress;
        }

        public void setRecipientName(String recipientName) {
            this.recipientName = recipientName;
        }

        public void setRecipientTel(String recipientTel) {
            this.recipientTel = recipientTel;
        }

        public void setShopTitle(String shopTitle) {
            this.shopTitle = shopTitle;
        }


    }
}
