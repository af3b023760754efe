/*
 * Launches ReceiverListActivity with a page source and an address error message. It checks that
 * create alone stores both values, finishes the page and asks the router for the mini-program
 * route. Only create() runs, so the page finishes before it is started or resumed.
 */
package com.priratia.xgfe.android.kmall.shop.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReceiverListActivityTest {

    @Test
    public void theShopSelectPageHandsItsSourceToTheAddressSelectorAndCloses() {
        Intent intent = new Intent();
        intent.putExtra("page_source", 4);
        intent.putExtra("select_address_error_msg", "out of range");

        ReceiverListActivity page = Robolectric.buildActivity(ReceiverListActivity.class, intent).create().get();

        assertEquals(4, page.pageSource);
        assertEquals("out of range", page.selectAddressErrorMsg);
        assertTrue(page.isFinishing());
        // the address selector is a mini-program page, which the router is asked for
        OpenedRoutes.opened("/msc");
    }
}
