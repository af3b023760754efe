/*
 * Wraps the home page's service-card response: an optional Data that holds a list of order cards
 * and a list of general cards. The count, presence and description queries read the cards only
 * through getOrderCards and getGeneralCards. Those two getters turn a missing Data, or a null or
 * empty list, into a fresh empty list and drop null entries, so callers can count and iterate
 * without null checks. OrderCardType lists the values allowed in OrderCard.orderCardType.
 */
package com.priratia.xgfe.android.kmall.homepage.data.resp;

import android.support.annotation.IntDef;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.android.time.SntpClock;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 首页服务卡片接口实体类
 */

public class KMResServiceInfo extends KMResBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Data data;

    public boolean hasServiceInfo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy.isSupport reports a replacement for this method on changeQuickRedirect,
        // the value from accessDispatch is returned and the lines below are skipped; the same
        // guard opens every method of KMResServiceInfo.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5d3558225cbdbdfbd8aa00fb4b415260", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5d3558225cbdbdfbd8aa00fb4b415260");
        }
        // Both getters run here, so this check also strips nulls from the stored lists; a response
        // whose lists hold only nulls counts as having no cards.
        return !getOrderCards().isEmpty() || !getGeneralCards().isEmpty();
    }

    public int getServiceInfoCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fbf9a75507efec0bb32670d8f58ad259", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fbf9a75507efec0bb32670d8f58ad259");
        }
        // Counts non-null cards only: an order list [a, null, b] and a general list [c] give 2 + 1
        // = 3.
        return getOrderCards().size() + getGeneralCards().size();
    }

    @SuppressWarnings("unchecked")
    public List<OrderCard> getOrderCards() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4fba30b8b60d2f61424dc3337f505e72", 4611686018427387904L)) {
            return (List<OrderCard>) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4fba30b8b60d2f61424dc3337f505e72");
        }
        List<OrderCard> orderCards = null;
        // The stored list is returned itself only when it has at least one entry; a null Data, a
        // null list or an empty list each yield a new ArrayList, so adding to that result never
        // reaches data.
        if (data != null && ListUtils.isNotEmpty(data.orderCards)) {
            orderCards = data.orderCards;
        } else {
            orderCards = new ArrayList<>();
        }
        // removeAll with a singleton of null deletes every null entry; on the stored list this
        // edits data.orderCards in place, so [a, null] becomes [a] for later readers too.
        orderCards.removeAll(Collections.singleton(null));
        return orderCards;
    }

    @SuppressWarnings("unchecked")
    public List<GeneralCard> getGeneralCards() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d07bd8efe8fe7184d08915a3d07bd047", 4611686018427387904L)) {
            return (List<GeneralCard>) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d07bd8efe8fe7184d08915a3d07bd047");
        }
        // Same rules as getOrderCards: the stored list when it is non-empty, otherwise a new empty
        // list, with nulls removed in place.
        List<GeneralCard> generalCards = null;
        if (data != null && ListUtils.isNotEmpty(data.generalCards)) {
            generalCards = data.generalCards;
        } else {
            generalCards = new ArrayList<>();
        }
        generalCards.removeAll(Collections.singleton(null));
        return generalCards;
    }

    public void setCardsList(List<OrderCard> orderCards, List<GeneralCard> generalCards) {
        Object[] objArr = {orderCards, generalCards};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "649d5bbec55947366e2eb3c8b9a56ea4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "649d5bbec55947366e2eb3c8b9a56ea4");
            return;
        }
        // Without a Data object the lists are dropped and nothing changes; the references are
        // stored as given, and null lists later read back as empty through the getters.
        if (data != null) {
            data.orderCards = orderCards;
            data.generalCards = generalCards;
        }
    }

    public boolean isSubDescExsit() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d8e62cddc67954390f7f8ef6689d7265", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d8e62cddc67954390f7f8ef6689d7265");
        }
        // Tests orderDesc on order cards and subDesc on general cards; the first text that
        // TextUtils.isEmpty does not reject returns true, and null and "" both count as empty.
        for (OrderCard card : getOrderCards()) {
            if (card != null && !TextUtils.isEmpty(card.orderDesc)) {
                return true;
            }
        }

        for (GeneralCard card : getGeneralCards()) {
            if (card != null && !TextUtils.isEmpty(card.subDesc)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Response payload; it may be absent and either list may be null, cases the outer getters
     * absorb.
     */
    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;
        public List<OrderCard> orderCards;
        public List<GeneralCard> generalCards;
    }

    /**
     * Plain field holder for one general service card; holdTime and clickToHide stay 0 and false
     * until set.
     */
    public static class GeneralCard {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String cardId;                   //卡片ID
        public String informId;
        public String desc;                     //卡片标题描述
        public String subDesc;                  //卡片副标题描述
        public String btnTitle;                 //按钮文案描述
        public String btnLink;
        public int holdTime;                    // 卡片展现时长
        public String poiName;                  //门店名称
        public String link;
        public String title;
        public String dotColor;
        public String homeServiceCardName;
        public boolean clickToHide;          //点击后是否隐藏 true:点击后消失 false:点击不消失
    }

    @Keep
    public static class OrderCard {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long orderId;
        public String orderNo;
        public String orderDesc;                     //卡片标题描述
        public String orderSubDesc;                     //卡片副标题描述
        public String orderCardName;
        /**
         * Holds one of the OrderCardType values; an unset int is 0, which is not among them.
         */
        @OrderCardType
        public int orderCardType;
        public String poiName;
        public long paymentRemainingTime;
        /**
         * Taken from SntpClock.currentTimeMillis when the object is constructed, so each card
         * records its own creation time.
         */
        public long fetchTime = SntpClock.currentTimeMillis();

        @Override
        public String toString() {
            return "OrderCard{" +
                    "orderId=" + orderId +
                    ", orderNo='" + orderNo + '\'' +
                    ", orderDesc='" + orderDesc + '\'' +
                    ", orderSubDesc='" + orderSubDesc + '\'' +
                    ", orderCardName='" + orderCardName + '\'' +
                    ", orderCardType=" + orderCardType +
                    ", poiName='" + poiName + '\'' +
                    ", paymentRemainingTime=" + paymentRemainingTime +
                    ", fetchTime=" + fetchTime +
                    '}';
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({OrderCardType.ORDER_UN_PAY, OrderCardType.ORDER_CANCELED, OrderCardType.ORDER_PREPARING,
            OrderCardType.DRIVER_HAS_START, OrderCardType.GOODS_IN_THE_DISTRIBUTION, OrderCardType.GOODS_EARLY, OrderCardType.GOODS_LATE,
            OrderCardType.GOODS_HAVE_ARRIVED})
    public @interface OrderCardType {
        int ORDER_UN_PAY = 1; //待支付
        int ORDER_CANCELED = 2; //已取消
        int ORDER_PREPARING = 3; //待配货
        int DRIVER_HAS_START = 4; //骑手已出发
        int GOODS_IN_THE_DISTRIBUTION = 5; //配送中
        int GOODS_EARLY = 6; //提前达
        int GOODS_LATE = 7; //延迟到
        int GOODS_HAVE_ARRIVED = 8; //已经到达
    }
}
