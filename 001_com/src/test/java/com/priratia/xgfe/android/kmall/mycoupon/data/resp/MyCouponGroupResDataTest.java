/*
 * Parses MyCouponGroupResData JSON with Gson and checks two things about its data:
 * bindExtraInfoToSubNodes copying each group's shop id and enabled state onto its coupons, and
 * hasCouponList counting either group list. The JSON includes a null group and a null coupon, so
 * binding has to pass over them without failing.
 */
package com.priratia.xgfe.android.kmall.mycoupon.data.resp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.priratia.xgfe.android.kmall.mycoupon.data.bean.MyCouponGroupData;
import com.priratia.xgfe.android.kmall.mycoupon.data.bean.MyCouponItemData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyCouponGroupResDataTest {

    /**
     * Returns only the inner data object; the outer code is parsed but never checked.
     */
    private static MyCouponGroupResData.Data parse(String json) {
        return new Gson().fromJson(json, MyCouponGroupResData.class).data;
    }

    @Test
    public void groupsHandTheirShopAndUsabilityToTheirCoupons() {
        // The enabled group's first coupon carries its own poiAddressId 5, yet after binding it
        // reports 11, its group's id, so binding overwrites the coupon's value rather than filling
        // a gap.
        MyCouponGroupResData.Data data = parse("{\"code\":0,\"data\":{"
                + "\"couponGroup\":[{\"poiAddressId\":11,\"poiCouponList\":[{\"poiAddressId\":5},null]},null],"
                + "\"disableGroup\":[{\"poiAddressId\":22,\"poiCouponList\":[{}]}]}}");
        assertTrue(data.hasCouponList());

        // Passed true here and false in the empty case; neither test checks what the flag changes.
        data.bindExtraInfoToSubNodes(true);

        MyCouponGroupData enabled = data.couponGroup.get(0);
        MyCouponItemData usable = enabled.poiCouponList.get(0);
        assertTrue(enabled.isInEnableGroupList());
        assertEquals(11, usable.getPoiAddressId());
        assertTrue(usable.isUsableState());

        MyCouponGroupData disabled = data.disableGroup.get(0);
        MyCouponItemData unusable = disabled.poiCouponList.get(0);
        assertFalse(disabled.isInEnableGroupList());
        assertEquals(22, unusable.getPoiAddressId());
        assertFalse(unusable.isUsableState());
    }

    @Test
    public void onlyDisabledGroupsStillCountAsCouponsAndNoGroupsDoNot() {
        // Only a disabled group, even an empty one, still counts as having coupons, while an empty
        // couponGroup with no disableGroup does not.
        assertTrue(parse("{\"data\":{\"disableGroup\":[{}]}}").hasCouponList());
        MyCouponGroupResData.Data empty = parse("{\"data\":{\"couponGroup\":[]}}");
        assertFalse(empty.hasCouponList());
        // nothing to bind: a page without groups must not fail
        empty.bindExtraInfoToSubNodes(false);
    }
}
