/*
 * Models a response whose data is a list of reminder tips; Data and ReminderTip are plain holders
 * with no logic, so any of their fields may be null.
 */
package com.priratia.xgfe.android.kmall.order.data.resp;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

import java.util.List;

public class KMResRemind extends KMResBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static class ReminderTip {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 文案
         */
        public String content;
        /**
         * 文案中点击跳转的链接
         */
        public String link;
    }

    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;
        public List<ReminderTip> reminderTips;
    }

    public Data data;
}
