/*
 * Creates analytics events for the share module and sends them through the shared Statistics
 * channel. Each factory sets the event name, weight 1 and urgent level. withPage or withCid then
 * set the page key and cid, and send chooses the channel write call from the event name and from
 * whether an index is set.
 */
package com.sankuai.android.share.util;

import android.text.TextUtils;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.channel.Channel;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.entity.EventLevel;
import com.meituan.android.common.statistics.entity.EventName;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.common.utils.NumberUtils;

import java.util.Map;

public class StatisticsEvents {

    static {
        PaladinLoader.register(-5529376303885881015L);
    }

    public static ShareEvent createClickEvent(String val_bid, Map<String, Object> val_lab) {
        ShareEvent shareEvent = new ShareEvent(val_bid, val_lab);
        shareEvent.nm = EventName.CLICK;
        shareEvent.weight = 1;
        return shareEvent;
    }

    public static ShareEvent createModelViewEvent(String val_bid, Map<String, Object> val_lab) {
        ShareEvent shareEvent = new ShareEvent(val_bid, val_lab);
        shareEvent.nm = EventName.MODEL_VIEW;
        shareEvent.weight = 1;
        return shareEvent;
    }

    public static class ShareEvent extends EventInfo {

        /**
         * Set to 1 by both factories but not read by send.
         */
        public int weight = 0;
        private String pageKey;

        public ShareEvent(String val_bid, Map<String, Object> val_lab) {
            this.level = EventLevel.URGENT;
            this.val_bid = val_bid;
            // A null label map leaves the field inherited from EventInfo in place.
            if (val_lab != null) {
                this.val_lab = val_lab;
            }
        }

        public ShareEvent withPage(Object page, String cid) {
            this.pageKey = AppUtil.generatePageInfoKey(page);
            this.val_cid = cid;
            return this;
        }

        public ShareEvent withCid(String cid) {
            // Clears any page key set by an earlier withPage, so the event is sent with only the
            // cid.
            this.pageKey = null;
            this.val_cid = cid;
            return this;
        }

        /**
         * Without a Statistics channel the event is dropped. An empty index uses the write calls
         * without an index. Otherwise the index is parsed, and unparsable text such as "x" becomes
         * -1. Page view and page disappear ignore the index. Any other event name sends nothing.
         */
        public void send() {
            Channel channel = Statistics.getChannel();

            if (channel == null) {
                return;
            }

            if (TextUtils.isEmpty(this.index)) {
                if (this.nm == EventName.CLICK) {
                    channel.writeModelClick(pageKey, val_bid, val_lab, val_cid);
                } else if (this.nm == EventName.MODEL_VIEW) {
                    channel.writeModelView(pageKey, val_bid, val_lab, val_cid);
                } else if (this.nm == EventName.PAGE_VIEW) {
                    channel.writePageView(pageKey, val_cid, val_lab);
                } else if (this.nm == EventName.PAGE_DISAPPEAR) {
                    channel.writePageDisappear(pageKey, val_cid);
                }
            } else {
                int idx = -1;
                try {
                    idx = NumberUtils.parseInt(this.index, -1);
                }catch (Exception e){
                }
                if (this.nm == EventName.CLICK) {
                    channel.writeModelClick(pageKey, val_bid, val_lab, val_cid, idx);
                } else if (this.nm == EventName.MODEL_VIEW) {
                    channel.writeModelView(pageKey, val_bid, val_lab, val_cid, idx);
                } else if (this.nm == EventName.PAGE_VIEW) {
                    channel.writePageView(pageKey, val_cid, val_lab);
                } else if (this.nm == EventName.PAGE_DISAPPEAR) {
                    channel.writePageDisappear(pageKey, val_cid);
                }
            }
        }
    }
}
