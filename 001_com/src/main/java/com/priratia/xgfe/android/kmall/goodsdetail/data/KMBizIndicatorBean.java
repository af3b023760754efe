/*
 * Plain data holder whose public fields are read directly or through getters. The getters return
 * the fields unchanged, with no copy and no default.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.data;

import java.util.List;

/**
 * The quality indicators of a goods: a title and its items.
 */
public class KMBizIndicatorBean {

    public String logo;

    public List<ItemListBean> itemList;

    public String getLogo() {
        return logo;
    }

    public List<ItemListBean> getItemList() {
        return itemList;
    }

    /**
     * One indicator row. Any field left null reaches the caller as null through its getter.
     */
    public static class ItemListBean {

        public String name;

        public String value;

        public String tagContent;

        public String tabName;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public String getTagContent() {
            return tagContent;
        }

        public String getTabName() {
            return tabName;
        }
    }
}
