/*
 * Checks how the Gson-read cart list answer is turned by createKMResShoppingCart into the
 * KMResShoppingCart shape, how the selected coupon is picked, and that its data survives a Parcel
 * round trip. Each test builds its answer from a JSON literal, so every expected value can be
 * traced back to that string.
 */
package com.priratia.xgfe.android.kmall.cart.data.resp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.google.gson.Gson;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.KMResShoppingCart;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.KMShoppingCart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cart list answer turned into the cart shape the rest of the app reads. */
@RunWith(RobolectricTestRunner.class)
public class CartListResponseDataTest {

    @Test
    public void enabledGroupsComeFirstThenTheDisabledGoodsAndASuitGivesOneItemPerGoods() {
        // The enabled group holds one plain goods and one suit whose goods list has a null between
        // two goods; the disabled list holds one goods.
        String json = "{\"code\":0,\"data\":{\"toastMessage\":\"t\","
                + "\"couponInfo\":{\"selectedCouponIds\":[31,32]},"
                + "\"enableGroupList\":[{\"cartItemList\":["
                + "{\"goodsItem\":{\"cartItemId\":1,\"csuId\":11,\"quantity\":2}},"
                + "{\"suitItem\":{\"goodsList\":[{\"cartItemId\":2,\"csuId\":12},null,{\"cartItemId\":3,\"csuId\":13}]}}]}],"
                + "\"disableList\":[{\"goodsItem\":{\"cartItemId\":9,\"csuId\":19,\"quantity\":1}}]}}";
        CartListResponseData answer = new Gson().fromJson(json, CartListResponseData.class);

        KMResShoppingCart cart = answer.createKMResShoppingCart();

        assertEquals("t", cart.data.toastMessage);
        // Two carts: the enabled group first, then the disabled goods as a cart of their own.
        assertEquals(2, cart.data.shoppingCartList.size());
        KMShoppingCart enabled = cart.data.shoppingCartList.get(0);
        // Three items: cart item 1 from the plain row, then 2 and 3 from the suit, so the null
        // suit entry gives no item and index 2 is cart item 3.
        assertEquals(3, enabled.cartItemList.size());
        assertEquals(Long.valueOf(1), enabled.cartItemList.get(0).id);
        assertEquals(2, enabled.cartItemList.get(0).quantity);
        assertEquals(Long.valueOf(3), enabled.cartItemList.get(2).id);
        assertEquals(Long.valueOf(9), cart.data.shoppingCartList.get(1).cartItemList.get(0).id);
        // Of the selected coupon ids 31 and 32, the first one is reported.
        assertEquals(31L, answer.getSelectedCouponId());
    }

    @Test
    public void anAnswerWithoutDataGivesAnEmptyCartAndNoCoupon() {
        CartListResponseData answer = new Gson().fromJson("{\"code\":0}", CartListResponseData.class);

        KMResShoppingCart cart = answer.createKMResShoppingCart();

        assertTrue(cart.data.shoppingCartList == null || cart.data.shoppingCartList.isEmpty());
        // Without a data object the conversion still gives a data holder, and -1 marks that no
        // coupon is selected.
        assertEquals(-1L, answer.getSelectedCouponId());
    }

    @Test
    public void aParceledCartKeepsTheDisabledCountAndTheGoodsStatistics() {
        String json = "{\"code\":0,\"data\":{\"showDisableGoodsNum\":3,\"enableGroupList\":[{\"cartItemList\":["
                + "{\"goodsItem\":{\"cartItemId\":1,\"csuId\":11,\"statistics\":{\"warehouseId\":\"w7\"}}}]}]}}";
        Parcel parcel = Parcel.obtain();
        // writeParcelable records the class, so readParcelable needs a class loader that can find
        // CartListResponseData.
        parcel.writeParcelable(new Gson().fromJson(json, CartListResponseData.class), 0);
        parcel.setDataPosition(0);

        CartListResponseData copy = parcel.readParcelable(CartListResponseData.class.getClassLoader());
        parcel.recycle();

        assertEquals(3, copy.data.showDisableGoodsNum);
        // The warehouse id nested in the goods statistics must survive the trip, read back through
        // getReportWarehouseId.
        assertEquals("w7", copy.data.enableGroupList.get(0).cartItemList.get(0).goodsItem.getReportWarehouseId());
    }
}
