/*
 * Models the pre-search recommendation response as a tree: data holds moduleList, each module
 * holds subModuleList, and each RankData entry carries one block's titles, goods, category and
 * coupon ids and a countdown. The constants give the values moduleType is compared with.
 */
package com.priratia.xgfe.android.kmall.search.data.resp;

import android.support.annotation.Keep;

import com.priratia.xgfe.android.kmall.repo.http.KMResBase;
import com.priratia.xgfe.android.kmall.search.data.bean.SearchOftenBuyGoods;

import java.util.List;

public class KMResSearchBeforeRecommend extends KMResBase {
    public Data data;

    @Keep
    public static class Data {
        public List<ModuleData> moduleList;
    }
    
    @Keep
    public static class ModuleData {
        public List<RankData> subModuleList;
    }
    
    @Keep
    public static class RankData {
        /**
         * The known moduleType values are 1, 2 and 3.
         */
        public static final int MODULE_TYPE_NEW_CUSTOMER = 2;
        public static final int MODULE_TYPE_OFTEN_BUY = 1;
        public static final int MODULE_TYPE_RANK = 3;
        public int moduleType;
        public int tipsType;
        public String actionLink;

        public int tabIndex;
        public boolean hasReported;
        public List<SearchOftenBuyGoods> goodsList;
        public String mainTitle;
        public String subTitle;

        public long cat1Id;
        public long cat2Id;
        // 优惠券字段
        public long promotionId;
        public long couponId;
        public long customerCouponId;

        // 倒计时剩余时间, 单位秒
        public long countDown;

        // 本地开始计时时间
        public long localStartTime;

        public long getLocalStartTime() {
            return localStartTime;
        }

        /**
         * Stamps wall-clock milliseconds, while countDown is in seconds, so elapsed time must be
         * converted before subtracting: 1500 ms elapsed from a countDown of 10 leaves 8.5 s.
         */
        public void initLocalStartTime() {
            this.localStartTime = System.currentTimeMillis();
        }

        /**
         * Clamps a negative countDown to 0, so -5 returns 0 while 30 returns 30.
         */
        public long getCountDownSeconds() {
            if (countDown < 0) {
                return 0;
            }
            return countDown;
        }


    }
}
