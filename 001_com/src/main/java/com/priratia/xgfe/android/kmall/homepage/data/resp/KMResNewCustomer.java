/*
 * Response model for a recall offer. Data carries a title, button text, an activity link and two
 * lists, one of coupons and one of goods, and each goods item can carry a colored promotion tag.
 * Data.isEmpty and Data.illegal judge whether the offer has enough content, with illegal checking
 * isEmpty first. Coupon defines value equality over eight fields with a matching hashCode, and its
 * isEmpty flags coupons lacking price or threshold text. Each class builds a JSON-like toString
 * that nests through the lists and tag, so a whole Data prints as one string. Each method first
 * lets PatchProxy hand the call to a registered patch.
 */
package com.priratia.xgfe.android.kmall.homepage.data.resp;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 新用户召回模型
 */
@Keep
public class KMResNewCustomer extends KMResBase {

    public static ChangeQuickRedirect changeQuickRedirect;
    public Data data;

    @Keep
    public static class Data {
        /**
         * Each nested class has its own static patch slot, which PatchProxy consults at the top of
         * that class's methods.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        public String title; // 标题
        public String buttonTitle; // 更多按钮文案
        public String activityUrl; // 活动链接
        public List<Coupon> couponList; // 优惠券列表
        public List<GoodsItem> goodsList; // 商品列表

        public boolean isEmpty() {
            // If a patch is registered, its result is returned and the list checks below do not
            // run.
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "bfd5ceb10416e42b32d2e9a0791fc021",
                    4611686018427387904L)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "bfd5ceb10416e42b32d2e9a0791fc021");
            }
            // True only when neither list is non-empty by ListUtils.isNotEmpty, as with no coupons
            // and no goods; a single coupon alone makes it false.
            return !(ListUtils.isNotEmpty(couponList) || ListUtils.isNotEmpty(goodsList));
        }

        /*
        * 不合法
        * 1、优惠券和商品列表都为空
        * 2、商品列表小于4个, 且优惠券为空
        * */
        public boolean illegal() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "323eba1eb583ab507af37a6c3143f322",
                    4611686018427387904L)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "323eba1eb583ab507af37a6c3143f322");
            }
            // Illegal when empty, or when fewer than four goods come with no coupons. For example,
            // 3 goods and 0 coupons gives true, 3 goods and 1 coupon gives false, and 4 goods and
            // 0 coupons gives false.
            boolean hasData = isEmpty() || (ListUtils.size(goodsList) < 4 && !ListUtils.isNotEmpty(couponList));
            if (hasData)
                return true;

            return false;
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "728105d0c78e46be003340220308dbe2",
                    4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "728105d0c78e46be003340220308dbe2");
            }
            // Builds JSON-like text by plain concatenation, inserting field values as they are, so
            // a null one appears as null between the quotes. The lists print through their own
            // toString, which calls each element's toString.
            String data = "{\"Data\":{" +
                    "\"title\":\"" + title + "\"" +
                    ", \"buttonTitle\":\"" + buttonTitle + "\"" +
                    ", \"activityUrl\":\"" + activityUrl + "\"" +
                    ", \"couponList\":" + couponList +
                    ", \"goodsList\":" + goodsList +
                    "}}";
            return data;
        }
    }

    @Keep
    public static class Coupon {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long couponId; // 优惠券编号
        public String couponName; // 优惠券名称
        public String matchPriceDesc; // 满减文案
        public String couponPrice; // 金额
        public long promotionId; // 活动编号
        public String overdueReminder; // 过期时间文案
        public int couponStatus; // 优惠券状态
        public String couponTag; // 优惠券标签

        @Override
        public boolean equals(Object object) {
            if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, "dca5415bd5a9b966a9ab782a4d4af208",
                    4611686018427387904L)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, "dca5415bd5a9b966a9ab782a4d4af208");
            }
            if (object instanceof Coupon) {
                Coupon coupon = (Coupon) object;
                // Compares all eight fields, and TextUtils.equals counts two null strings as
                // equal, so coupons with the same ids and status that both lack a tag still match.
                return couponId == coupon.couponId && promotionId == coupon.promotionId
                        && TextUtils.equals(overdueReminder, coupon.overdueReminder)
                        && TextUtils.equals(couponName, coupon.couponName)
                        && TextUtils.equals(matchPriceDesc, coupon.matchPriceDesc)
                        && couponStatus == coupon.couponStatus
                        && TextUtils.equals(couponTag, coupon.couponTag)
                        && TextUtils.equals(couponPrice, coupon.couponPrice);
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "78959966fd3e47937d7389f10a797474",
                    4611686018427387904L)) {
                return (int) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "78959966fd3e47937d7389f10a797474");
            }
            // Hashes the same eight fields that equals compares, so equal coupons always hash
            // alike; the ids and status are boxed into the array.
            return Arrays.hashCode(new Object[]{couponId, promotionId, overdueReminder, couponName, matchPriceDesc, couponStatus, couponTag, couponPrice});
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "081d3afb0ae79900072afcb9fcc3384b",
                    4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "081d3afb0ae79900072afcb9fcc3384b");
            }
            // Unlike Data, every value here is wrapped in quotes, numbers included, so couponId 12
            // appears as a quoted 12.
            String data = "{\"Coupon\":{" +
                    "\"couponId\":\"" + couponId + "\"" +
                    ", \"couponName\":\"" + couponName + "\"" +
                    ", \"matchPriceDesc\":\"" + matchPriceDesc + "\"" +
                    ", \"couponPrice\":\"" + couponPrice + "\"" +
                    ", \"promotionId\":\"" + promotionId + "\"" +
                    ", \"overdueReminder\":\"" + overdueReminder + "\"" +
                    ", \"couponStatus\":\"" + couponStatus + "\"" +
                    ", \"couponTag\":\"" + couponTag + "\"" +
                    "}}";
            return data;
        }

        public boolean isEmpty() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "884ebde9906a38ca293ee4588ebb396d",
                    4611686018427387904L)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "884ebde9906a38ca293ee4588ebb396d");
            }
            // True when either the price text or the threshold text is null or empty. A coupon
            // with a price but no threshold text counts as empty, while a missing name does not
            // matter.
            return TextUtils.isEmpty(couponPrice) || TextUtils.isEmpty(matchPriceDesc);
        }
    }

    @Keep
    public static class GoodsItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String picUrl; // 商品图片
        public String salesPrice; // 销售价格
        public String displayUnit; // 销售单位
        public long csuCode; // 商品编号
        public GoodsTag promotionTag; // 商品营销文案

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "c084234a7e5c8ef45b6caf5f5b84f2f9",
                    4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "c084234a7e5c8ef45b6caf5f5b84f2f9");
            }
            // Prints price, code and unit as quoted text and nests promotionTag through
            // GoodsTag.toString, or prints null when there is no tag.
            String data = "{\"GoodsItem\":{" +
                    "\"picUrl\":\"" + picUrl + "\"" +
                    ", \"salesPrice\":\"" + salesPrice + "\"" +
                    ", \"csuCode\":\"" + csuCode + "\"" +
                    ", \"displayUnit\":\"" + displayUnit + "\"" +
                    ", \"promotionTag\":" + promotionTag +
                    "}}";
            return data;
        }
    }

    @Keep
    public static class GoodsTag {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String content; // 文案
        public String textColor; // 文字颜色
        public String borderColor; // 边框颜色
        public String[] bgColor; // 背景颜色

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "0ee2cb7eaa0dccd6ad81b7aca57a7761",
                    4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "0ee2cb7eaa0dccd6ad81b7aca57a7761");
            }
            // Arrays.toString prints the bgColor entries, such as [a, b], rather than the array's
            // identity; a null array prints as null.
            String data = "{\"GoodsTag\":{" +
                    "\"content\":\"" + content + "\"" +
                    ", \"textColor\":\"" + textColor + "\"" +
                    ", \"borderColor\":\"" + borderColor + "\"" +
                    ", \"bgColor\":" + Arrays.toString(bgColor) +
                    "}}";
            return data;
        }
    }
}
