// Stand-in for the Yoda verification SDK's ActionTracker (not served): the page and action data a Yoda view reports with.
package com.meituan.android.yoda.model;

import android.os.SystemClock;
import android.util.Log;

public class ActionTracker {
    private final YodaViewConfig config;

    private ActionTracker(YodaViewConfig config) {
        this.config = config;
    }

    /** A tracker for one action of a page, described by the config. */
    public static ActionTracker from(YodaViewConfig config) {
        return new ActionTracker(config);
    }

    /** The analytics service can't be had: the action is only logged. */
    public void report() {
        Log.d("YodaTracker", config.getPageCid() + " " + config.getBid() + " " + config.getRequestCode());
    }

    public interface YodaViewConfig {
        YodaViewConfig withBid(String bid);

        String getBid();

        YodaViewConfig withConfirmType(int confirmType);

        int getConfirmType();

        YodaViewConfig withRequestCode(String requestCode);

        String getRequestCode();

        long getPageDuration();

        YodaViewConfig withAction(String action);

        String getAction();

        YodaViewConfig withPageCid(String pageCid);

        String getPageCid();

        YodaViewConfig withPageInfoKey(String pageInfoKey);

        String getPageInfoKey();
    }

    /** Holds what is set; the page duration counts from its creation. */
    public static class YodaViewConfigImpl implements YodaViewConfig {
        private final long createdAt = SystemClock.elapsedRealtime();
        private String bid;
        private int confirmType;
        private String requestCode;
        private String action;
        private String pageCid;
        private String pageInfoKey;

        @Override
        public YodaViewConfig withBid(String bid) {
            this.bid = bid;
            return this;
        }

        @Override
        public String getBid() {
            return bid;
        }

        @Override
        public YodaViewConfig withConfirmType(int confirmType) {
            this.confirmType = confirmType;
            return this;
        }

        @Override
        public int getConfirmType() {
            return confirmType;
        }

        @Override
        public YodaViewConfig withRequestCode(String requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        @Override
        public String getRequestCode() {
            return requestCode;
        }

        @Override
        public long getPageDuration() {
            return SystemClock.elapsedRealtime() - createdAt;
        }

        @Override
        public YodaViewConfig withAction(String action) {
            this.action = action;
            return this;
        }

        @Override
        public String getAction() {
            return action;
        }

        @Override
        public YodaViewConfig withPageCid(String pageCid) {
            this.pageCid = pageCid;
            return this;
        }

        @Override
        public String getPageCid() {
            return pageCid;
        }

        @Override
        public YodaViewConfig withPageInfoKey(String pageInfoKey) {
            this.pageInfoKey = pageInfoKey;
            return this;
        }

        @Override
        public String getPageInfoKey() {
            return pageInfoKey;
        }
    }
}
