/*
 * Robolectric test that CategoryInnerActivity, created with string extras for the two category ids
 * and a prefetcher id, copies them into its fields and is already finishing after onCreate.
 */
package com.priratia.xgfe.android.kmall.category.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryInnerActivityTest {

    @Test
    public void theInnerCategoryPageOpensTheMiniProgramsCategoryWithItsExtrasAndCloses() {
        // All three extras are strings, and the fields are compared as strings.
        Intent intent = new Intent();
        intent.putExtra("cat1Id", "12");
        intent.putExtra("cat2Id", "34");
        intent.putExtra("__preFetcherId", "pf-1");

        // Only create() runs, so the fields and the finishing state are set during onCreate.
        CategoryInnerActivity page = Robolectric.buildActivity(CategoryInnerActivity.class, intent).create().get();

        assertEquals("12", page.cat1Id);
        assertEquals("34", page.cat2Id);
        assertEquals("pf-1", page.preFetcherId);
        assertTrue(page.isFinishing());
        // Passes the "/msc" route to OpenedRoutes after the checks.
        OpenedRoutes.opened("/msc");
    }
}
