/*
 * Buyer response that adds to the KMResBase envelope a Data object holding the buyer, coupon
 * counts and a list of sales tabs, each tab with optional alias labels. All the types here are
 * field holders filled by deserialization or by setters. Only MallSalesTab and AliasName add
 * logic: a toString that prints every field, and a patch hook on setSalesGridId and on both
 * toString methods. Nothing beyond the base envelope is parcelled, since no writeToParcel is added
 * here.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class KMResBuyer extends KMResBase {
    /**
     * Stays null unless it is set by setData or filled from the response's data key.
     */
    public Data data;

    public Data getData() {

        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Groups the three payload parts. Any of them may be null, because nothing here gives them
     * defaults.
     */
    public static class Data {
        public KMBuyer buyer;
        public CouponCount couponCount;

        /**
         * The list is stored and returned as it is, so its order is whatever the setter or the
         * deserializer gave.
         */
        public List<MallSalesTab> mallSalesTabList;

        public KMBuyer getBuyer() {
            return buyer;
        }

        public void setBuyer(KMBuyer buyer) {
            this.buyer = buyer;
        }

        public CouponCount getCouponCount() {
            return couponCount;
        }

        public void setCouponCount(CouponCount couponCount) {
            this.couponCount = couponCount;
        }

        public List<MallSalesTab> getMallSalesTabList() {
            return mallSalesTabList;
        }

        public void setMallSalesTabList(List<MallSalesTab> mallSalesTabList) {
            this.mallSalesTabList = mallSalesTabList;
        }
    }

    /**
     * Both counts are ints, so a missing value reads as 0 rather than null.
     */
    public static class CouponCount {
        // 可用优惠券数量
        public int availableCount;
        // 未读优惠券数量
        public int unreadCount;

        public int getAvailableCount() {
            return availableCount;
        }

        public void setAvailableCount(int availableCount) {
            this.availableCount = availableCount;
        }

        public int getUnreadCount() {
            return unreadCount;
        }

        public void setUnreadCount(int unreadCount) {
            this.unreadCount = unreadCount;
        }
    }


    /**
     * Describes one sales tab. Its fields are kept as raw values; for example, textColor and
     * boxShadow stay strings and are not parsed here.
     */
    public static class MallSalesTab {
        /**
         * This hook is shared by every instance; when it holds a patch, setSalesGridId and
         * toString run the patch instead of their own bodies.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        public String tabName;
        public String cornerMarkUrl;
        public String textColor;
        /**
         * This is a primitive long, so it reads 0 when it was never set.
         */
        public long salesGridId;
        public boolean isDefaultSalesGrid;
        public int salesGridGroup;
        public String groupTitleImage;
        public String boxShadow;
        /**
         * These nested labels are optional; when the field is null, toString prints
         * aliasName=null.
         */
        public AliasName aliasName;

        public String getTabName() {
            return tabName;
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }

        public String getCornerMarkUrl() {
            return cornerMarkUrl;
        }

        public void setCornerMarkUrl(String cornerMarkUrl) {
            this.cornerMarkUrl = cornerMarkUrl;
        }

        public String getTextColor() {
            return textColor;
        }

        public void setTextColor(String textColor) {
            this.textColor = textColor;
        }

        public long getSalesGridId() {
            return salesGridId;
        }

        /**
         * If a patch is registered, the code below leaves salesGridId unchanged.
         */
        public void setSalesGridId(long salesGridId) {
            if (PatchProxy.isSupport(new Object[]{salesGridId}, this, changeQuickRedirect,1023178)) {
                PatchProxy.accessDispatch(new Object[]{salesGridId}, this, changeQuickRedirect,1023178);
                return;
            }
            this.salesGridId = salesGridId;
        }

        public boolean isDefaultSalesGrid() {
            return isDefaultSalesGrid;
        }

        /**
         * The boolean field is named isDefaultSalesGrid, so this setter drops the is prefix while
         * the getter keeps it.
         */
        public void setDefaultSalesGrid(boolean defaultSalesGrid) {
            isDefaultSalesGrid = defaultSalesGrid;
        }

        public int getSalesGridGroup() {
            return salesGridGroup;
        }

        public void setSalesGridGroup(int salesGridGroup) {
            this.salesGridGroup = salesGridGroup;
        }

        public String getGroupTitleImage() {
            return groupTitleImage;
        }

        public void setGroupTitleImage(String groupTitleImage) {
            this.groupTitleImage = groupTitleImage;
        }

        public AliasName getAliasName() {
            return aliasName;
        }

        public void setAliasName(AliasName aliasName) {
            this.aliasName = aliasName;
        }

        public String getBoxShadow() {
            return boxShadow;
        }

        public void setBoxShadow(String boxShadow) {
            this.boxShadow = boxShadow;
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,6561520)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,6561520);
            }
            // A null string prints as 'null' inside the quotes, for example tabName='null', and
            // aliasName is printed through AliasName.toString.
            return "MallSalesTab{" +
                    "tabName='" + tabName + '\'' +
                    ", cornerMarkUrl='" + cornerMarkUrl + '\'' +
                    ", textColor='" + textColor + '\'' +
                    ", salesGridId=" + salesGridId +
                    ", isDefaultSalesGrid=" + isDefaultSalesGrid +
                    ", salesGridGroup=" + salesGridGroup +
                    ", groupTitleImage='" + groupTitleImage + '\'' +
                    ", boxShadow='" + boxShadow + '\'' +
                    ", aliasName=" + aliasName +
                    '}';
        }

        /**
         * Holds five label strings, each with a getter and a setter and none with a default value.
         */
        public static class AliasName {
            /**
             * This is a separate hook from the one in MallSalesTab, and only this class's toString
             * checks it.
             */
            public static ChangeQuickRedirect changeQuickRedirect;
            public String cartTabName;
            public String searchTabName;
            public String categoryTabName;
            public String oftenBuyTabName;
            public String purchaseListTabName;

            public String getCartTabName() {
                return cartTabName;
            }

            public void setCartTabName(String cartTabName) {
                this.cartTabName = cartTabName;
            }

            public String getSearchTabName() {
                return searchTabName;
            }

            public void setSearchTabName(String searchTabName) {
                this.searchTabName = searchTabName;
            }

            public String getCategoryTabName() {
                return categoryTabName;
            }

            public void setCategoryTabName(String categoryTabName) {
                this.categoryTabName = categoryTabName;
            }

            public String getOftenBuyTabName() {
                return oftenBuyTabName;
            }

            public void setOftenBuyTabName(String oftenBuyTabName) {
                this.oftenBuyTabName = oftenBuyTabName;
            }

            public String getPurchaseListTabName() {
                return purchaseListTabName;
            }

            public void setPurchaseListTabName(String purchaseListTabName) {
                this.purchaseListTabName = purchaseListTabName;
            }

            @Override
            public String toString() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,187577)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,187577);
                }
                // Each label is quoted, so a null label prints as 'null' instead of being left
                // out.
                return "AliasName{" +
                        "cartTabName='" + cartTabName + '\'' +
                        ", searchTabName='" + searchTabName + '\'' +
                        ", categoryTabName='" + categoryTabName + '\'' +
                        ", oftenBuyTabName='" + oftenBuyTabName + '\'' +
                        ", purchaseListTabName='" + purchaseListTabName + '\'' +
                        '}';
            }
        }
    }
}
