package com.priratia.xgfe.android.kmall.goodsdetail.data;

/**
 * One service of a goods (its name, the text, an icon).
 */
public class KMServiceBean {

    public String name;

    public String value;

    public String iconUrl;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
