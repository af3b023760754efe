package com.priratia.xgfe.android.kmall.repo.vo.config;

import com.google.gson.annotations.SerializedName;

/**
 * The operations an order offers (pay, cancel, buy again ...), as its buttons show them.
 */
public class OrderOrderOperation {

    public static class Operation {
        @SerializedName("title")
        public String title;

        /** The operation's code, which the buttons' click handlers switch on. */
        @SerializedName("operate")
        public int operate;

        public Operation(String title, int operate) {
            this.title = title;
            this.operate = operate;
        }

        public String getTitle() {
            return title;
        }

        public int getOperate() {
            return operate;
        }
    }
}
