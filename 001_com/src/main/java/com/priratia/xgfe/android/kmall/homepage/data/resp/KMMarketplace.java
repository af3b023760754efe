/*
 * Models a marketplace feed card parsed from a response: a header, background colours, a loop
 * flag, and goods either as a flat goodsList or as typed cardList entries. The illegal checks let
 * a caller reject a card before drawing it. formatHeaderArea fills a missing subtitle list with
 * one entry per full page of four goods. BgArea.format repairs the colour arrays, which its start
 * and end getters then index directly.
 */
package com.priratia.xgfe.android.kmall.homepage.data.resp;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.priratia.xgfe.android.kmall.homepage.data.bean.SceneTopicData;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Keep
public class KMMarketplace extends KMResBase {

    public HeaderArea headerArea;
    public BgArea bgArea;//背景配置
    public GoodsArea goodsArea;
    public List<GoodsItem> goodsList;
    public List<CardInfo> cardList;

    public int feedIndex;

    /**
     * True when the header is missing or cardList holds fewer than two cards. illegal2 and
     * illegal4 apply the same test to goodsList with thresholds of two and four.
     */
    public boolean illegalNew() {
        return headerArea == null || ListUtils.size(cardList) < 2;
    }

    public boolean illegal2() {
        return headerArea == null || ListUtils.size(goodsList) < 2;
    }

    public boolean illegal4() {
        return headerArea == null || ListUtils.size(goodsList) < 4;
    }

    /**
     * Leaves a non-empty subTitleList alone, and does nothing when subTitle is empty or there are
     * fewer than four goods. Otherwise the page count is the goodsList size divided by four,
     * rounded down. For example, 9 goods give 2 pages, so the list becomes two entries each
     * holding subTitle and subTitleColor.
     */
    public void formatHeaderArea() {
        if(headerArea == null) {//头部数据为空，返回
            return;
        }

        boolean needFormatList = (headerArea.subTitleList == null || ListUtils.isEmpty(headerArea.subTitleList));//需要格式化列表

        if(!needFormatList) {//表内有数据，不需要格式化列表
            return;
        }

        if(!TextUtils.isEmpty(headerArea.subTitle)) {//标题不为空，格式化列表
            int size = ListUtils.size(goodsList) / 4;//分页数量
            if(size < 1) {
                return;
            }
            headerArea.subTitleList = new ArrayList<>(size);
            for(int i=0;i<size;i++) {
                headerArea.subTitleList.add(SubTitleInfo.create(headerArea.subTitle,headerArea.subTitleColor));
            }
        }
    }

    public String getTitle() {
        return headerArea == null ? null : headerArea.title;
    }

    public String getTitleColor() {
        return headerArea == null ? null : headerArea.titleColor;
    }

    public List<SubTitleInfo> getSubTitleList() {
        return headerArea == null ? null : headerArea.subTitleList;
    }

    public boolean isCanLoop() {
        return goodsArea != null && goodsArea.canLoop;
    }

    /**
     * Unlike the other header getters, which return null when there is no header, this one returns
     * an empty string.
     */
    public String getTitleImgUrl() {
        return headerArea == null ? "" : headerArea.titleImgUrl;
    }

    public String getActionLink() {
        return headerArea == null ? null : headerArea.actionLink;
    }

    public String getActionBtn() {
        return headerArea == null ? null : headerArea.actionBtn;
    }

    /**
     * Coupon data that can sit on a GoodsItem or a CardInfo; btnStyle reuses the see-more type
     * from SceneTopicData.
     */
    @Keep
    public static class CouponInfo {
        public String strategies;
        public String mainTitle;
        public String subTitle;
        //优惠券名称
        public String couponName;
        public String reduceContent;
        //点击跳转链接
        public String couponBtnLink;

        public String bgUrl;
        public long couponId;
        public long couponBuyerId;
        public String sellerCouponMark;
        public SceneTopicData.SeeMore btnStyle;
    }

    @Keep
    public static class GoodsArea {
        public boolean canLoop;
    }

    @Keep
    public static class GoodsItem {
        public String picUrl;
        public String title;
        //销售价格
        public String salesPrice;
        public long csuCode;

        public Statistics statistics;
        public int index;
        public boolean reported;

        public CouponInfo coupon;

        public String tagContent;//标签内容
        public String strategies;

        public String mainTitle;
        public String subTitle;
        public String actionLink;
        public String gifUrl;
        public String signPriceDesc;
        public String unloginPriceDesc;
        public String skuUnit;

        /**
         * Falls back to gifUrl when picUrl is empty, and to an empty string when both are empty,
         * so the result is never null.
         */
        public String getPicUrl() {
           return TextUtils.isEmpty(picUrl) ? getGifUrl() : picUrl;
        }

        /**
         * An item counts as empty when it has no image under the picUrl-then-gifUrl rule, or when
         * it has no title.
         */
        public boolean isEmpty() {
            return TextUtils.isEmpty(getPicUrl()) || TextUtils.isEmpty(title);
        }

        private String getGifUrl() {
            return TextUtils.isEmpty(gifUrl) ? "" : gifUrl;
        }

        /**
         * Gives the stock status as text, or "-999" when statistics or the value is missing. The
         * warehouse getter below uses the same fallback.
         */
        public String getReportOutofstockStatus() {
            if (statistics != null && statistics.outofstockStatus != null) {
                return String.valueOf(statistics.outofstockStatus);
            }
            return "-999";
        }

        public String getReportWarehouseId() {
            if (statistics != null && statistics.warehouseId != null) {
                return statistics.warehouseId;
            }
            return "-999";
        }
    }

