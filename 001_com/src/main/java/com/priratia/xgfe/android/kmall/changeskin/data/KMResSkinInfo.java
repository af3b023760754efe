/*
 * Defines the response model for a skin payload: a KMResBase response whose Data holds one
 * SkinData plus a needGray flag. SkinData carries plain string values for colors and icons of the
 * navigation bar, the bottom tabs and a marketplace subtitle background. Every field is public and
 * has no logic around it, so whatever fills the object and whatever reads it work on the fields
 * directly.
 */
package com.priratia.xgfe.android.kmall.changeskin.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

public class KMResSkinInfo extends KMResBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until setData or a direct assignment fills it, so readers of getData must handle
     * null.
     */
    public Data data;


    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;
        public SkinData skinData;
        /**
         * Starts as false, so it remains false whenever nothing sets it.
         */
        public boolean needGray = false;
    }

    public static class SkinData {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long id;//皮肤id
        /**
         * Colors are kept as raw strings; parsing them into color values is left to the code that
         * reads them.
         */
        public String bgColor;//背景色
        public String bgTransparent;//透明色
        public String fontColor;//字体色

        //导航栏
        public String navBar_locationIcon;//定位icon
        public String navBar_customerIcon;//客服icon
        public String navBar_messageIcon;//消息icon
        public String navBar_searchBorderColor;//搜索框边框色
        public String navBar_searchIcon;//搜索icon
        public String navBar_textColor;//文字色
        public String navBar_searchTextColor;//搜索词文字色
        public String navBar_searchButtonTextColor;//搜索按钮文字色
        public String navBar_searchButtonBgColor;//搜索按钮背景色


        //tab
        public String tab_homeSelectedIcon;//首页选中icon
        public String tab_homeUnSelectedIcon;//首页未选中icon
        public String tab_categorySelectedIcon;//分类选中icon
        public String tab_categoryUnSelectedIcon;//分类未选中icon
        public String tab_cartSelectedIcon;//购物车选中icon
        public String tab_cartUnSelectedIcon;//购物车未选中icon
        public String tab_orderSelectedIcon;//订单选中icon
        public String tab_orderUnSelectedIcon;//订单未选中icon
        public String tab_mineSelectedIcon;//我的选中icon
        public String tab_mineUnSelectedIcon;//我的未选中icon
        public String tab_selectedTextColor;//选中字体色
        public String tab_unSelectedTextColor;//未选中字体色
        /**
         * Has no matching unselected variant, unlike the tab icons above it.
         */
        public String tab_homeToTopIcon;


        //marketplace
        public String marketplace_subTitleBgStartColor;
        /**
         * Read together with the start color above; both are plain strings like the other colors.
         */
        public String marketplace_subTitleBgEndColor;
    }

}
