/*
 * Models a goods card from a server response: a top-level card with a cardType, an optional SPU
 * card, a list of CSU cards, and optional comparison, group and package data, with nested classes
 * for each piece. The SPU, CSU, replacement and comparison cards share one StatisticsData shape.
 * Their getReport* methods read it and turn a missing object or field into "-999" or "".
 * StatisticsData can be written to and read from a Parcel, and its three Parcel paths must keep
 * one field order. The top-level helpers for codes, counts and tab names all go through
 * getGoodsCsuList, which strips null entries from the stored list in place. Many methods first ask
 * PatchProxy.isSupport whether to hand the call to PatchProxy.accessDispatch, and if so return
 * that result without running their own body.
 */
package com.priratia.xgfe.android.kmall.repo.http.goodscard;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.ColorRes;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.CardType;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.data.resp.KMResSubscribeNoticeInfo;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.homepage.data.bean.GoodsStatisticData;
import com.priratia.xgfe.android.kmall.repo.http.KMResDiscountPackage;
import com.priratia.xgfe.android.kmall.repo.http.KMSellerInfo;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class KMGoodsCard {
    /**
     * Every method of this class that opens with a PatchProxy.isSupport check reads this field.
     * When the check succeeds, the method returns what PatchProxy.accessDispatch gives and skips
     * the rest of its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Report values for one card. The SPU, CSU, replacement and comparison cards hold it, and
     * their report getters read it, substituting defaults when it or one of its fields is null.
     */
    @Keep
    public static class StatisticsData implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * SerializedName maps the quoted JSON key to this field. Fields without the annotation,
         * such as warehouseId, keep their own names as keys under Gson's default.
         */
        @SerializedName("p_price")
        public String priceRealPrice;
        @SerializedName("videotag")
        public String videotag;
        @SerializedName("fronttags")
        public String fronttags;
        @SerializedName("strategies")
        public String strategies;
        @SerializedName("p_secret")
        public String priceSecret;
        @SerializedName("p_position")
        public String pricePosition;
        /**
         * Boxed, so an absent value stays null. The Parcel code uses writeValue and readValue to
         * keep that null, and the report getters turn it into "-999".
         */
        public Integer outofstockStatus;
        public String warehouseId;
        /**
         * A primitive, so a missing value is 0, and getReportSellerId then reports "0" rather than
         * an empty string.
         */
        public long sellerId;
        public String groupId;
        public String sellerStatus;
        public String activityIcon;
        @SerializedName("date_difference")
        public String dayDiff;
        @SerializedName("card_csu_index")
        public String cardCsuIndex;
        @SerializedName("second_index")
        public String secondIndex;
        @SerializedName("ori_price")
        public String priceOri;
        @SerializedName("sel_price")
        public String priceSel;

        /**
         * Parcelable needs this to rebuild instances. createFromParcel hands the Parcel to the
         * Parcel constructor unless PatchProxy takes the call.
         */
        public static final Creator<StatisticsData> CREATOR = new Creator<StatisticsData>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public StatisticsData createFromParcel(Parcel in) {
                Object[] objects = new Object[]{in};
                ChangeQuickRedirect quickRedirect = changeQuickRedirect;
                if (PatchProxy.isSupport(objects, this, quickRedirect, false, "c1dc00000c120f89f271c6ebe072ef95", 4611686018427387904L)) {
                    return (StatisticsData) PatchProxy.accessDispatch(objects, this, quickRedirect, false, "c1dc00000c120f89f271c6ebe072ef95");
                }
                return new StatisticsData(in);
            }

            // Returns an array of the requested size whose slots are all null, as the Parcelable
            // contract expects.
            public StatisticsData[] newArray(int size) {
                return new StatisticsData[size];
            }
        };

        /**
         * Keeps a no-argument constructor next to the Parcel one; without it, only Parcel
         * construction would compile.
         */
        public StatisticsData() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them: sellerId first, then the
         * strings, with outofstockStatus as a nullable value in fifth place. A new field must go
         * in at the same position here, in readFromParcel and in writeToParcel, or every later
         * field is read from the wrong slot.
         */
        public StatisticsData(Parcel in) {
            sellerId = in.readLong();
            sellerStatus = in.readString();
            activityIcon = in.readString();
            warehouseId = in.readString();
            // readValue gives back null when writeValue wrote null, so an unknown stock status
            // survives the round trip.
            outofstockStatus = (Integer) in.readValue(Integer.class.getClassLoader());
            priceSecret = in.readString();
            pricePosition = in.readString();
            priceRealPrice = in.readString();
            groupId = in.readString();
            dayDiff = in.readString();
            videotag = in.readString();
            fronttags = in.readString();
            strategies = in.readString();
            cardCsuIndex = in.readString();
            secondIndex = in.readString();
            priceOri = in.readString();
            priceSel = in.readString();
        }

        /**
         * 0 tells Parcelable that no file descriptors are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Sets the layout that the constructor and readFromParcel follow. A Parcel holds no field
         * names, only positions, so this order is the contract.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(sellerId);
            dest.writeString(sellerStatus);
            dest.writeString(activityIcon);
            dest.writeString(warehouseId);
            dest.writeValue(outofstockStatus);
            dest.writeString(priceSecret);
            dest.writeString(pricePosition);
            dest.writeString(priceRealPrice);
            dest.writeString(groupId);
            dest.writeString(dayDiff);
            dest.writeString(videotag);
            dest.writeString(fronttags);
            dest.writeString(strategies);
            dest.writeString(cardCsuIndex);
            dest.writeString(secondIndex);
            dest.writeString(priceOri);
            dest.writeString(priceSel);
        }

        /**
         * Refills an existing instance using the same layout the constructor reads. It reads from
         * the Parcel's current position, so it must start where writeToParcel's data begins.
         */
        public void readFromParcel(Parcel source){
            Object[] objects = new Object[]{source};
            ChangeQuickRedirect quickRedirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objects, this, quickRedirect, false, "8d308d6c61c3ae2ef6fa12893fa3ef1a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objects, this, quickRedirect, false, "8d308d6c61c3ae2ef6fa12893fa3ef1a");
                return;
            }
            sellerId = source.readLong();
            sellerStatus = source.readString();
            activityIcon = source.readString();
            warehouseId = source.readString();
            outofstockStatus = (Integer) source.readValue(Integer.class.getClassLoader());
            priceSecret = source.readString();
            pricePosition = source.readString();
            priceRealPrice = source.readString();
            groupId = source.readString();
            dayDiff = source.readString();
            videotag = source.readString();
            fronttags = source.readString();
            strategies = source.readString();
            cardCsuIndex = source.readString();
            secondIndex = source.readString();
            priceOri = source.readString();
            priceSel = source.readString();
        }
    }

    /**
     * A tab name and a strategy string attached to RecommendReplaceInfo. This class offers no
     * report getters and no defaults for them.
     */
    public static class Statistics {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String tabName;
        public String strategies;
    }

    // 商品spu卡片
    @Keep
    public static class SpuGoodsCard {
        /**
         * Same role as the outer changeQuickRedirect, for the PatchProxy checks in this class's
         * own methods.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        // 商品编码
        public String spuCode;
        //分组id
        public long groupId;

        //是否是红色标题
        public boolean isTitleRed;

        //商品购买失败原因
        public String salesTypeErrorInfo;

        // 是否是malllive相关商品
        public LiveInfo liveInfo;

        public String tabName;

        //spu主图
        public String picUrl;

        public String visibleForLogin;

        // 关联csu商品id
        public long defaultCsuCode;

        //最低价 csu 标签tag
        public GoodsTag lowestPriceInfo;

        public List<GoodsTag> middleImageTagList;

        public List<GoodsTag> picCornerTagList;

        public KMGoodsDetail.GoodsVideo goodsVideo;

        public String goodsVideoUrl;
        public String coverVideoUrl;
        public String verticalTagStrategy;

        /**
         * Only the value 1 has a meaning in this class: isBigCoverVideo returns true for it. Other
         * values are not told apart.
         */
        public int coverVideoType;

        /**
         * Playback state kept on the data object. Once gifPlayed is set, canPlay returns false
         * even if coverVideoUrl is still present.
         */
        public boolean gifPlayed;
        public boolean gifPlaying;

        public GoodsBrand brand;

        //活动图片
        public String activityIconUrl;

        // 时效文字标签
        public String salesTimeTip;
        //商品标题
        public List<GoodsTag> titleTagList;
        //属性标签
        public List<GoodsTag> propertyTagList;
        //促销标签
        public List<GoodsTag> promotionTagList;

        public List<GoodsTag> recommendTagList;

        //卡片样式
        public int style;
        public boolean canDelete;

        /**
         * Source for the getReport* methods below. It may be null, and in that case each of them
         * returns its default.
         */
        public StatisticsData statistics;
        public List<String> picUrls;

        //预估价格描述
        public String estimatedPriceDesc;
        //旺季签单信息
        public String signPriceDesc;
        //高光信息
        public String highLightInfo;

        public String requestId;
        public int ruleType;
        public int groupType;
        //群内人数
        public String groupSellerNum;
        public String skuUnit;
        //规格
        public String allSpec;

        //商品属性list
        public List<GoodsSpec> specList;
        public KMSellerInfo sellerInfo;
        // 商品区间价
        public BigDecimal minSalesPrice;
        public BigDecimal maxSalesPrice;
        public RecommendReplaceInfo recommendReplaceInfo;

        public String cornerMarkText;
        public String imageBorderColor;
        public String spuTitle;

        /**
         * True only while the cover video has not yet played and a cover URL exists.
         * TextUtils.isEmpty treats null and "" the same way.
         */
        public boolean canPlay() {
            return !gifPlayed && !TextUtils.isEmpty(coverVideoUrl);
        }
        public boolean hasCoverVideo() {
            return !TextUtils.isEmpty(coverVideoUrl);
        }

        /**
         * Missing statistics give "". When statistics is present the result is always a number,
         * because sellerId is a primitive defaulting to 0.
         */
        public String getReportSellerId() {
            if (statistics == null) {
                return "";
            }
            return String.valueOf(statistics.sellerId);
        }

        /**
         * String.valueOf turns a null fronttags into the text "null", not "", so only a missing
         * statistics object gives the empty string.
         */
        public String getReportFronttags() {
            if (statistics == null) {
                return "";
            }
            return String.valueOf(statistics.fronttags);
        }

        /**
         * Returns "" only when statistics is missing. Otherwise it passes sellerStatus through
         * unchanged, so the result can still be null.
         */
        public String getReportSellerStatus() {
            if (statistics == null) {
                return "";
            }
            return statistics.sellerStatus;
        }

        /**
         * The "-999" getters check both the statistics object and the field. For example,
         * statistics present with a null warehouseId still gives "-999".
         */
        public String getReportWarehouseId() {
            if (statistics == null || statistics.warehouseId == null) {
                return "-999";
            }
            return statistics.warehouseId;
        }

        /**
         * Like getReportSellerStatus, this guards only the statistics object, so a null
         * activityIcon comes back as null.
         */
        public String getReportActivityIcon() {
            if (statistics == null) {
                return "";
            }
            return statistics.activityIcon;
        }

        /**
         * Converts the Integer with String.valueOf, so a status of 0 gives "0". A null status or
         * missing statistics gives "-999".
         */
        public String getReportOutofstockStatus() {
            if (statistics == null || statistics.outofstockStatus == null) {
                return "-999";
            }
            return String.valueOf(statistics.outofstockStatus);
        }

        public String getReportPriceSecret() {
            if (statistics == null || statistics.priceSecret == null) {
                return "-999";
            }
            return statistics.priceSecret;
        }

        public String getReportPricePosition() {
            if (statistics == null || statistics.pricePosition == null) {
                return "-999";
            }
            return statistics.pricePosition;
        }

        public String getReportPriceRealPrice() {
            if (statistics == null || statistics.priceRealPrice == null) {
                return "-999";
            }
            return statistics.priceRealPrice;
        }

        public String getReportVideotag() {
            if (statistics == null || statistics.videotag == null) {
                return "-999";
            }
            return statistics.videotag;
        }

        /**
         * Unlike most of its neighbours, a missing strategies value reports "" rather than "-999".
         */
        public String getReportStrategies() {
            if (statistics == null || statistics.strategies == null) {
                return "";
            }
            return statistics.strategies;
        }

        /**
         * Reads highLightInfo from the card itself, not from statistics. A null or empty value
         * gives "-999".
         */
        public String getReportHighLightInfo() {
            Object[] objects = new Object[0];
            ChangeQuickRedirect quickRedirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objects, this, quickRedirect, false, "9288f6d90266cb7dee9cf7fb7fc1527d", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(objects, this, quickRedirect, false, "9288f6d90266cb7dee9cf7fb7fc1527d");
            }
            if (!TextUtils.isEmpty(highLightInfo)) {
                return highLightInfo;
            }
            return "-999";
        }

        public String getReportSecondCsuIndex() {
            if (statistics == null || statistics.secondIndex == null) {
                return "-999";
            }
            return statistics.secondIndex;
        }

        public String getReportPriceOri() {
            if (statistics == null || statistics.priceOri == null) {
                return "-999";
            }
            return statistics.priceOri;
        }

        public String getReportPriceSel() {
            if (statistics == null || statistics.priceSel == null) {
                return "-999";
            }
            return statistics.priceSel;
        }

        /**
         * Never returns null: a missing strategy becomes "".
         */
        public String getVerticalTagStrategy() {
            return verticalTagStrategy == null ? "" : verticalTagStrategy;
        }

        public boolean isBigCoverVideo() {
            return coverVideoType == 1;
        }

        /**
         * Builds a small JSON string from the main image and the title. org.json's put removes the
         * key when the value is null, so a card without picUrl or spuTitle gives a smaller object,
         * down to "{}". A JSONException is logged, and whatever was put before it is still
         * returned.
         */
        public String generatePreloadInfo() {
            Object[] objects = new Object[0];
            ChangeQuickRedirect quickRedirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objects, this, quickRedirect, false, "cfacc762af0160bc84e48cd3b7d50706", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(objects, this, quickRedirect, false, "cfacc762af0160bc84e48cd3b7d50706");
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("headerImg", picUrl);
                jsonObject.put("title", spuTitle);
            } catch (JSONException e) {
                LogUtils2.logError("HomeRecommendGoodsCardState generatePreloadInfo error {0}", e);
            }
            return jsonObject.toString();
        }

        /**
         * Returns the first entry of middleImageTagList, or null when the list is null or empty.
         * The first entry may itself be null.
         */
        public GoodsTag getMiddleGoodsTag() {
            Object[] objects = new Object[0];
            ChangeQuickRedirect quickRedirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objects, this, quickRedirect, false, "3f980901e0b37aa42ee7d09f1bb4b40b", 4611686018427387904L)) {
                return (GoodsTag) PatchProxy.accessDispatch(objects, this, quickRedirect, false, "3f980901e0b37aa42ee7d09f1bb4b40b");
            }
            if (ListUtils.isNotEmpty(middleImageTagList)) {
                return middleImageTagList.get(0);
            }
            return null;
        }

        public GoodsTag getPicCornerGoodsTag() {
            Object[] objects = new Object[0];
            ChangeQuickRedirect quickRedirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objects, this, quickRedirect, false, "b0865be46b72585ce3e97bc058e67ac5", 4611686018427387904L)) {
                return (GoodsTag) PatchProxy.accessDispatch(objects, this, quickRedirect, false, "b0865be46b72585ce3e97bc058e67ac5");
            }
            if (ListUtils.isNotEmpty(picCornerTagList)) {
                return picCornerTagList.get(0);
            }
            return null;
        }

        /**
         * Parses the text spuCode as a long. Null, non-numeric or out-of-range text, such as
         * "12ab", is caught, logged and reported as 0.
         */
        public long getSpuCode() {
            Object[] objects = new Object[0];
            ChangeQuickRedirect quickRedirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objects, this, quickRedirect, false, "5ccb8871c28b755d1c2ea2b34eaba7eb", 4611686018427387904L)) {
                return (Long) PatchProxy.accessDispatch(objects, this, quickRedirect, false, "5ccb8871c28b755d1c2ea2b34eaba7eb");
            }
            try {
                return Long.parseLong(spuCode);
            } catch (Exception e) {
                LogUtils2.logError("KMGoodsCard getSpuCode error {0}", e);
            }
            return 0;
        }

        /**
         * 1 when a lowest-price tag exists, else 0.
         */
        public int getReportLowestInfo() {
            return lowestPriceInfo != null ? 1 : 0;
        }

        /**
         * Reports only the first middle image tag's content and ignores later tags. A null list,
         * an empty list, a null first tag or empty content all give "-999".
         */
        public String getReportImageTag() {
            Object[] objects = new Object[0];
            ChangeQuickRedirect quickRedirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objects, this, quickRedirect, false, "5ef70b5dabbcfb40e00d885ad99c5b1e", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(objects, this, quickRedirect, false, "5ef70b5dabbcfb40e00d885ad99c5b1e");
            }
            if (ListUtils.isNotEmpty(middleImageTagList)) {
                GoodsTag goodsTag = middleImageTagList.get(0);
                if (goodsTag == null || TextUtils.isEmpty(goodsTag.content)) {
                    return "-999";
                }
                return goodsTag.content;
            }
            return "-999";
        }
    }

    @Keep
    public static class LiveInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long liveId;
        public String liveIcon;
    }

    /**
     * Replacement goods offered for a card. CsuGoodsCard.hasRecommendReplaceInfo counts this block
     * only when goodsList has entries.
     */
    @Keep
    public static class RecommendReplaceInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String title;
        public String actionLink;
        public Statistics statistics;
        public List<RecommendReplaceGoodsCard> goodsList;
    }

    @Keep
    public static class RecommendReplaceGoodsCard {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String title;
        public String actionLink;
        public BigDecimal salesPrice;
        public String skuUnit;
        public int minQuantity;
        public long csuCode;
        public String picUrl;
        public boolean showAddBtn;
        public String salesTypeErrorInfo;
        public ReplaceGoodsCardRecommendTag replaceRecommendTag;
        public String signPriceDesc;
        public StatisticsData statistics;

        /**
         * Uses the same null-to-"-999" rule as the main cards. This class offers only this getter
         * and the warehouse one.
         */
        public String getReportOutofstockStatus() {
            if (statistics == null || statistics.outofstockStatus == null) {
                return "-999";
            }
            return String.valueOf(statistics.outofstockStatus);
        }

        public String getReportWarehouseId() {
            if (statistics == null || statistics.warehouseId == null) {
                return "-999";
            }
            return statistics.warehouseId;
        }
    }

    @Keep
    public static class ReplaceGoodsCardRecommendTag {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int type;
        public String content;
    }

    /**
     * Comparison block, held both on KMGoodsCard and on GroupGoodsCard. hasCompareCsuInfo treats
     * it as present only when compareGoodsList is non-empty.
     */
    @Keep
    public static class CompareCsuInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String titleUrl;
        public String titleDesc;
        public String sellerNumDesc;
        public List<ComparePriceGoodsItem> compareGoodsList;

    }

    @Keep
    public static class ComparePriceGoodsItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long csuCode;
        public String skuSpec;
        public String skuUnitPriceDesc;
        public String sellerName;
        public String sellerIcon;
        public boolean isAggreagation;
        public int csuIndex;
        public long groupId;
        public String requestId;
        public int ruleType;
        public int groupType;
        public long defaultCsuCode;

        public String salesTypeErrorInfo;

        // tab
        public String tabName;
        public String cid;
        public StatisticsData statistics;

        /**
         * Each row's report getters follow the main cards' rule: missing statistics or a missing
         * field gives "-999".
         */
        public String getReportOutofstockStatus() {
            if (statistics == null || statistics.outofstockStatus == null) {
                return "-999";
            }
            return String.valueOf(statistics.outofstockStatus);
        }

        public String getReportPriceRealPrice() {
            if (statistics == null || statistics.priceRealPrice == null) {
                return "-999";
            }
            return statistics.priceRealPrice;
        }

        public String getReportWarehouseId() {
            if (statistics == null || statistics.warehouseId == null) {
                return "-999";
            }
            return statistics.warehouseId;
        }
    }


    //购买次数和推荐理由标签
    @Keep
    public static class RepurchaseAndRecommendTag {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int type;
        public String content;

        /**
         * An array, so a tag can carry more than one background colour value. GoodsBrand and
         * GoodsTag use the same shape.
         */
        @SerializedName("bgColor")
        public String[] bgColor;

        @SerializedName("borderColor")
        public String borderColor;

        @SerializedName("textColor")
        public String textColor;
    }

    @Keep
    public static class GroupMoreInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long groupId;
        public String titleDesc;
        public String actionDesc;
        public int ruleType;
        public int groupType;
    }


    /**
     * MallCardType
     * {@link CardType}
     */
    @CardType
    public int cardType;
    /**
     * Present for SPU-style cards. getCsuCode, isMultiSpec, getSpuTabName and
     * getRightSpuDefaultCode all check it for null.
     */
    public SpuGoodsCard goodsSpu;
    /**
     * Read this through getGoodsCsuList, which strips null entries from this same list before
     * returning it.
     */
    public List<CsuGoodsCard> goodsCsuList;
    public List<KMResDiscountPackage> pkgList;
    public String expandTip;
    /**
     * Mutable flags kept on the data object. In this class, only toString reads reported and
     * marked.
     */
    public boolean reported;
    /**
     * Starts at -1, not 0; popupIndex below does the same.
     */
    public int csuIndex = -1;
    public boolean marked;
    public CompareCsuInfo compareCsuInfo;
    public String groupCsuInfo;
    public int actionTypeFlag;
    public String compareTabTitle;
    public String exportScene;
    public String rankName;
    public int popupIndex = -1;

    @Keep
    public static class GroupShowInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String groupSellerNum;
        public String title;
        public GoodsTag groupSellerTag;
        public List<GoodsSpec> specList;
    }

    @Keep
    public static class GroupInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long groupId;
        public int groupType;
        public int ruleType;
        /**
         * Here requestId is a long, while the card classes hold it as a String.
         */
        public long requestId;
        public String tabName;
        public long defaultCsuCode;
        public int csuIndex;
        public GroupShowInfo showInfo;
        public GoodsStatisticData statistics;
    }

    /**
     * Holds full nested KMGoodsCard entries, each with its own cardType, SPU and CSU list, along
     * with the group's own compare block.
     */
    @Keep
    public static class GroupGoodsCard {
        public static ChangeQuickRedirect changeQuickRedirect;
        public List<KMGoodsCard> goodsCardList;
        public GroupMoreInfo groupMoreInfo;
        public GroupInfo groupInfo;
        public CompareCsuInfo compareCsuInfo;
        public boolean reported;
    }

    public GroupGoodsCard groupGoodsCard;
    public boolean isInGroup = false;

    /**
     * Removes every null element from goodsCsuList in place, then returns that same list, so
     * callers see and can change the stored list. For example, [a, null, b] becomes [a, b] in the
     * field itself. When the field is null, a new empty list is returned and not stored, so
     * anything added to it is lost.
     */
    public List<CsuGoodsCard> getGoodsCsuList() {
        Object[] objects = new Object[0];
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, quickRedirect, false, "783b1969004ea90eacb6b46d8a24a49f", 4611686018427387904L)) {
            return (List<CsuGoodsCard>) PatchProxy.accessDispatch(objects, this, quickRedirect, false, "783b1969004ea90eacb6b46d8a24a49f");
        }
        if (goodsCsuList != null) {
            goodsCsuList.removeAll(Collections.singleton(null));
            return goodsCsuList;
        }
        return new ArrayList<>();
    }

    // 商品sku卡片
    @Keep
    public static class CsuGoodsCard {
        /**
         * Same role as the outer changeQuickRedirect, for this class's PatchProxy checks.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        //商品id
        public long skuCode;
        //分组id
        public long groupId;
        public RecommendReplaceInfo recommendReplaceInfo;
        // 价格展示类型
        public int showPriceType;
        // 库存
        public int stock;
        public String requestId;
        //csuCode
        public long csuCode;
        public String tabName;
        public String picUrl;
        //卡片样式
        public int style;
        public StatisticsData statistics;
        //高光信息
        public String highLightInfo;
        public String goodsVideoUrl;
        public String coverVideoUrl;
        public String verticalTagStrategy;

        public int coverVideoType;

        public boolean gifPlayed;
        public boolean gifPlaying;

        public boolean isTitleRed;

        //商品购买失败原因
        public String salesTypeErrorInfo;

        // 是否是malllive相关商品
        public LiveInfo liveInfo;
        /**
         * Numeric prices. The display texts for prices, such as originPrice and lastPrice, are
         * kept separately as strings below.
         */
        public BigDecimal salesPrice;
        public BigDecimal salesPricePerUnit;
        public String csuSalePricePerUnitDesc;

        // 活动图片
        public String activityIconUrl;

        public String visibleForLogin;
        public boolean canDelete;

        public String skuUnit;
        public String perSpec;
        public int minQuantity;
        // 起订量文案
        public String minQuantityInfo;
        public String rareStockMsg;
        public String depositInfo;

        // 商品规格
        public String skuSpec;
        public String skuUnitPriceDesc;

        // 当前csu原价
        public String originPrice;

        // 原价单价展示文案
        public String originPricePerUnit;

        /**
         * When it has text, lastPrice replaces the original price text in both formatted getters
         * and switches getOriginPriceColor to its second colour.
         */
        public String lastPrice;

        public String showPromotion;
        // 标签信息
        public List<GoodsTag> titleTagList;
        public List<GoodsTag> propertyTagList;
        public List<GoodsTag> promotionTagList;
        public List<GoodsTag> recommendTagList;

        public List<GoodsTag> middleImageTagList;
        public List<GoodsTag> picCornerTagList;

        //预估价格描述
        public String estimatedPriceDesc;
        //旺季签单信息
        public String signPriceDesc;
        public String salesTimeTip;
        public int scheduleType;

        //csu品牌信息
        public GoodsBrand brand;
        //商品最低价
        public GoodsTag lowestPriceInfo;

        // 商品供应商信息
        public KMSellerInfo sellerInfo;

        public String tabTitle;

        public int index;
        public int csuIndex;
        public String cid;
        public boolean reported;
        public String cornerMarkText;
        public String imageBorderColor;
        public String spuTitle;
        /**
         * Set or updated by updateNoticeInfo.
         */
        public KMResSubscribeNoticeInfo.Data subscribeNotice;

        public boolean canPlay() {
            return !gifPlayed && !TextUtils.isEmpty(coverVideoUrl);
        }
        public boolean hasCoverVideo() {
            return !TextUtils.isEmpty(coverVideoUrl);
        }

        public void setGoodsVideoUrl(String goodsVideoUrl) {
            this.goodsVideoUrl = goodsVideoUrl;
        }

        /**
         * isErrorState and canBuy are exact opposites: both test only whether salesTypeErrorInfo
         * has text.
         */
        public boolean isErrorState() {
            return !TextUtils.isEmpty(salesTypeErrorInfo);
        }

        /**
         * Both formatted price getters prefer lastPrice and otherwise fall back to the original
         * price, returning "" when neither has text.
         */
        public String getFormatOriginPrice() {
            Object[] objects = new Object[0];
            ChangeQuickRedirect quickRedirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objects, this, quickRedirect, false, "86e2935225d15dbfc2c4eedd5e94284a", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(objects, this, quickRedirect, false, "86e2935225d15dbfc2c4eedd5e94284a");
            }
            // For example, lastPrice "" with originPrice "12.5" gives "12.5", and lastPrice "10"
            // gives "10" whatever originPrice holds.
            return TextUtils.isEmpty(lastPrice) ? (originPrice == null ? "" : originPrice) : lastPrice;
        }

        public String getFormatOriginPricePerUnit() {
            Object[] objects = new Object[0];
            ChangeQuickRedirect quickRedirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objects, this, quickRedirect, false, "72f482fd79602e9ee92afea7b4bea96e", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(objects, this, quickRedirect, false, "72f482fd79602e9ee92afea7b4bea96e");
            }
            return TextUtils.isEmpty(lastPrice) ? (originPricePerUnit == null ? "" : originPricePerUnit) : lastPrice;
        }

        /**
         * Returns a colour resource id, not a colour value, so resolve it through Resources before
         * use. An empty lastPrice picks the first resource, and any lastPrice text picks the
         * second.
         */
        @ColorRes
        public int getOriginPriceColor() {
            Object[] objects = new Object[0];
            ChangeQuickRedirect quickRedirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objects, this, quickRedirect, false, "7f590ebe78b2ad18e75f0ed697f0d158", 4611686018427387904L)) {
                return (Integer) PatchProxy.accessDispatch(objects, this, quickRedirect, false, "7f590ebe78b2ad18e75f0ed697f0d158");
            }
            return TextUtils.isEmpty(lastPrice) ? R.color.color_b2000000 : R.color.color_c26100;
        }

        /**
         * Applies a notice only when info.csuCode equals this card's csuCode, and returns whether
         * it did. With no notice stored, the passed object itself is kept, so setting noticeType
         * to 1 afterwards also changes the caller's instance. With a notice already stored, only
         * noticeBtnText is copied across. In both cases noticeType ends as 1.
         */
        public boolean updateNoticeInfo(@NonNull KMResSubscribeNoticeInfo.Data info) {
            if (csuCode == info.csuCode) {
                if (this.subscribeNotice != null) {
                    this.subscribeNotice.noticeBtnText = info.noticeBtnText;
                } else {
                    this.subscribeNotice = info;
                }
                subscribeNotice.noticeType = 1;
                return true;
            }
            return false;
        }

        public boolean isShowEstimatePrice() {
            return !TextUtils.isEmpty(estimatedPriceDesc);
        }

        /**
         * Needs both the block and a non-empty goodsList; an empty replacement list counts as
         * none.
         */
        public boolean hasRecommendReplaceInfo() {
            return recommendReplaceInfo != null && ListUtils.isNotEmpty(recommendReplaceInfo.goodsList);
        }

        public boolean canBuy() {
            return TextUtils.isEmpty(salesTypeErrorInfo);
        }

        /**
         * As in the SPU card, a null fronttags reports the text "null", and only missing
         * statistics gives "".
         */
        public String getReportFronttags() {
            if (statistics == null) {
                return "";
            }
            return String.valueOf(statistics.fronttags);
        }

        public String getReportSellerId() {
            if (statistics == null) {
                return "";
            }
            return String.valueOf(statistics.sellerId);
        }

        /**
         * Guards only the statistics object, so a null sellerStatus or activityIcon is returned as
         * null.
         */
        public String getReportSellerStatus() {
            if (statistics == null) {
                return "";
            }
            return statistics.sellerStatus;
        }

        public String getReportWarehouseId() {
            if (statistics == null || statistics.warehouseId == null) {
                return "-999";
            }
            return statistics.warehouseId;
        }

        public String getReportActivityIcon() {
            if (statistics == null) {
                return "";
            }
            return statistics.activityIcon;
        }

        public String getVerticalTagStrategy() {
            return verticalTagStrategy == null ? "" : verticalTagStrategy;
        }

        public String getReportOutofstockStatus() {
            if (statistics == null || statistics.outofstockStatus == null) {
                return "-999";
            }
            return String.valueOf(statistics.outofstockStatus);
        }

        public String getReportPriceSecret() {
            if (statistics == null || statistics.priceSecret == null) {
                return "-999";
            }
            return statistics.priceSecret;
        }

        public String getReportPricePosition() {
            if (statistics == null || statistics.pricePosition == null) {
                return "-999";
            }
            return statistics.pricePosition;
        }

        public String getReportPriceRealPrice() {
            if (statistics == null || statistics.priceRealPrice == null) {
                return "-999";
            }
            return statistics.priceRealPrice;
        }

        public String getReportVideotag() {
            if (statistics == null || statistics.videotag == null) {
                return "-999";
            }
            return statistics.videotag;
        }

        public String getReportStrategies() {
            if (statistics == null || statistics.strategies == null) {
                return "";
            }
            return statistics.strategies;
        }

        /**
         * Only the CSU card reports cardCsuIndex. A missing value gives "-999".
         */
        public String getReportCardCsuIndex() {
            if (statistics == null || statistics.cardCsuIndex == null) {
                return "-999";
            }
            return statistics.cardCsuIndex;
        }

        public String getReportHighLightInfo() {
            if (!TextUtils.isEmpty(highLightInfo)) {
                return highLightInfo;
            }
            return "-999";
        }

        public int getReportLowestInfo() {
            return lowestPriceInfo != null ? 1 : 0;
        }

        /**
         * Same rule as the SPU card: only the first middle tag's content counts, and anything
         * missing gives "-999".
         */
        public String getReportImageTag() {
            if (ListUtils.isNotEmpty(middleImageTagList)) {
                GoodsTag goodsTag = middleImageTagList.get(0);
                if (goodsTag == null || TextUtils.isEmpty(goodsTag.content)) {
                    return "-999";
                }
                return goodsTag.content;
            }
            return "-999";
        }

        public String getReportSecondCsuIndex() {
            if (statistics == null || statistics.secondIndex == null) {
                return "-999";
            }
            return statistics.secondIndex;
        }

        public String getReportPriceOri() {
            if (statistics == null || statistics.priceOri == null) {
                return "-999";
            }
            return statistics.priceOri;
        }

        public String getReportPriceSel() {
            if (statistics == null || statistics.priceSel == null) {
                return "-999";
            }
            return statistics.priceSel;
        }

        public boolean isBigCoverVideo() {
            return coverVideoType == 1;
        }

        /**
         * Appends each non-null promotion tag's content followed by a comma, so the result ends
         * with a trailing comma: tags "A" and "B" give "A,B,". A null content is appended as the
         * text "null". A null or empty list gives "".
         */
        public String getAllPromotion() {
            StringBuilder sb = new StringBuilder();
            if (!ListUtils.isNotEmpty(promotionTagList)) {
                return "";
            }
            for (GoodsTag goodsTag : promotionTagList) {
                if (goodsTag == null) {
                    continue;
                }
                sb.append(goodsTag.content);
                sb.append(",");
            }
            return sb.toString();
        }

        /**
         * Same JSON as the SPU version, with keys dropped for null values, but without a
         * PatchProxy check.
         */
        public String generatePreloadInfo() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("headerImg", picUrl);
                jsonObject.put("title", spuTitle);
            } catch (JSONException e) {
                LogUtils2.logError("HomeRecommendGoodsCardState generatePreloadInfo error {0}", e);
            }
            return jsonObject.toString();
        }

        public GoodsTag getMiddleGoodsTag() {
            if (ListUtils.isNotEmpty(middleImageTagList)) {
                return middleImageTagList.get(0);
            }
            return null;
        }

        public GoodsTag getPicCornerGoodsTag() {
            if (ListUtils.isNotEmpty(picCornerTagList)) {
                return picCornerTagList.get(0);
            }
            return null;
        }
    }

    /**
     * True only with a compare block whose compareGoodsList has at least one entry.
     */
    public boolean hasCompareCsuInfo() {
        Object[] objects = new Object[0];
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, quickRedirect, false, "9c6db49ea9d06aa030f41aece2147623", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(objects, this, quickRedirect, false, "9c6db49ea9d06aa030f41aece2147623");
        }
        return compareCsuInfo != null && ListUtils.isNotEmpty(compareCsuInfo.compareGoodsList);
    }

    /**
     * Nested SPU, CSU, compare and group objects print in Object's default class-and-hash form,
     * because those classes define no toString.
     */
    @Override
    public String toString() {
        return "KMGoodsCard{" +
                "csuIndex=" + csuIndex +
                ", goodsSpu=" + goodsSpu +
                ", goodsCsuList=" + goodsCsuList +
                ", cardType=" + cardType +
                ", pkgList=" + pkgList +
                ", expandTip='" + expandTip + '\'' +
                ", reported=" + reported +
                ", marked=" + marked +
                ", compareCsuInfo=" + compareCsuInfo +
                ", groupCsuInfo='" + groupCsuInfo + '\'' +
                ", actionTypeFlag=" + actionTypeFlag +
                ", compareTabTitle='" + compareTabTitle + '\'' +
                ", exportScene='" + exportScene + '\'' +
                ", rankName='" + rankName + '\'' +
                ", popupIndex=" + popupIndex +
                ", groupGoodsCard=" + groupGoodsCard +
                '}';
    }

    /**
     * cardType 1 reads the tab of the sole CSU. Any other type reads the SPU's tab, or "" when
     * there is no SPU. For example, type 1 with two CSUs returns null, because getFirstCsuTabName
     * accepts exactly one.
     */
    public String getTabName() {
        if (cardType == 1) {
            return getFirstCsuTabName();
        } else {
            return getSpuTabName();
        }
    }

    /**
     * The size check before get(0) keeps the index in range. Both getGoodsCsuList calls return the
     * same stored list once nulls are removed, and zero or several CSUs give null.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    public String getFirstCsuTabName() {
        Object[] objects = new Object[0];
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, quickRedirect, false, "8d507659ccf44a992296ee913228af5e", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objects, this, quickRedirect, false, "8d507659ccf44a992296ee913228af5e");
        }
        if (ListUtils.size(getGoodsCsuList()) == 1) {
            return getGoodsCsuList().get(0).tabName;
        }
        return null;
    }

    /**
     * Gives "" rather than null when there is no SPU, though the SPU's own tabName can still be
     * null.
     */
    public String getSpuTabName() {
        return goodsSpu != null ? goodsSpu.tabName : "";
    }

    @Keep
    public static class GoodsSpec {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String spec;
        public boolean enable;
    }

    @Keep
    public static class GoodsBrand {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String content;
        public String[] bgColor;
        public String borderColor;
        public String textColor;
    }

    /**
     * One shape serves the title, property, promotion, recommendation, corner and middle-image
     * tags. width and height are longs that stay 0 when absent.
     */
    @Keep
    public static class GoodsTag {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String content;
        public String[] bgColor;
        public String borderColor;
        public String textColor;
        public String logo;
        public String url;
        public long width;
        public long height;
        public String tagReason;
        public int type;
        /** How the tag's icon shows; the similar goods card takes a promotion tag (type 4) with icon type 1 as its reported tag. */
        public int iconType;

        /**
         * True only for tag type 17.
         */
        public boolean isYushou() {
            return type == 17;
        }
    }

    /**
     * Collects the csuCode of each non-null CSU in list order. Duplicates are kept, and a missing
     * list gives an empty result.
     */
    public List<Long> getAllCsuCode() {
        Object[] objects = new Object[0];
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, quickRedirect, false, "e8e24d49fa57eadf80f2c647ae4d0fb9", 4611686018427387904L)) {
            return (List<Long>) PatchProxy.accessDispatch(objects, this, quickRedirect, false, "e8e24d49fa57eadf80f2c647ae4d0fb9");
        }
        List<Long> csuCodeList = new ArrayList<>();
        for (CsuGoodsCard csuGoodsCard : getGoodsCsuList()) {
            csuCodeList.add(csuGoodsCard.csuCode);
        }
        return csuCodeList;
    }

    /**
     * True only with an SPU and at least two non-null CSUs. A single CSU, or several CSUs without
     * an SPU, is not multi-spec.
     */
    public boolean isMultiSpec() {
        Object[] objects = new Object[0];
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, quickRedirect, false, "dfb916c2fb7b117d1ad0f4bc5e471f35", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(objects, this, quickRedirect, false, "dfb916c2fb7b117d1ad0f4bc5e471f35");
        }
        return goodsSpu != null && getGoodsCsuList().size() > 1;
    }

    public boolean isIn(long csuCode) {
        // Boxes the code so PatchProxy can receive it as an argument. The List.contains call below
        // compares by Long.equals on an autoboxed value.
        Object[] objects = new Object[]{new Long(csuCode)};
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, quickRedirect, false, "d9d41d118bd059aa8ff392cb10ec86d8", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(objects, this, quickRedirect, false, "d9d41d118bd059aa8ff392cb10ec86d8");
        }
        // Builds a fresh code list on every call, so the cost grows with the number of CSUs.
        return getAllCsuCode().contains(csuCode);
    }

    public long getCsuCode() {
        Object[] objects = new Object[0];
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, quickRedirect, false, "4419e2d483f998d06712c033756e357e", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(objects, this, quickRedirect, false, "4419e2d483f998d06712c033756e357e");
        }
        // For cardType 2 with an SPU, its defaultCsuCode wins even when CSUs are present.
        // Otherwise the first non-null CSU is used, and 0 means no code was found.
        if (cardType == 2 && goodsSpu != null) {
            return getRightSpuDefaultCode();
        }
        // Nulls have already been removed here, so csuList.get(0) is a real card.
        List<CsuGoodsCard> csuList = getGoodsCsuList();
        if (ListUtils.isNotEmpty(csuList)) {
            return csuList.get(0).csuCode;
        }
        return 0L;
    }

    /**
     * Gives 0 when there is no SPU, and also when the SPU's defaultCsuCode was never set.
     */
    public long getRightSpuDefaultCode() {
        if (goodsSpu == null) {
            return 0L;
        }
        return goodsSpu.defaultCsuCode;
    }

    /**
     * True only when experimentMap maps the monthly sales tag key to exactly "B". A null map, a
     * missing key or any other value gives false; "B".equals also copes with a null value.
     */
    public boolean isBigImg() {
        Object[] objects = new Object[0];
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, quickRedirect, false, "2a54de545960ae559257ff9a5b12de55", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(objects, this, quickRedirect, false, "2a54de545960ae559257ff9a5b12de55");
        }
        if (experimentMap != null) {
            return "B".equals(experimentMap.get("klab.mall.monthly.sales.tag.key"));
        }
        return false;
    }

    /**
     * Never assigned in this class; only isBigImg reads it.
     */
    public Map<String, String> experimentMap;
}
