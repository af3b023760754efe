/*
 * Models the user response: data wraps one Buyer, which groups contact strings, store details,
 * coupon, balance, arrears, credit, banner and service-module blocks. Each nested class overrides
 * equals and hashCode over its own fields through EqualsUtils, so two parsed responses can be
 * compared by value. The Buyer and list fields reach down into Config, Service, BannerInfo and the
 * other block types, whose equals decide what a match means at each level. hashCode in every class
 * takes the same fields as its equals, and that pairing must be kept when a field is added.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.priratia.xgfe.android.component.utils.EqualsUtils;

import java.util.List;

public class KMResUser extends KMResBase {
    /**
     * The response body; its equals compares only the Buyer inside.
     */
    public Data data;

    /**
     * One entry of a service module: display strings plus the needWindow flag, and all six fields
     * decide equality.
     */
    public static class Service {
        public String icon;
        public String name;
        public String tabName;
        public String moduleUrl;
        public String tips;
        /**
         * 是否需要显示弹窗
         */
        public boolean needWindow;

        @Override
        public boolean equals(Object o) {
            // Identity shortcut that returns before any field is read.
            if (this == o) return true;
            if (o instanceof Service) {
                Service service = (Service) o;
                // needWindow is a primitive, so it is compared with ==; the five strings go
                // through EqualsUtils.equal. Two entries that differ only in tips, say "new"
                // against "hot", are unequal.
                return needWindow == service.needWindow &&
                        EqualsUtils.equal(icon, service.icon) &&
                        EqualsUtils.equal(name, service.name) &&
                        EqualsUtils.equal(tabName, service.tabName) &&
                        EqualsUtils.equal(moduleUrl, service.moduleUrl) &&
                        EqualsUtils.equal(tips, service.tips);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Hashes the same six fields that equals compares; a field added to one must be added
            // to the other, or equal Services could hash differently.
            return EqualsUtils.hash(icon, name, tabName, moduleUrl, tips, needWindow);
        }
    }

    /**
     * A titled group of Service entries; equality needs the same moduleTitle and a matching
     * serviceModuleList, whose elements are Service objects.
     */
    public static class Config {
        public String moduleTitle;
        public List<Service> serviceModuleList;

        @Override
        public boolean equals(Object o) {
            // Anything that is not a Config, null included, yields false, since instanceof is
            // false for null.
            if (o instanceof Config) {
                Config config = (Config) o;
                return EqualsUtils.equal(moduleTitle, config.moduleTitle)
                        && EqualsUtils.equal(serviceModuleList, config.serviceModuleList);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return EqualsUtils.hash(moduleTitle, serviceModuleList);
        }
    }

    /**
     * Two banners are equal when all four fields match.
     */
    public static class BalanceTipsBanner {
        public String title;
        public String content;
        public String actionTitle;
        /** Where a tap on the tip goes. */
        public String link;

        @Override
        public boolean equals(Object o) {
            if (o instanceof BalanceTipsBanner) {
                BalanceTipsBanner banner = (BalanceTipsBanner) o;
                return EqualsUtils.equal(title, banner.title)
                        && EqualsUtils.equal(content, banner.content)
                        && EqualsUtils.equal(actionTitle, banner.actionTitle)
                        && EqualsUtils.equal(link, banner.link);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Hashes the same four fields that equals checks.
            return EqualsUtils.hash(title, content, actionTitle, link);
        }
    }

    /**
     * Carousel settings: equality needs the same carouselTime and a matching bannerList, so
     * changing only the interval, for example from 3 to 5, makes two infos unequal.
     */
    public static class BannerInfo {
        /**
         * 轮播时间
         */
        public int carouselTime;
        /**
         * banner 信息
         */
        public List<KMBanner> bannerList;

        @Override
        public boolean equals(Object o) {
            if (o instanceof BannerInfo) {
                BannerInfo info = (BannerInfo) o;
                return carouselTime == info.carouselTime && EqualsUtils
                        .equal(bannerList, info.bannerList);
            }

            return false;
        }

        @Override
        public int hashCode() {
            // Hashes carouselTime and bannerList, the two fields that equals checks.
            return EqualsUtils.hash(carouselTime, bannerList);
        }
    }

    /**
     * Credit row strings; amount is text, so it is compared as received rather than as a number,
     * and all five fields take part in equality.
     */
    public static class CreditPay {
        public String amount;
        public String tips;
        public String title;
        public String unitTitle;
        public String subTitle;

        @Override
        public boolean equals(Object o) {
            // Unlike most blocks in this file, CreditPay checks identity first, then returns early
            // for non-CreditPay input, null included.
            if (this == o) return true;
            if (!(o instanceof CreditPay)) {
                return false;
            }
            CreditPay pay = (CreditPay) o;
            return EqualsUtils.equal(amount, pay.amount)
                    && EqualsUtils.equal(tips, pay.tips)
                    && EqualsUtils.equal(title, pay.title)
                    && EqualsUtils.equal(unitTitle, pay.unitTitle)
                    && EqualsUtils.equal(subTitle, pay.subTitle);
        }

        @Override
        public int hashCode() {
            return EqualsUtils.hash(amount, tips, title, unitTitle, subTitle);
        }
    }

    /**
     * Store name, recipient address, category list and selected location description, all four of
     * which decide equality.
     */
    public static class StoreInfo {
        public String name;
        public String recipientAddress;
        public List<String> storeCategoryList;
        public String selectedPoiAddressDesc;

        @Override
        public boolean equals(Object o) {
            if (o instanceof StoreInfo) {
                StoreInfo info = (StoreInfo) o;
                // selectedPoiAddressDesc is compared too, so a change of the picked location alone
                // makes two StoreInfos unequal.
                return EqualsUtils.equal(name, info.name)
                        && EqualsUtils.equal(recipientAddress, info.recipientAddress)
                        && EqualsUtils.equal(storeCategoryList, info.storeCategoryList)
                        && EqualsUtils
                        .equal(selectedPoiAddressDesc, info.selectedPoiAddressDesc);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return EqualsUtils.hash(name, recipientAddress, storeCategoryList,
                    selectedPoiAddressDesc);
        }
    }

    /**
     * availableCount, unread, tips, title and unitTitle all take part in equality, so a change in
     * any one of them gives an unequal Coupon.
     */
    public static class Coupon {
        /**
         * 是否有未读优惠券
         */
        public boolean unread;
        /**
         * 可用优惠卷数量
         */
        public int availableCount;

        public String tips;
        /** The row's name and the unit after the count; the page has defaults for an empty name. */
        public String title;
        public String unitTitle;

        @Override
        public boolean equals(Object o) {
            if (o instanceof Coupon) {
                Coupon coupon = (Coupon) o;
                // The two primitives are checked first with == and && short-circuits, so
                // availableCount 3 against 4 returns false before any string is compared.
                return availableCount == coupon.availableCount && unread == coupon.unread
                        && EqualsUtils.equal(tips, coupon.tips)
                        && EqualsUtils.equal(title, coupon.title)
                        && EqualsUtils.equal(unitTitle, coupon.unitTitle);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Arguments are in a different order from equals, but the set of fields is the same,
            // which is what keeps hash and equality consistent.
            return EqualsUtils.hash(availableCount, unread, tips, title, unitTitle);
        }
    }

    /**
     * Amount is held as the string received, and compared as a string together with tips, title
     * and unitTitle.
     */
    public static class Balance {
        public String amount;

        public String tips;
        public String title;
        public String unitTitle;

        @Override
        public boolean equals(Object o) {
            if (o instanceof Balance) {
                Balance balance = (Balance) o;
                // Because amount is a String, "10.0" and "10.00" count as different balances even
                // though the numbers match.
                return EqualsUtils.equal(amount, balance.amount)
                        && EqualsUtils.equal(tips, balance.tips)
                        && EqualsUtils.equal(title, balance.title)
                        && EqualsUtils.equal(unitTitle, balance.unitTitle);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return EqualsUtils.hash(amount, tips, title, unitTitle);
        }
    }


    /**
     * 欠款提示
     */
    public static class Arrears {
        /**
         * Compared like Balance, on amount, tips, title and unitTitle.
         */
        public String amount;

        public String tips;
        public String title;
        public String unitTitle;

        @Override
        public boolean equals(Object o) {
            if (o instanceof Arrears) {
                Arrears arrears = (Arrears) o;
                // A Balance and an Arrears with identical fields are still unequal, since neither
                // class extends the other and each equals tests instanceof its own class.
                return EqualsUtils.equal(amount, arrears.amount)
                        && EqualsUtils.equal(tips, arrears.tips)
                        && EqualsUtils.equal(title, arrears.title)
                        && EqualsUtils.equal(unitTitle, arrears.unitTitle);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return EqualsUtils.hash(amount, tips, title, unitTitle);
        }
    }

    /**
     * Equality covers id, the three contact strings and every nested block. It therefore cascades
     * into the equals of StoreInfo, Coupon, Balance, Arrears, BannerInfo, each Config, CreditPay
     * and each BalanceTipsBanner.
     */
    public static class Buyer {
        /**
         * Compared with == as a primitive and first in the chain, so two different buyer ids fail
         * before any nested block is compared.
         */
        public long id;
        public String bdTel;
        public String bdName;
        public String serviceTel;
        public StoreInfo storeInfo;
        public Coupon coupon;
        public Balance balance;
        public Arrears arrears;
        public BannerInfo bannerInfo;
        public List<Config> configModules;
        /** The credit row; null hides it. */
        public CreditPay creditPay;
        public List<BalanceTipsBanner> balanceTipsBanners;
        /** The settings icon's dot: the buyer has no pay password yet. */
        public boolean showBalancePwdRemind;

        @Override
        public boolean equals(Object o) {
            if (o instanceof Buyer) {
                Buyer buyer = (Buyer) o;
                return id == buyer.id
                        && EqualsUtils.equal(bdName, buyer.bdName)
                        && EqualsUtils.equal(bdTel, buyer.bdTel)
                        && EqualsUtils.equal(serviceTel, buyer.serviceTel)
                        && EqualsUtils.equal(storeInfo, buyer.storeInfo)
                        && EqualsUtils.equal(coupon, buyer.coupon)
                        && EqualsUtils.equal(balance, buyer.balance)
                        && EqualsUtils.equal(arrears, buyer.arrears)
                        && EqualsUtils.equal(bannerInfo, buyer.bannerInfo)
                        && EqualsUtils.equal(configModules, buyer.configModules)
                        && EqualsUtils.equal(creditPay, buyer.creditPay)
                        && EqualsUtils.equal(balanceTipsBanners, buyer.balanceTipsBanners)
                        && showBalancePwdRemind == buyer.showBalancePwdRemind;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Hashes all thirteen fields that equals reads, including showBalancePwdRemind, so
            // flipping that flag alone changes both results.
            return EqualsUtils.hash(id, bdName, bdTel, serviceTel, storeInfo, coupon, balance,
                    arrears, bannerInfo, configModules, creditPay, balanceTipsBanners,
                    showBalancePwdRemind);
        }
    }

    /**
     * Wrapper holding only the buyer; two Data objects are equal exactly when their buyers are,
     * which pulls in the whole Buyer comparison.
     */
    public static class Data {
        public Buyer buyer;

        @Override
        public boolean equals(Object o) {
            if (o instanceof Data) {
                Data data = (Data) o;
                return EqualsUtils.equal(buyer, data.buyer);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return EqualsUtils.hash(buyer);
        }
    }
}
