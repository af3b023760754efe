/*
 * Checks when CartNewRecommendGroupData marks itself invalid for one list of eight goods under
 * different constructor arguments.
 */
package com.priratia.xgfe.android.kmall.cart.data.bean;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.priratia.xgfe.android.kmall.repo.http.KMGoodsList;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class CartNewRecommendGroupDataTest {

    @Test
    public void aRecommendRowOfThreeIsShownOnlyWhenTheListFillsItsRealColumns() {
        List<KMGoodsList> eight = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            eight.add(new KMGoodsList());
        }

        // With eight goods a second argument of 1 is valid and 2 is invalid, a third argument of 2
        // makes 2 valid, and 3 with a third argument of 1 is invalid.
        assertFalse(new CartNewRecommendGroupData(eight, 1).inValid());
        assertTrue(new CartNewRecommendGroupData(eight, 2).inValid());
        assertFalse(new CartNewRecommendGroupData(eight, 2, 2).inValid());
        assertTrue(new CartNewRecommendGroupData(eight, 3, 1).inValid());
    }
}
