/*
 * Models a response carrying a reported flag and a list of OrderQuestion entries, each a question
 * text with an action URL.
 */
package com.priratia.xgfe.android.kmall.order.data.resp;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

import java.util.List;

public class KMResOrderQuestion extends KMResBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;
        public boolean reported;
        public List<OrderQuestion> questionList;
    }

    public Data data;
}