    /**
     * outofstockStatus is a boxed Integer, so an absent value stays null and the report getters
     * can substitute their fallback.
     */
    @Keep
    public static class Statistics {
        public String tag;
        public String specialName;
        public Integer outofstockStatus;
        public String warehouseId;
    }

    @Keep
    public static class HeaderArea {
        public String title;
        public String titleColor;

        public String titleImgUrl;
        public String actionBtn;
        public String subTitle;
        public List<SubTitleInfo> subTitleList;
        public String subTitleColor;
        public String actionLink;
        public String statistics;

        /**
         * Returns the subtitle stored at the given position, or an empty string when ListUtils.get
         * yields no entry.
         */
        public String getSubTitle(int index) {
            SubTitleInfo subTitleInfo =  ListUtils.get(subTitleList, Integer.valueOf(index));
            if(subTitleInfo == null) {
                return "";
            } else {
                return subTitleInfo.subTitle;
            }
        }

        /**
         * Wraps currentIndex by the list size, so a pager can keep counting upward. With two
         * subtitles, a currentIndex of 5 reads entry 1. An empty list gives an empty string.
         */
        public String getCurrentSubTitle() {
            int size = ListUtils.size(subTitleList);
            if(size <= 0) {
                return "";
            }

            int index = currentIndex % size;
            SubTitleInfo subTitleInfo =  ListUtils.get(subTitleList, Integer.valueOf(index));
            if(subTitleInfo == null) {
                return "";
            } else {
                return subTitleInfo.subTitle;
            }
        }

        public int currentIndex;
        public void updateCurrentIndex(int index) {
            this.currentIndex = index;
        }
    }

    @Keep
    public static class SubTitleInfo {
        public String subTitle;
        public String subTitleColor;

        public SubTitleInfo(){}

        public SubTitleInfo(String subTitle, String subTitleColor) {
            this.subTitle = subTitle;
            this.subTitleColor = subTitleColor;
        }

        public static SubTitleInfo createEmpty() {
            return new SubTitleInfo();
        }

        public static SubTitleInfo create(String subTitle, String subTitleColor) {
            return new SubTitleInfo(subTitle, subTitleColor);
        }
    }

    @Keep
    public static class BgArea {

        public String[] bgColorList; //背景渐变色
        public String[] borderColorList; //边框渐变色

        // 异常数据处理
        public void format(String defaultStart, String defaultEnd) {
            // This overload repairs only bgColorList. borderColorList stays as received, so
            // startBoard and endBoard depend on the four-argument overload having run.
            bgColorList = formatColorList("bgColorList", bgColorList, defaultStart, defaultEnd);
        }

        public void format(String defaultStartBgColor, String defaultEndBgColor, String defaultStartBorderColor, String defaultEndBorderColor) {
            bgColorList = formatColorList("bgColorList", bgColorList, defaultStartBgColor, defaultEndBgColor);
            borderColorList = formatColorList("borderColorList", borderColorList, defaultStartBorderColor, defaultEndBorderColor);
        }

        /**
         * Forces the array to exactly two entries. Null or shorter arrays are replaced by the two
         * defaults, and longer ones are cut to their first two. Each empty slot is then filled
         * with its default, so ["red", "", "blue"] becomes ["red", defaultEnd]. A two-entry array
         * is patched in place, so the caller's array changes too.
         */
        private String[] formatColorList(String key, String[] colorList, String defaultStart, String defaultEnd) {
            LogUtils2.logError("format - before : " + key + " = " + Arrays.toString(colorList));

            if(colorList == null) {
                LogUtils2.logError("format - " + key + " is null");
                colorList = new String[]{defaultStart, defaultEnd};
            } else if(colorList.length < 2) {
                LogUtils2.logError("format - " + key + " length < 2");
                colorList = new String[]{defaultStart, defaultEnd};
            } else if(colorList.length > 2){
                LogUtils2.logError("format - " + key + " length > 2");
                // Arrays.copyOf returns a new array here, so the received array keeps its extra
                // entries.
                colorList = Arrays.copyOf(colorList, 2);
            }

            if(TextUtils.isEmpty(colorList[0])) {
                colorList[0] = defaultStart;
            }

            if (TextUtils.isEmpty(colorList[1])) {
                colorList[1] = defaultEnd;
            }

            LogUtils2.logError("format - after : " + key + " = " + Arrays.toString(colorList));

            return colorList;
        }

        /**
         * These four getters index the arrays directly and depend on format having made them two
         * entries long. Called on a missing or short array, they throw.
         */
        public String startBoard() {
            return borderColorList[0];
        }

        public String endBoard() {
            return borderColorList[1];
        }

        public String startBg() {
            return bgColorList[0];
        }

        public String endBg() {
            return bgColorList[1];
        }
    }

    /**
     * One entry of cardList. cardType, matched against the constants below, tells which of goods
     * and coupon to read; feedIndex, reported and itemHeight are client-side values that are not
     * set here.
     */
    public static class CardInfo {
        public static final int CARD_TYPE_GOODS = 0;
        public static final int CARD_TYPE_COUPON = 1;
        public static final int CARD_TYPE_GOODS_AND_COUPON = 2;

        // 整型数据，0表示商品卡片，1表示优惠券卡片，2表示优惠券和商品都有
        public int cardType;

        public GoodsItem goods;
        public CouponInfo coupon;

        public int feedIndex;//卡片的index
        public boolean reported;
        public int itemHeight;
    }
}
