package com.priratia.xgfe.android.kmall.backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The back-end stand-in's rules, through plain HTTP calls shaped as the app's Retrofit
 * declarations send them (paths, query names, bodies and the bizlogintoken header).
 */
public class KmallBackendTest {

    private KmallBackend backend;
    private final HttpClient http = HttpClient.newHttpClient();
    private int lastHttpStatus;

    @Before
    public void setUp() throws Exception {
        backend = KmallBackend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private JsonObject call(String method, String pathAndQuery, String token, String json) throws Exception {
        HttpRequest.Builder r = HttpRequest.newBuilder(URI.create(backend.baseUrl() + pathAndQuery))
                .method(method, json == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(json))
                .header("Content-Type", "application/json; charset=UTF-8");
        if (token != null) {
            r.header("bizlogintoken", token);
        }
        HttpResponse<String> resp = http.send(r.build(), HttpResponse.BodyHandlers.ofString());
        lastHttpStatus = resp.statusCode();
        return JsonParser.parseString(resp.body()).getAsJsonObject();
    }

    private JsonObject ok(String method, String pathAndQuery, String token, String json) throws Exception {
        JsonObject res = call(method, pathAndQuery, token, json);
        assertEquals(res.toString(), 200, res.get("code").getAsInt());
        assertEquals(1, res.get("status").getAsInt());
        return res;
    }

    private static int code(JsonObject res) {
        return res.get("code").getAsInt();
    }

    private JsonArray cartItems(String token) throws Exception {
        JsonArray items = new JsonArray();
        ok("GET", "api/cart/item/list", token, null).getAsJsonObject("data").getAsJsonArray("groupList")
                .forEach(g -> items.addAll(g.getAsJsonObject().getAsJsonArray("cartItemList")));
        return items;
    }

    @Test
    public void catalogueCategoriesAndGoodsPages() throws Exception {
        JsonArray first = ok("GET", "api/ka/home/goods/category/first", null, null)
                .getAsJsonObject("data").getAsJsonArray("categoryList");
        assertEquals(2, first.size());
        long cat1 = first.get(0).getAsJsonObject().get("id").getAsLong();
        JsonArray second = ok("GET", "api/ka/home/goods/category/second?cat1Id=" + cat1, null, null)
                .getAsJsonObject("data").getAsJsonArray("categoryList");
        assertEquals(2, second.size());
        assertEquals(404, code(call("GET", "api/ka/home/goods/category/second?cat1Id=999", null, null)));

        JsonObject page1 = ok("POST", "api/ka/home/goods/list", null, "{\"cat1Id\":" + cat1 + ",\"pageSize\":3}")
                .getAsJsonObject("data");
        assertEquals(3, page1.getAsJsonArray("goodsList").size());
        assertTrue(page1.getAsJsonObject("page").get("hasNextPage").getAsBoolean());
        JsonObject page2 = ok("POST", "api/ka/home/goods/list", null, "{\"cat1Id\":" + cat1 + ",\"pageSize\":3,\"taken\":\""
                + page1.getAsJsonObject("page").get("taken").getAsString() + "\"}").getAsJsonObject("data");
        assertEquals(1, page2.getAsJsonArray("goodsList").size());
        assertFalse(page2.getAsJsonObject("page").get("hasNextPage").getAsBoolean());

        // the brand filters come from the goods, and filter the list
        JsonArray filters = ok("GET", "api/ka/home/goods/category/filter?cat1Id=" + cat1, null, null)
                .getAsJsonObject("data").getAsJsonArray("filters");
        String filterId = filters.get(0).getAsJsonObject().get("filterId").getAsString();
        JsonArray filtered = ok("POST", "api/ka/home/goods/list", null, "{\"cat1Id\":" + cat1 + ",\"pageSize\":10,\"filterId\":\""
                + filterId + "\"}").getAsJsonObject("data").getAsJsonArray("goodsList");
        assertEquals(2, filtered.size());
    }

    @Test
    public void cartPerBuyerAddChangeSelectRemove() throws Exception {
        ok("POST", "api/cart/item/add", "buyer-a", "{\"csuId\":1001,\"quantity\":2}");
        ok("POST", "api/cart/item/add", "buyer-a", "{\"csuId\":1001,\"quantity\":1}");
        JsonArray items = cartItems("buyer-a");
        assertEquals(1, items.size());
        assertEquals(3, items.get(0).getAsJsonObject().get("quantity").getAsInt());
        assertEquals(0, cartItems("buyer-b").size());

        // stock bounds an add; an unknown goods and no quantity are refused
        assertEquals(101110, code(call("POST", "api/cart/item/add", "buyer-a", "{\"csuId\":1001,\"quantity\":38}")));
        assertEquals(101110, code(call("POST", "api/cart/item/add", "buyer-a", "{\"csuId\":2002,\"quantity\":1}")));
        assertEquals(404, code(call("POST", "api/cart/item/add", "buyer-a", "{\"csuId\":9,\"quantity\":1}")));
        assertEquals(400, code(call("POST", "api/cart/item/add", "buyer-a", "{\"csuId\":1001,\"quantity\":0}")));

        // stock is shared: once another buyer's order takes it, the item moves to the disabled list
        ok("POST", "api/cart/item/add", "buyer-b", "{\"csuId\":1001,\"quantity\":38}");
        ok("POST", "api/order/create", "buyer-b", "{}");
        JsonObject cart = ok("GET", "api/cart/item/list", "buyer-a", null).getAsJsonObject("data");
        assertEquals(0, cart.getAsJsonArray("enableGroupList").size());
        assertEquals(1, cart.getAsJsonArray("disableList").size());

        long id = items.get(0).getAsJsonObject().get("id").getAsLong();
        ok("POST", "api/cart/item/select", "buyer-a", "{\"selected\":0,\"cartItemId\":" + id + ",\"type\":0}");
        assertFalse(cartItems("buyer-a").get(0).getAsJsonObject().get("selected").getAsBoolean());
        assertEquals(101110, code(call("POST", "api/cart/item/update", "buyer-a", "{\"cartItemList\":[{\"id\":" + id + ",\"quantity\":3}]}")));
        ok("POST", "api/cart/item/update", "buyer-a", "{\"cartItemList\":[{\"id\":" + id + ",\"quantity\":2}]}");
        assertEquals(2, cartItems("buyer-a").get(0).getAsJsonObject().get("quantity").getAsInt());
        ok("POST", "api/cart/item/update", "buyer-a", "{\"cartItemList\":[{\"csuId\":1001,\"quantity\":0}]}");
        assertEquals(0, cartItems("buyer-a").size());
    }

    @Test
    public void previewTotalsBestCouponAndDeliveryMinimum() throws Exception {
        ok("POST", "api/cart/item/add", "t", "{\"csuId\":1004,\"quantity\":4}");
        JsonObject small = ok("POST", "api/cart/preview/calculate", "t", "{}").getAsJsonObject("data");
        assertEquals("10.00", small.get("totalPrice").getAsBigDecimal().toPlainString());
        assertFalse(small.get("canSubmit").getAsBoolean());
        assertEquals(400, code(call("POST", "api/order/create", "t", "{}")));

        ok("POST", "api/cart/item/add", "t", "{\"csuId\":1001,\"quantity\":4}");
        JsonObject big = ok("POST", "api/cart/preview/calculate", "t", "{}").getAsJsonObject("data");
        assertEquals("369.60", big.get("totalPrice").getAsBigDecimal().toPlainString());
        assertEquals("40.00", big.get("discountPrice").getAsBigDecimal().toPlainString());
        assertEquals("329.60", big.get("payPrice").getAsBigDecimal().toPlainString());
        assertTrue(big.get("canSubmit").getAsBoolean());
    }

    @Test
    public void ordersFromCartListedAndCancelled() throws Exception {
        ok("POST", "api/cart/item/add", "t", "{\"csuId\":1001,\"quantity\":2}");
        JsonObject order = ok("POST", "api/order/create", "t", "{}").getAsJsonObject("data");
        assertEquals(1, order.get("status").getAsInt());
        assertEquals("169.80", order.get("total").getAsString());
        assertEquals(0, cartItems("t").size());
        JsonObject goods = ok("POST", "api/ka/home/goods/list", null, "{\"cat2Id\":11,\"pageSize\":1}")
                .getAsJsonObject("data").getAsJsonArray("goodsList").get(0).getAsJsonObject();
        assertEquals(38, goods.get("stock").getAsInt());
        assertEquals(1, ok("GET", "api/buyer/info", "t", null).getAsJsonObject("data")
                .getAsJsonObject("couponCount").get("availableCount").getAsInt());

        long orderId = order.get("id").getAsLong();
        assertEquals(1, ok("POST", "api/order/list", "t", "{\"orderCategory\":1,\"pageNum\":1,\"pageSize\":10}")
                .getAsJsonObject("data").getAsJsonArray("orderList").size());
        JsonObject cancelled = ok("POST", "api/order/cancel", "t", "{\"orderId\":" + orderId + "}").getAsJsonObject("data");
        assertEquals(2, cancelled.get("status").getAsInt());
        assertEquals(400, code(call("POST", "api/order/cancel", "t", "{\"orderId\":" + orderId + "}")));
        assertEquals(0, ok("GET", "api/order/unpay/list", "t", null).getAsJsonObject("data").getAsJsonArray("orderList").size());
        assertEquals(40, ok("POST", "api/ka/home/goods/list", null, "{\"cat2Id\":11,\"pageSize\":1}")
                .getAsJsonObject("data").getAsJsonArray("goodsList").get(0).getAsJsonObject().get("stock").getAsInt());
        assertEquals(2, ok("GET", "api/buyer/info", "t", null).getAsJsonObject("data")
                .getAsJsonObject("couponCount").get("availableCount").getAsInt());

        // buy again puts the cancelled order's goods back in the cart
        ok("POST", "api/cart/order/clone", "t", "{\"orderId\":" + orderId + "}");
        assertEquals(2, cartItems("t").get(0).getAsJsonObject().get("quantity").getAsInt());
    }

    @Test
    public void billingAnswersUnpaidUnlessTheTestSaysOtherwise() throws Exception {
        ok("POST", "api/cart/item/add", "t", "{\"csuId\":2003,\"quantity\":1}");
        long orderId = ok("POST", "api/order/create", "t", "{}").getAsJsonObject("data").get("id").getAsLong();
        String pay = "{\"orderId\":" + orderId + ",\"returnUrl\":\"x\"}";
        assertEquals("unpaid", ok("POST", "api/pay/bill/create", "t", pay).getAsJsonObject("data").get("payStatus").getAsString());
        assertEquals(1, ok("GET", "api/order/unpay/list", "t", null).getAsJsonObject("data").getAsJsonArray("orderList").size());
        // the home page's prompt and order card follow the unpaid order
        assertTrue(ok("GET", "api/home/promptinfo", "t", null).getAsJsonObject("data").get("closingTimeMessage").getAsString().contains("1"));
        assertEquals(1, ok("GET", "api/home/serviceinfo", "t", null).getAsJsonObject("data").getAsJsonArray("orderCards")
                .get(0).getAsJsonObject().get("orderCardType").getAsInt());

        backend.setBillingPays(true);
        assertEquals("paid", ok("POST", "api/pay/bill/create", "t", pay).getAsJsonObject("data").get("payStatus").getAsString());
        assertEquals(400, code(call("POST", "api/pay/bill/create", "t", pay)));
        assertEquals(400, code(call("POST", "api/order/cancel", "t", "{\"orderId\":" + orderId + "}")));
        assertFalse(ok("GET", "api/home/promptinfo", "t", null).has("data"));
    }

    @Test
    public void walletRechargeAndBalancePayment() throws Exception {
        ok("POST", "api/cart/item/add", "t", "{\"csuId\":2003,\"quantity\":1}");
        long orderId = ok("POST", "api/order/create", "t", "{}").getAsJsonObject("data").get("id").getAsLong();
        String pay = "{\"orderId\":" + orderId + ",\"payType\":\"balance\"}";
        assertEquals(101111, code(call("POST", "api/pay/bill/create", "t", pay)));

        JsonObject unpaid = ok("POST", "api/pay/prepayment/create", "t", "{\"amount\":\"500.00\",\"ruleId\":901}").getAsJsonObject("data");
        assertEquals("0.00", unpaid.get("balance").getAsBigDecimal().toPlainString());
        assertEquals("充值待支付", ok("GET", "api/prepayment/recharge/successInfo?timestamp=" + unpaid.get("timestamp").getAsLong(),
                "t", null).getAsJsonObject("data").get("desc").getAsString());
        assertEquals(400, code(call("POST", "api/pay/prepayment/create", "t", "{\"amount\":\"100.00\",\"ruleId\":901}")));

        backend.setBillingPays(true);
        JsonObject paid = ok("POST", "api/pay/prepayment/create", "t", "{\"amount\":\"500.00\",\"ruleId\":901}").getAsJsonObject("data");
        assertEquals("510.00", paid.get("balance").getAsBigDecimal().toPlainString());
        backend.setBillingPays(false);
        assertEquals("paid", ok("POST", "api/pay/bill/create", "t", pay).getAsJsonObject("data").get("payStatus").getAsString());
        assertEquals("458.00", ok("GET", "api/buyer/info", "t", null).getAsJsonObject("data")
                .getAsJsonObject("buyer").get("balance").getAsBigDecimal().toPlainString());
    }

    @Test
    public void addressesChosenAndUpdated() throws Exception {
        JsonArray list = ok("GET", "api/mine/poi/list?pageNum=1&pageSize=1&selectedPoiAddressId=0", "t", null)
                .getAsJsonObject("data").getAsJsonArray("poiList");
        assertEquals(1, list.size());
        ok("POST", "api/buyer/address/chosen", "t", "{\"poiAddressId\":6002}");
        assertEquals(6002, ok("GET", "api/buyer/info", "t", null).getAsJsonObject("data").getAsJsonObject("buyer")
                .getAsJsonObject("defaultPoiVo").get("poiAddressId").getAsLong());
        assertEquals(400, code(call("POST", "api/buyer/contactInfo/address/update", "t", "{\"poiAddressId\":6002,\"recipientTel\":\"12\"}")));
        ok("POST", "api/buyer/contactInfo/address/update", "t", "{\"poiAddressId\":6002,\"recipientName\":\"王五\"}");
        assertEquals("王五", ok("GET", "api/mine/poi/item?customerId=7002", "t", null).getAsJsonObject("data").get("recipientName").getAsString());
        assertEquals(404, code(call("GET", "api/mine/poi/item?customerId=1", "t", null)));
    }

    @Test
    public void configCopyAdvertsAndEnvironment() throws Exception {
        assertEquals(2, ok("GET", "api/cms/config/list?latestUTime=0", null, null).getAsJsonObject("data")
                .getAsJsonArray("configList").size());
        JsonObject newer = ok("GET", "api/cms/config/list?latestUTime=1700000000", null, null).getAsJsonObject("data");
        assertEquals(1, newer.getAsJsonArray("configList").size());
        assertEquals(304, code(call("GET", "api/cms/config/list?latestUTime=" + newer.get("latestUTime").getAsLong(), null, null)));

        JsonObject rules = ok("POST", "api/common/copyWriting/rules", null, "{\"ruleKeys\":[\"walletProtocol\",\"none\"]}").getAsJsonObject("data");
        assertEquals(1, rules.size());

        JsonArray banners = ok("GET", "api/promotion/banner/list/v2/splash?screenWidth=1080&screenHeight=1920", null, null)
                .getAsJsonObject("data").getAsJsonArray("bannerList");
        assertEquals(1, banners.size());
        assertTrue(banners.get(0).getAsJsonObject().get("url").getAsString().contains("1080x1920"));
        assertEquals(400, code(call("GET", "api/promotion/banner/list/splash?screenWidth=0&screenHeight=0", null, null)));

        JsonObject envs = call("GET", "kuailv/kmall/android/environment.json", null, null);
        assertEquals(backend.baseUrl(), envs.getAsJsonArray("data").get(0).getAsJsonObject().get("host").getAsString());
        assertEquals(1, call("GET", "shop/kmall/android/online_config_release.json", null, null)
                .getAsJsonArray("jniCrashDeviceModel").size());
    }

    @Test
    public void uploadedPictureDownloadsBack() throws Exception {
        String body = "--b1\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.jpg\"\r\n\r\nPICTURE\r\n--b1--\r\n";
        HttpResponse<String> up = http.send(HttpRequest.newBuilder(URI.create(backend.baseUrl() + "api/common/uploadPic"))
                .header("Content-Type", "multipart/form-data; boundary=b1")
                .POST(HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.ofString());
        String url = JsonParser.parseString(up.body()).getAsJsonObject().getAsJsonObject("data").get("picUrl").getAsString();
        byte[] down = http.send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofByteArray()).body();
        assertArrayEquals("PICTURE".getBytes(StandardCharsets.UTF_8), down);
    }

    @Test
    public void errorShapesForLoginUnknownPathAndBadRequest() throws Exception {
        JsonObject noLogin = call("GET", "api/buyer/info", null, null);
        assertEquals(402, code(noLogin));
        assertEquals(0, noLogin.get("status").getAsInt());

        JsonObject unknown = call("GET", "api/nothing/here", "t", null);
        assertEquals(404, lastHttpStatus);
        assertEquals(404, code(unknown));
        assertEquals(0, unknown.get("status").getAsInt());
        assertTrue(unknown.get("message").getAsString().length() > 0);

        JsonObject bad = call("POST", "api/kl/token", null, "{not json");
        assertEquals(400, lastHttpStatus);
        assertEquals(400, code(bad));
    }
}
