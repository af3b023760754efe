package com.priratia.xgfe.android.kmall.repo.http;

import java.util.List;

/**
 * The older version's refund detail of an order: its state, the refund's reason, amount and
 * channel, and the refund's steps.
 */
public class KMRefundDetail extends KMResBase {

    public Data data;

    public static class Data {
        public String statusTitle;
        public String updateTime;
        /** 2: the refund's second flow (its steps are drawn as that flow's). */
        public int statusFlowType;
        public String discountsDesc;
        public String refundReason;
        public String refundPrice;
        public String refundChannel;
        public List<KMRefundFlowData> flowList;

        public String getStatusTitle() {
            return statusTitle;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public int getStatusFlowType() {
            return statusFlowType;
        }

        public String getDiscountsDesc() {
            return discountsDesc;
        }

        public String getRefundReason() {
            return refundReason;
        }

        public String getRefundPrice() {
            return refundPrice;
        }

        public String getRefundChannel() {
            return refundChannel;
        }

        public List<KMRefundFlowData> getFlowList() {
            return flowList;
        }
    }
}
