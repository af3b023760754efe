/*
 * Holds a titled group of goods with an icon, a subtitle, an action button and a link, plus a
 * reported flag. toString prints every field, and goodsList is printed through List.toString.
 */
package com.priratia.xgfe.android.kmall.homepage.data.bean;

import java.util.List;

public class OftenBuyData {

    public String mainTitle;

    public String mainIcon;

    public String subTitle;

    public String actionLink;

    public String actionBtn;

    public List<OftenBuyGoodsData> goodsList;

    /**
     * Defaults to false, and nothing in this class sets it.
     */
    public boolean reported;

    @Override
    public String toString() {
        return "OftenBuyData{" +
                "mainTitle='" + mainTitle + '\'' +
                ", mainIcon='" + mainIcon + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", actionLink='" + actionLink + '\'' +
                ", actionBtn='" + actionBtn + '\'' +
                ", goodsList=" + goodsList +
                ", reported=" + reported +
                '}';
    }
}
