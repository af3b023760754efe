/*
 * Holds two map points for an order, receiveInfo and deliveryInfo, each a PoiInfo with boxed
 * coordinates, and turns them into LatLng values. getShopLatLng reads receiveInfo and
 * getDriverLatLng reads deliveryInfo. Each returns null unless its PoiInfo exists and has both
 * coordinates, and isEmpty is true when either point fails that test. Both LatLng getters first
 * let PatchProxy supply the result.
 */
package com.priratia.xgfe.android.kmall.order.data.resp;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.priratia.xgfe.android.common.proguard.KeepIt;

@KeepIt
public class OrderMapInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("receiveInfo")
    public PoiInfo receiveInfo;

    @SerializedName("deliveryInfo")
    public PoiInfo deliveryInfo;

    /**
     * Has no SerializedName and no accessor here, is left out of toString, and starts at 0.
     */
    public float mapVisibleHeight;

    public PoiInfo getReceiveInfo() {
        return receiveInfo;
    }

    public void setReceiveInfo(PoiInfo receiveInfo) {
        this.receiveInfo = receiveInfo;
    }

    public PoiInfo getDeliveryInfo() {
        return deliveryInfo;
    }

    public void setDeliveryInfo(PoiInfo deliveryInfo) {
        this.deliveryInfo = deliveryInfo;
    }

    @Override
    public String toString() {
        // Nested values use PoiInfo.toString; a null point prints as bare null.
        return "{\"OrderMapInfo\":{\"receiveInfo\":" + receiveInfo + ", \"deliveryInfo\":" + deliveryInfo + "}}";
    }

    public LatLng getDriverLatLng() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "be3ba0869fa2a846830991a754bdb4e0",
                4611686018427387904L)) {
            return (LatLng) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "be3ba0869fa2a846830991a754bdb4e0");
        }
        // This check must come first: latitude and longitude are Double, and passing a null one to
        // LatLng would throw NullPointerException on unboxing.
        if (deliveryInfo == null || deliveryInfo.isEmpty()) {
            return null;
        }
        return new LatLng(deliveryInfo.latitude, deliveryInfo.longitude);
    }

    public LatLng getShopLatLng() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "73f378f63ae8e8c070dddf6ea02b4551",
                4611686018427387904L)) {
            return (LatLng) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "73f378f63ae8e8c070dddf6ea02b4551");
        }
        // Example: a receiveInfo with latitude 31.2 and a null longitude counts as empty, so null
        // is returned instead of a LatLng.
        if (receiveInfo == null || receiveInfo.isEmpty()) {
            return null;
        }
        return new LatLng(receiveInfo.latitude, receiveInfo.longitude);
    }

    public boolean isEmpty() {
        // The checks short-circuit in order, so each PoiInfo.isEmpty call runs only on a non-null
        // point; one missing coordinate on either side makes the whole map info empty.
        return receiveInfo == null || deliveryInfo == null || receiveInfo.isEmpty() || deliveryInfo.isEmpty();
    }

    @KeepIt
    public static class PoiInfo {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("poiName")
        public String poiName;

        @SerializedName("title")
        public String title;

        /**
         * Boxed Double, so a missing coordinate stays null rather than 0.0, which is what isEmpty
         * relies on.
         */
        @SerializedName("latitude")
        public Double latitude;

        @SerializedName("longitude")
        public Double longitude;

        @SerializedName("distance")
        public String distance;

        public String getPoiName() {
            return poiName;
        }

        public void setPoiName(String poiName) {
            this.poiName = poiName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Double getLatitude() {
            return latitude;
        }

        public void setLatitude(Double latitude) {
            this.latitude = latitude;
        }

        public Double getLongitude() {
            return longitude;
        }

        public void setLongitude(Double longitude) {
            this.longitude = longitude;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        /**
         * 表示是否只有标题
         */
        public boolean onlyTitle;

        public boolean isOnlyTitle() {
            return onlyTitle;
        }

        public void setOnlyTitle(boolean onlyTitle) {
            this.onlyTitle = onlyTitle;
        }

        @Override
        public String toString() {
            // Omits poiName; every value, null included, is wrapped in quotes, so a null title
            // prints as "null".
            return "{\"PoiInfo\":{\"title\":\"" + title + "\", \"latitude\":\""
                    + latitude + "\", \"longitude\":\"" + longitude + "\", \"distance\":\""
                    + distance + "\", \"onlyTitle\":\"" + onlyTitle + "\"}}";
        }

        public boolean isEmpty() {
            // Only the coordinates decide emptiness, so a point with a title but no coordinates is
            // empty.
            return latitude == null || longitude == null;
        }
    }
}
