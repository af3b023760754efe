/*
 * Response carrying delivery options as nested lists. Data holds deliveryCalendar entries, and
 * each entry has a deliveryDate string plus its deliveryTimeList. Each item in that list pairs a
 * deliveryTime with a deliveryProduct. Every field maps through SerializedName to the JSON key of
 * the same name, and dates and times stay plain strings.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class KMResDeliveryTime extends KMResBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("data")
    public Data data;

    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("deliveryCalendar")
        public List<DeliveryCalendar> deliveryCalendar;

        public static class DeliveryCalendar {
            public static ChangeQuickRedirect changeQuickRedirect;
            @SerializedName("deliveryDate")
            public String deliveryDate;
            @SerializedName("deliveryTimeList")
            public List<DeliveryTimeInfo> deliveryTimeList;

            public static class DeliveryTimeInfo {
                public static ChangeQuickRedirect changeQuickRedirect;
                @SerializedName("deliveryProduct")
                public String deliveryProduct;
                @SerializedName("deliveryTime")
                public String deliveryTime;
            }
        }
    }


}
