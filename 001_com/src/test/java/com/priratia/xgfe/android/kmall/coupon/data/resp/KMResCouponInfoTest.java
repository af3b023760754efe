/*
 * Parses a Coupon from JSON that holds only couponName, sets useBTime by hand and round-trips the
 * coupon through a Parcel, so that the null end date and null price must come back null rather
 * than failing or turning into values.
 */
package com.priratia.xgfe.android.kmall.coupon.data.resp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class KMResCouponInfoTest {

    @Test
    public void aCouponWithoutAnEndDateOrPriceTravelsInAParcel() {
        KMResCouponInfo.Coupon coupon = new Gson().fromJson("{\"couponName\":\"满100减10\"}", KMResCouponInfo.Coupon.class);
        coupon.useBTime = new Date(1700000000000L);
        Parcel parcel = Parcel.obtain();
        coupon.writeToParcel(parcel, 0);
        // Reading starts from wherever the data position is, so it is rewound to 0 after writing.
        parcel.setDataPosition(0);

        KMResCouponInfo.Coupon back = KMResCouponInfo.Coupon.CREATOR.createFromParcel(parcel);
        // The name is non-ASCII text, so it also checks that the string survives the parcel
        // intact.
        assertEquals("满100减10", back.couponName);
        assertEquals(coupon.useBTime, back.useBTime);
        assertNull(back.useETime);
        assertNull(back.couponPrice);
    }
}
