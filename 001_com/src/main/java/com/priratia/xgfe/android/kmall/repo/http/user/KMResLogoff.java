/*
 * Response model for a logoff check. Its Data carries an allowCooperation flag, a POI name, and
 * message and suggest texts.
 */
package com.priratia.xgfe.android.kmall.repo.http.user;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

public class KMResLogoff extends KMResBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        b.c(-4267618744991614612L);
    }
    public Data data;
    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Primitive, so a missing key reads as false.
         */
        public boolean allowCooperation;
        public String poiName;
        public String message;
        public String suggest;
    }
}
