/*
 * Starts the search page with a keyword extra, then checks that it reads the keyword, finishes
 * during create and opens the /msc route.
 */
package com.priratia.xgfe.android.kmall.search.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void theSearchPageForwardsToTheMiniProgramsSearchAndCloses() {
        Intent intent = new Intent();
        intent.putExtra("keyword", "rice");

        // Only create is driven, so reading the keyword, forwarding and finishing all happen
        // inside onCreate.
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class, intent).create().get();

        assertEquals("rice", page.keyword);
        assertTrue(page.isFinishing());
        OpenedRoutes.opened("/msc");
    }
}
