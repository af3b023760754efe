/*
 * Checks CartActivityInfoData, a cart promotion row read by Gson, in two ways: converting it with
 * createKMActivityInfo into a KMActivityInfo, and sending it through a real Parcel, which
 * Robolectric supplies, using writeToParcel and CREATOR.
 */
package com.priratia.xgfe.android.kmall.cart.data.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.google.gson.Gson;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.KMActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CartActivityInfoDataTest {

    @Test
    public void cartPromotionRowBecomesTheCartsActivityWithItsGift() {
        CartActivityInfoData row = new Gson().fromJson("{\"activityId\":7,\"activityType\":2,"
                + "\"actionName\":\"change\",\"title\":\"buy 2 get 1\",\"subTitle\":\"sub\","
                + "\"giftGoods\":{\"csuId\":99,\"quantity\":1,\"spuTitle\":\"gift\",\"enable\":true}}",
                CartActivityInfoData.class);

        // JSON fields map one to one onto the result; no package info is given, so pkgInfo stays
        // null while the nested gift is carried over field by field.
        KMActivityInfo info = row.createKMActivityInfo();

        assertEquals(Long.valueOf(7), info.activityId);
        assertEquals(Integer.valueOf(2), info.activityType);
        assertEquals("buy 2 get 1", info.title);
        assertEquals("change", info.actionName);
        assertNull(info.pkgInfo);
        assertEquals(Long.valueOf(99), info.giftGoods.csuId);
        assertEquals("gift", info.giftGoods.spuTitle);
        assertTrue(info.giftGoods.enable);
    }

    @Test
    public void rowWithoutGiftGivesAnEmptyGiftAndKeepsNullIdsThroughAParcel() {
        CartActivityInfoData row = new CartActivityInfoData();
        row.title = "t";
        // A row without a gift still converts to a non-null giftGoods, left empty with a null
        // csuId.
        assertNotNull(row.createKMActivityInfo().giftGoods);
        assertNull(row.createKMActivityInfo().giftGoods.csuId);

        Parcel parcel = Parcel.obtain();
        row.writeToParcel(parcel, 0);
        // Parcel reads start at the current data position, which sits after the written bytes, so
        // it is reset to 0 first; null boxed ids and a null gift must come back null, not as zero.
        parcel.setDataPosition(0);
        CartActivityInfoData copy = CartActivityInfoData.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertNull(copy.activityId);
        assertNull(copy.activityType);
        assertNull(copy.giftGoods);
        assertEquals("t", copy.title);
    }
}
