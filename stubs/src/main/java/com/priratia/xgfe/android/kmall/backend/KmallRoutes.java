// Stand-in for the app's back end (see KmallBackend): the endpoints that the app's Retrofit
// declarations and its interceptors name, each computed from the request and the server's state.
package com.priratia.xgfe.android.kmall.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import com.priratia.xgfe.android.kmall.backend.KmallBackend.ApiError;
import com.priratia.xgfe.android.kmall.backend.KmallBackend.Buyer;
import com.priratia.xgfe.android.kmall.backend.KmallBackend.CartItem;
import com.priratia.xgfe.android.kmall.backend.KmallBackend.Coupon;
import com.priratia.xgfe.android.kmall.backend.KmallBackend.Order;
import com.priratia.xgfe.android.kmall.backend.KmallBackend.Recharge;
import com.priratia.xgfe.android.kmall.backend.KmallBackend.Req;

import static com.priratia.xgfe.android.kmall.backend.KmallBackend.BAD_REQUEST;
import static com.priratia.xgfe.android.kmall.backend.KmallBackend.BALANCE_PAY_ERROR;
import static com.priratia.xgfe.android.kmall.backend.KmallBackend.CONFIG_NO_UPDATE;
import static com.priratia.xgfe.android.kmall.backend.KmallBackend.NOT_FOUND;
import static com.priratia.xgfe.android.kmall.backend.KmallBackend.ORDER_CANCELED;
import static com.priratia.xgfe.android.kmall.backend.KmallBackend.ORDER_CLONE_SHORT;
import static com.priratia.xgfe.android.kmall.backend.KmallBackend.ORDER_PAID;
import static com.priratia.xgfe.android.kmall.backend.KmallBackend.ORDER_UNPAID;
import static com.priratia.xgfe.android.kmall.backend.KmallBackend.OUT_OF_STOCK;

final class KmallRoutes {

    private final KmallBackend b;
    private final JsonObject cat;

    private KmallRoutes(KmallBackend backend) {
        this.b = backend;
        this.cat = backend.catalogue();
    }

    static void register(KmallBackend backend) {
        KmallRoutes r = new KmallRoutes(backend);
        // KMallApiRepo
        backend.route("GET", "/api/register/check/open", r::registerSwitch);
        backend.route("POST", "/api/kl/token", r::shareToken);
        backend.route("GET", "/api/buyer/bd/info", r::bdInfo);
        backend.route("POST", "/api/common/copyWriting/rules", r::cmsRules);
        backend.route("GET", "/api/buyer/offline/info", r::logoffInfo);
        backend.route("GET", "/api/common/gis/getByCoordinate", r::coordinate);
        // KMGeoCoder (the location service's reverse geocoding)
        backend.route("GET", "/locate/v2/rgeo", r::reverseGeocode);
        backend.route("GET", "/api/ab/strategy", r::abStrategy);
        backend.route("GET", "/api/cms/config/list", r::configList);
        backend.route("GET", "/api/buyer/info", r::buyerInfo);
        backend.route("GET", "/api/buyer/wx/bindInfo", r::wxBindInfo);
        backend.route("GET", "/api/user/rules", r::userRules);
        backend.route("GET", "/api/common/city/list", r::cityList);
        backend.route("GET", "/api/promotion/banner/list/splash", r::splash);
        backend.route("GET", "/api/promotion/banner/list/v2/splash", r::splash);
        backend.route("GET", "/api/prepayment/recharge/successInfo", r::rechargeSuccessInfo);
        backend.route("POST", "/api/pay/wallet/fetchJumpUrl", r::walletJumpUrl);
        backend.route("GET", "/api/prepayment/useRule", r::useRule);
        backend.route("POST", "/api/cms/pushtoken/report", r::pushTokenReport);
        backend.route("POST", "/api/cms/pushtoken/unbind", r::pushTokenUnbind);
        backend.route("GET", "/api/mine/poi/list", r::poiList);
        backend.route("GET", "/api/mine/poi/item", r::poiItem);
        backend.route("GET", "/api/onlineService/entrance", r::onlineService);
        backend.route("GET", "/merchants/registered", r::merchantRegistered);
        backend.route("POST", "/api/goods/notice/subscribe", r::subscribeNotice);
        // KAMainApiRepo
        backend.route("GET", "/api/home/serviceinfo", r::serviceInfo);
        backend.route("GET", "/api/ka/home/guide/list", r::guideList);
        backend.route("GET", "/api/home/promptinfo", r::promptInfo);
        backend.route("GET", "/api/ka/home/goods/category/first", r::firstCategory);
        backend.route("GET", "/api/ka/home/goods/category/second", r::secondCategory);
        backend.route("GET", "/api/ka/home/goods/category/filter", r::categoryFilterWithAll);
        backend.route("POST", "/api/ka/home/goods/list", r::categoryGoodsList);
        // ContinuousBuyViewModel
        backend.route("GET", "/api/promotion/continuousBuy/info", r::continuousBuy);
        // CouponModel
        backend.route("POST", "/api/mine/coupon/read", r::couponRead);
        // PreloadHomeApiRepo
        backend.route("GET", "/api/home/skin", r::skin);
        backend.route("GET", "/api/home/category/list", r::kingKongList);
        backend.route("GET", "/api/home/middle/show", r::middleShow);
        backend.route("GET", "/api/shepherd/shelf/home/column/list", r::columnList);
        backend.route("POST", "/api/home/goods/list/feed", r::homeFeed);
        // DownloadApiRepo (downloads are GET /files/{id}, served by KmallBackend)
        backend.route("POST", "/api/common/uploadPic", r::uploadPic);
        // EnvViewModel (both versions) and OnlineConfigManager
        backend.route("GET", "/kuailv/kmall/android/environment.json", r::environments);
        backend.route("GET", "/mall/kmall/android/environment.json", r::environments);
        backend.route("GET", "/shop/kmall/android/online_config_release.json", req -> r.cat.get("onlineConfig"));
        backend.route("GET", "/shop/kmall/android/online_config_test.json", req -> r.cat.get("onlineConfig"));
        // UpgradeManager (the app-update SDK's check): the latest version record
        backend.route("GET", "/api/app/version/latest", req -> backend.latestVersion());
        // Cart, order, pay and address paths that the app's interceptors name
        backend.route("GET", "/api/cart/item/list", r::cartList);
        backend.route("POST", "/api/cart/item/list", r::cartList);
        backend.route("POST", "/api/cart/item/add", r::cartAdd);
        backend.route("POST", "/api/cart/item/update", r::cartUpdate);
        backend.route("POST", "/api/cart/item/select", r::cartSelect);
        backend.route("POST", "/api/cart/item/delete", r::cartDelete);
        backend.route("POST", "/api/cart/preview/calculate", r::cartPreview);
        backend.route("POST", "/api/cart/order/clone", r::cartOrderClone);
        backend.route("POST", "/api/order/create", r::orderCreate);
        backend.route("GET", "/api/order/list", r::orderList);
        backend.route("POST", "/api/order/list", r::orderList);
        backend.route("GET", "/api/order/unpay/list", r::unpaidOrderList);
        backend.route("GET", "/api/order/cancel/reason/list", r::cancelReasons);
        backend.route("GET", "/api/order/virtualNumber/rule", r::virtualNumberRule);
        backend.route("POST", "/api/order/cancel", r::orderCancel);
        backend.route("POST", "/api/pay/bill/create", r::payBill);
        backend.route("POST", "/api/aftersale/application/create", r::afterSaleCreate);
        backend.route("POST", "/api/pay/status/notify", r::payStatus);
        backend.route("POST", "/api/pay/prepayment/create", r::recharge);
        backend.route("GET", "/api/buyer/address/list", r::addressList);
        backend.route("POST", "/api/buyer/address/chosen", r::addressChosen);
        backend.route("POST", "/api/buyer/contactInfo/address/update", r::addressUpdate);
        // KMallApiRepo: receiver detail, after-sale detail, my coupons, cart coupon choice
        backend.route("GET", "/api/buyer/address/item", r::addressItem);
        backend.route("GET", "/api/aftersale/detail", r::afterSaleDetail);
        backend.route("GET", "/api/mine/coupon/list", r::myCouponList);
        backend.route("POST", "/api/cart/coupon/use", r::cartCouponUse);
        backend.route("GET", "/api/mine/info", r::mineInfo);
        backend.route("GET", "/api/mine/banner", r::mineBanner);
        backend.route("GET", "/api/message/badge", r::messageBadge);
        backend.route("GET", "/api/mine/store/detail", r::storeDetail);
        backend.route("GET", "/api/mine/settings", r::settings);
        backend.route("GET", "/api/search/preset/words", r::presetSearchWords);
        backend.route("POST", "/api/prepayment/password/verify", r::verifyPayPassword);
        r.registerCartChoices(backend);
    }

    // region user, shop, config and copy

    private JsonElement registerSwitch(Req req) {
        String cityId = req.q("cityId");
        JsonObject city = cityById(cityId == null || cityId.isEmpty() ? Long.MIN_VALUE : req.longParam("cityId", 0));
        JsonObject data = new JsonObject();
        data.addProperty("openRegister", city != null && city.get("openRegister").getAsBoolean());
        return data;
    }

    private JsonElement shareToken(Req req) {
        String appname = req.bodyString("appname");
        if (appname == null || appname.isEmpty()) {
            throw new ApiError(BAD_REQUEST, "缺少参数: appname", 400);
        }
        long owner = req.buyer == null ? 0 : req.buyer.id;
        String token = "KL" + Long.toString(b.nextId(), 36).toUpperCase() + Long.toString(owner, 36).toUpperCase();
        b.shareTokens().put(token, owner);
        JsonObject data = new JsonObject();
        data.addProperty("klToken", token);
        return data;
    }

    private JsonElement bdInfo(Req req) {
        req.requireBuyer();
        JsonObject data = new JsonObject();
        data.addProperty("bdTel", cat.getAsJsonObject("buyer").get("bdTel").getAsString());
        return data;
    }

    private JsonElement wxBindInfo(Req req) {
        Buyer buyer = req.requireBuyer();
        JsonObject data = new JsonObject();
        data.addProperty("bindStatus", buyer.wxBindStatus);
        data.addProperty("followStatus", buyer.wxFollowStatus);
        return data;
    }

    private JsonElement cmsRules(Req req) {
        JsonElement keys = req.json().get("ruleKeys");
        if (keys == null || !keys.isJsonArray()) {
            throw new ApiError(BAD_REQUEST, "缺少参数: ruleKeys", 400);
        }
        JsonObject copy = cat.getAsJsonObject("cms");
        JsonObject data = new JsonObject();
        for (JsonElement k : keys.getAsJsonArray()) {
            if (copy.has(k.getAsString())) {
                data.add(k.getAsString(), copy.get(k.getAsString()));
            }
        }
        return data;
    }

    private JsonElement logoffInfo(Req req) {
        Buyer buyer = req.requireBuyer();
        JsonObject address = selectedAddress(buyer);
        JsonObject data = new JsonObject();
        data.addProperty("allowCooperation", true);
        data.addProperty("poiName", address.get("poiName").getAsString());
        data.addProperty("message", "账户状态正常");
        data.addProperty("suggest", "");
        return data;
    }

    private JsonElement coordinate(Req req) {
        JsonObject nearest = nearestCity(parseDouble(req.q("latitude")), parseDouble(req.q("longitude")));
        JsonObject data = new JsonObject();
        data.addProperty("cityName", nearest.get("name").getAsString());
        data.addProperty("cityId", nearest.get("id").getAsLong());
        data.addProperty("countyId", nearest.get("countyId").getAsLong());
        data.addProperty("salesGridId", nearest.get("salesGridId").getAsLong());
        return data;
    }

    /** Reverse geocoding of the location service (coord=lat,lng,type): the city of the catalogue nearest to the point. */
    private JsonElement reverseGeocode(Req req) {
        String[] coord = String.valueOf(req.q("coord")).split(",");
        JsonObject nearest = nearestCity(parseDouble(coord[0]), parseDouble(coord.length > 1 ? coord[1] : null));
        JsonObject data = new JsonObject();
        data.addProperty("province", nearest.get("name").getAsString() + "市");
        data.addProperty("city", nearest.get("name").getAsString() + "市");
        data.addProperty("district", "");
        data.addProperty("detail", "");
        data.addProperty("id", nearest.get("id").getAsLong());
        return data;
    }

    private JsonObject nearestCity(double lat, double lng) {
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement e : cat.getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            double d = Math.pow(c.get("latitude").getAsDouble() - lat, 2) + Math.pow(c.get("longitude").getAsDouble() - lng, 2);
            if (d < best) {
                best = d;
                nearest = c;
            }
        }
        return nearest;
    }

    private JsonElement abStrategy(Req req) {
        String who = req.buyer != null ? req.buyer.token : req.headers.getOrDefault("uuid", "");
        JsonArray hits = new JsonArray();
        for (JsonElement e : cat.getAsJsonArray("abStrategies")) {
            JsonObject s = e.getAsJsonObject();
            JsonArray strategies = s.getAsJsonArray("strategies");
            int bucket = Math.floorMod((who + s.get("klabKey").getAsString()).hashCode(), strategies.size());
            JsonObject hit = new JsonObject();
            hit.addProperty("klabKey", s.get("klabKey").getAsString());
            hit.addProperty("strategyKey", strategies.get(bucket).getAsString());
            hit.addProperty("desc", s.get("desc").getAsString());
            hits.add(hit);
        }
        JsonObject data = new JsonObject();
        data.add("hitABKeys", hits);
        return data;
    }

    private JsonElement configList(Req req) {
        long since = req.longParam("latestUTime", 0);
        JsonArray list = new JsonArray();
        long latest = since;
        for (JsonElement e : cat.getAsJsonArray("config")) {
            JsonObject c = e.getAsJsonObject();
            long uTime = c.get("uTime").getAsLong();
            if (uTime > since) {
                JsonObject item = c.deepCopy();
                item.remove("uTime");
                list.add(item);
                latest = Math.max(latest, uTime);
            }
        }
        if (list.isEmpty()) {
            throw new ApiError(CONFIG_NO_UPDATE, "配置无更新");
        }
        JsonObject data = new JsonObject();
        data.addProperty("latestUTime", latest);
        data.add("configList", list);
        return data;
    }

    private JsonElement buyerInfo(Req req) {
        Buyer buyer = req.requireBuyer();
        JsonObject profile = cat.getAsJsonObject("buyer");
        JsonObject kmBuyer = new JsonObject();
        kmBuyer.addProperty("id", buyer.id);
        kmBuyer.addProperty("name", buyer.name);
        kmBuyer.addProperty("bdName", profile.get("bdName").getAsString());
        kmBuyer.addProperty("bdTel", profile.get("bdTel").getAsString());
        kmBuyer.addProperty("serviceTel", profile.get("serviceTel").getAsString());
        kmBuyer.addProperty("balance", buyer.balance);
        BigDecimal arrears = BigDecimal.ZERO;
        kmBuyer.addProperty("arrears", arrears);
        kmBuyer.addProperty("arrearsAmount", arrears);
        kmBuyer.addProperty("coupon", availableCoupons(buyer).size());
        kmBuyer.add("defaultPoiVo", poi(buyer, selectedAddress(buyer)));
        JsonObject couponCount = new JsonObject();
        couponCount.addProperty("availableCount", availableCoupons(buyer).size());
        couponCount.addProperty("unreadCount", (int) buyer.coupons.stream().filter(c -> !c.used && !c.read).count());
        JsonArray tabs = new JsonArray();
        for (JsonElement e : cat.getAsJsonArray("cities")) {
            JsonObject city = e.getAsJsonObject();
            if (city.get("id").getAsLong() == selectedAddress(buyer).get("cityId").getAsLong()) {
                JsonObject tab = new JsonObject();
                tab.addProperty("tabName", city.get("name").getAsString());
                tab.addProperty("salesGridId", city.get("salesGridId").getAsLong());
                tab.addProperty("isDefaultSalesGrid", true);
                tabs.add(tab);
            }
        }
        JsonObject data = new JsonObject();
        data.add("buyer", kmBuyer);
        data.add("couponCount", couponCount);
        data.add("mallSalesTabList", tabs);
        return data;
    }

    private JsonElement userRules(Req req) {
        JsonObject agreement = cat.getAsJsonObject("agreement").deepCopy();
        if (!Boolean.parseBoolean(req.q("needContent"))) {
            agreement.remove("content");
        }
        JsonObject data = new JsonObject();
        data.add("agreement", agreement);
        return data;
    }

    /** The catalogue's cities, in its order, each with its id and name. */
    private JsonElement cityList(Req req) {
        JsonArray cities = new JsonArray();
        for (JsonElement e : cat.getAsJsonArray("cities")) {
            JsonObject city = new JsonObject();
            city.addProperty("cityId", e.getAsJsonObject().get("id").getAsLong());
            city.addProperty("cityName", e.getAsJsonObject().get("name").getAsString());
            cities.add(city);
        }
        JsonObject data = new JsonObject();
        data.add("cityList", cities);
        return data;
    }

    /** Adverts in force now, each with an image sized for the screen the app sends. */
    private JsonElement splash(Req req) {
        long width = req.longParam("screenWidth", 0);
        long height = req.longParam("screenHeight", 0);
        if (width <= 0 || height <= 0) {
            throw new ApiError(BAD_REQUEST, "屏幕尺寸非法", 400);
        }
        long now = System.currentTimeMillis() / 1000;
        JsonArray banners = new JsonArray();
        int duration = 0;
        for (JsonElement e : cat.getAsJsonArray("splash")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("startTime").getAsLong() <= now && now < s.get("endTime").getAsLong()) {
                JsonObject banner = s.deepCopy();
                banner.remove("duration");
                banner.addProperty("url", b.picUrl("splash-" + s.get("id").getAsLong() + "-" + width + "x" + height));
                banners.add(banner);
                duration = Math.max(duration, s.get("duration").getAsInt());
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("duration", duration);
        data.add("bannerList", banners);
        return data;
    }

    private JsonElement useRule(Req req) {
        JsonObject data = new JsonObject();
        data.addProperty("useRule", cat.get("useRule").getAsString());
        return data;
    }

    private JsonElement pushTokenReport(Req req) {
        Buyer buyer = req.requireBuyer();
        String token = requiredString(req, "pushToken");
        if (!buyer.pushTokens.contains(token)) {
            buyer.pushTokens.add(token);
        }
        return null;
    }

    private JsonElement pushTokenUnbind(Req req) {
        Buyer buyer = req.requireBuyer();
        if (!buyer.pushTokens.remove(requiredString(req, "pushToken"))) {
            throw new ApiError(BAD_REQUEST, "推送token未绑定");
        }
        return null;
    }

    private JsonElement onlineService(Req req) {
        String source = req.q("source");
        if (source == null || source.isEmpty()) {
            throw new ApiError(BAD_REQUEST, "缺少参数: source", 400);
        }
        String orderNo = req.q("orderNo");
        JsonObject data = new JsonObject();
        data.addProperty("url", b.baseUrl() + "m/service?source=" + source
                + (orderNo == null || orderNo.isEmpty() ? "" : "&orderNo=" + orderNo));
        // A paid order with goods still open for after-sale gets the automatic after-sale entry
        // (KMResOnlineService.AutoAfterSale): one line per such goods.
        Order order = orderNo == null || orderNo.isEmpty() ? null : findOrderByNo(req.buyer, orderNo);
        JsonArray desc = new JsonArray();
        for (CartItem line : order == null || order.status != ORDER_PAID ? new ArrayList<CartItem>() : order.lines) {
            int left = line.quantity - order.afterSales.getOrDefault(line.csuId, 0);
            if (left > 0) {
                desc.add(b.goods().get(line.csuId).get("spuTitle").getAsString() + " ×" + left);
            }
        }
        if (desc.size() > 0) {
            JsonObject autoAfterSale = new JsonObject();
            autoAfterSale.add("desc", desc);
            data.add("autoAfterSale", autoAfterSale);
        }
        return data;
    }

    private JsonElement merchantRegistered(Req req) {
        Buyer buyer = req.requireBuyer();
        String bsid = req.q("BSID");
        if (bsid == null || bsid.isEmpty()) {
            throw new ApiError(BAD_REQUEST, "缺少参数: BSID", 400);
        }
        buyer.registrations.add(bsid + ":" + req.longParam("redirectFlag", 0));
        return null;
    }

    /**
     * KMResSubscribeNoticeInfo: the buyer's notice on a goods, kept per buyer and type (1 arrival,
     * only while it is sold out; 2 next promotion; 3 sign price); a repeat answers as subscribed.
     */
    private JsonElement subscribeNotice(Req req) {
        Buyer buyer = req.requireBuyer();
        long csuCode = req.requiredLong("csuCode");
        long type = req.requiredLong("businessType");
        goodsOrFail(csuCode);
        if (type < 1 || type > 3) {
            throw new ApiError(BAD_REQUEST, "不支持的提醒类型", 400);
        }
        if (type == 1 && b.stock().get(csuCode) > 0) {
            throw new ApiError(BAD_REQUEST, "商品有货，无需到货提醒");
        }
        boolean added = buyer.noticeSubscriptions.add(csuCode + ":" + type);
        JsonObject data = new JsonObject();
        data.addProperty("businessType", type);
        data.addProperty("noticeType", 1);
        data.addProperty("csuCode", csuCode);
        data.addProperty("skuCode", req.longParam("skuCode", csuCode));
        data.addProperty("noticeBtnText", type == 3 ? "已报名" : "已订阅");
        data.addProperty("noticeDesc", type == 1 ? "到货后通知您" : type == 2 ? "促销开始前通知您" : "签约价报名成功");
        data.addProperty("noticeMessage", added ? "订阅成功，我们会及时通知您" : "您已订阅过，无需重复订阅");
        return data;
    }

    /** EnvListRepo: the one environment this server is, with its own address as host. */
    private JsonElement environments(Req req) {
        String host = b.baseUrl();
        JsonObject env = new JsonObject();
        env.addProperty("id", 2);
        env.addProperty("name", "local");
        env.addProperty("displayName", "本机服务 " + b.hostAndPort());
        env.addProperty("host", host);
        env.addProperty("wxMallHost", host);
        env.addProperty("loginOnline", false);
        env.addProperty("releaseOrStage", false);
        env.addProperty("reportData", false);
        JsonArray list = new JsonArray();
        list.add(env);
        JsonObject data = new JsonObject();
        data.add("data", list);
        return data;
    }

    private JsonElement uploadPic(Req req) {
        if (!req.contentType.startsWith("multipart/")) {
            throw new ApiError(BAD_REQUEST, "需要multipart上传", 400);
        }
        byte[] part = multipartFile(req.raw, req.contentType);
        long id = b.nextId();
        b.files().put(id, part);
        JsonObject data = new JsonObject();
        data.addProperty("picUrl", b.baseUrl() + "files/" + id);
        return data;
    }

    // endregion

    // region home and catalogue

    private JsonElement serviceInfo(Req req) {
        JsonArray orderCards = new JsonArray();
        if (req.buyer != null) {
            for (Order o : req.buyer.orders) {
                if (o.status == ORDER_UNPAID || o.status == ORDER_PAID) {
                    JsonObject card = new JsonObject();
                    card.addProperty("orderId", o.id);
                    card.addProperty("orderNo", o.orderNo);
                    card.addProperty("orderCardType", o.status);
                    card.addProperty("orderDesc", statusDesc(o.status));
                    card.addProperty("orderSubDesc", "实付 ¥" + payable(o).toPlainString());
                    card.addProperty("poiName", o.address.get("poiName").getAsString());
                    card.addProperty("fetchTime", System.currentTimeMillis());
                    orderCards.add(card);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("orderCards", orderCards);
        data.add("generalCards", new JsonArray());
        return data;
    }

    private JsonElement guideList(Req req) {
        JsonObject data = new JsonObject();
        data.add("guideList", cat.get("guides"));
        return data;
    }

    /** KMResPromptInfo: a notice of the buyer's unpaid orders, or no data when there is none. */
    private JsonElement promptInfo(Req req) {
        long unpaid = req.buyer == null ? 0 : req.buyer.orders.stream().filter(o -> o.status == ORDER_UNPAID).count();
        if (unpaid == 0) {
            return null;
        }
        JsonObject data = new JsonObject();
        data.addProperty("bannerId", unpaid);
        data.addProperty("closingTimeMessage", "您有" + unpaid + "笔订单待支付");
        data.addProperty("targetUrl", "/mall/page/home/orderListTab");
        return data;
    }

    /** KMResKingKongList: one entry per first-level category. */
    private JsonElement kingKongList(Req req) {
        JsonArray list = new JsonArray();
        for (JsonElement e : categories(0).getAsJsonArray("categoryList")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject k = new JsonObject();
            k.addProperty("cat1Id", c.get("id").getAsLong());
            k.addProperty("name", c.get("name").getAsString());
            k.add("iconUrl", c.get("iconUrl"));
            list.add(k);
        }
        JsonObject data = new JsonObject();
        data.add("categoryList", list);
        return data;
    }

    private JsonElement firstCategory(Req req) {
        return categories(0);
    }

    private JsonElement secondCategory(Req req) {
        long cat1 = req.requiredLong("cat1Id");
        if (categoryById(cat1) == null) {
            throw new ApiError(NOT_FOUND, "类目不存在");
        }
        return categories(cat1);
    }

    /** Brand filters of the goods in the category pair. */
    private JsonElement categoryFilter(Req req) {
        long cat1 = req.requiredLong("cat1Id");
        long cat2 = req.longParam("cat2Id", 0);
        List<String> brands = new ArrayList<>();
        for (JsonObject g : b.goods().values()) {
            if (inCategory(g, cat1, cat2) && !brands.contains(g.get("brand").getAsString())) {
                brands.add(g.get("brand").getAsString());
            }
        }
        JsonArray filters = new JsonArray();
        for (String brand : brands) {
            JsonObject f = new JsonObject();
            f.addProperty("filterType", 1);
            f.addProperty("filterName", brand);
            f.addProperty("filterId", "brand:" + brand);
            filters.add(f);
        }
        JsonObject data = new JsonObject();
        data.addProperty("groupName", "品牌");
        data.add("filters", filters);
        return data;
    }

    /** Goods of a category (or all, for the feed), filtered and paged by the taken offset. */
    private JsonElement goodsList(Req req) {
        JsonObject body = req.json();
        long cat1 = optLong(body, "cat1Id");
        long cat2 = optLong(body, "cat2Id");
        String filterId = body.has("filterId") && !body.get("filterId").isJsonNull() ? body.get("filterId").getAsString() : "";
        int pageSize = body.has("pageSize") ? body.get("pageSize").getAsInt() : 20;
        if (pageSize <= 0) {
            throw new ApiError(BAD_REQUEST, "pageSize非法", 400);
        }
        int offset;
        try {
            offset = body.has("taken") && !body.get("taken").getAsString().isEmpty() ? Integer.parseInt(body.get("taken").getAsString()) : 0;
        } catch (NumberFormatException e) {
            throw new ApiError(BAD_REQUEST, "taken非法", 400);
        }
        List<JsonObject> matched = new ArrayList<>();
        for (JsonObject g : b.goods().values()) {
            if (inCategory(g, cat1, cat2) && (filterId.isEmpty() || filterId.equals("brand:" + g.get("brand").getAsString()))) {
                matched.add(g);
            }
        }
        String sortType = body.has("sortType") && !body.get("sortType").isJsonNull() ? body.get("sortType").getAsString() : "";
        if ("priceAsc".equals(sortType)) {
            matched.sort(Comparator.comparing(g -> g.get("price").getAsBigDecimal()));
        } else if ("priceDesc".equals(sortType)) {
            matched.sort(Comparator.comparing((JsonObject g) -> g.get("price").getAsBigDecimal()).reversed());
        }
        JsonArray list = new JsonArray();
        for (int i = offset; i < Math.min(matched.size(), offset + pageSize); i++) {
            list.add(goodsCard(matched.get(i)));
        }
        int next = Math.min(matched.size(), offset + pageSize);
        JsonObject page = new JsonObject();
        page.addProperty("taken", String.valueOf(next));
        page.addProperty("hasNextPage", next < matched.size());
        JsonObject data = new JsonObject();
        data.add("goodsList", list);
        data.add("page", page);
        return data;
    }

    /** KMResSkinInfo: the catalogue's skin; a KA buyer gets the plain one (no skin data). */
    private JsonElement skin(Req req) {
        JsonObject data = new JsonObject();
        data.addProperty("needGray", false);
        if (!Boolean.parseBoolean(req.q("ka"))) {
            JsonObject skin = cat.getAsJsonObject("skin").deepCopy();
            skin.addProperty("navBar_searchIcon", b.picUrl("skin-" + skin.get("id").getAsLong() + "-search"));
            data.add("skinData", skin);
        }
        return data;
    }

    /** ABKMResPrimaryBanner: the catalogue's banners as the promotion's banner list. */
    private JsonElement middleShow(Req req) {
        JsonArray banners = new JsonArray();
        for (JsonElement e : cat.getAsJsonArray("banners")) {
            JsonObject banner = e.getAsJsonObject().deepCopy();
            banner.addProperty("url", b.picUrl("banner-" + banner.get("id").getAsLong()));
            banners.add(banner);
        }
        JsonObject promotion = new JsonObject();
        promotion.add("bannerList", banners);
        JsonObject data = new JsonObject();
        data.add("promotion", promotion);
        return data;
    }

    /** One column per first-level category, holding its goods that are in stock. */
    private JsonElement columnList(Req req) {
        JsonArray columns = new JsonArray();
        for (JsonElement e : categories(0).getAsJsonObject().getAsJsonArray("categoryList")) {
            JsonObject c = e.getAsJsonObject();
            JsonArray items = new JsonArray();
            for (JsonObject g : b.goods().values()) {
                if (inCategory(g, c.get("id").getAsLong(), 0) && b.stock().get(g.get("csuId").getAsLong()) > 0) {
                    items.add(goodsCard(g));
                }
            }
            JsonObject column = new JsonObject();
            column.addProperty("title", c.get("name").getAsString());
            column.addProperty("cat1Id", c.get("id").getAsLong());
            column.add("goodsList", items);
            columns.add(column);
        }
        JsonObject data = new JsonObject();
        data.add("columnList", columns);
        return data;
    }

    // endregion

    // region cart

    /**
     * The cart in both shapes the app reads: groupList per shop (KMResShoppingCart), and
     * CartListResponseData's enable/disable lists, price line and delivery tips.
     */
    private JsonElement cartList(Req req) {
        Buyer buyer = req.requireBuyer();
        BigDecimal total = selectedTotal(buyer);
        Coupon best = bestCoupon(buyer, total);
        JsonArray enabled = new JsonArray();
        JsonArray disabled = new JsonArray();
        for (JsonElement group : cartGroups(buyer, null)) {
            JsonArray wrapped = new JsonArray();
            for (JsonElement item : group.getAsJsonObject().getAsJsonArray("cartItemList")) {
                JsonObject goodsItem = item.getAsJsonObject().deepCopy();
                goodsItem.add("cartItemId", goodsItem.get("id"));
                goodsItem.addProperty("status", goodsItem.get("canBuy").getAsBoolean() ? 1 : 0);
                JsonObject wrapper = new JsonObject();
                wrapper.add("goodsItem", goodsItem);
                if (goodsItem.get("canBuy").getAsBoolean()) {
                    wrapped.add(wrapper);
                } else {
                    goodsItem.addProperty("disableReason", goodsItem.get("stockOutDesc").getAsString().isEmpty()
                            ? "库存不足" : goodsItem.get("stockOutDesc").getAsString());
                    disabled.add(wrapper);
                }
            }
            if (!wrapped.isEmpty()) {
                JsonObject g = new JsonObject();
                g.add("cartItemList", wrapped);
                enabled.add(g);
            }
        }
        JsonObject price = new JsonObject();
        BigDecimal discount = best == null ? BigDecimal.ZERO : best.template.get("subtractPrice").getAsBigDecimal();
        price.addProperty("totalPrice", total.subtract(discount).toPlainString());
        price.addProperty("discountAmountDesc", discount.signum() > 0 ? "已优惠¥" + discount.toPlainString() : "");
        price.addProperty("discountDetail", "商品总额¥" + total.toPlainString());
        JsonObject data = new JsonObject();
        data.add("groupList", cartGroups(buyer, null));
        data.add("enableGroupList", enabled);
        data.add("disableList", disabled);
        data.addProperty("showDisableGoodsNum", disabled.size());
        data.add("priceInfo", price);
        data.add("couponInfo", couponInfo(buyer, total));
        offerCoupon(buyer, data.getAsJsonObject("couponInfo"));
        data.addProperty("poiAddress", selectedAddress(buyer).get("recipientAddress").getAsString());
        JsonArray tips = new JsonArray();
        lackingShops(buyer).forEach(e -> tips.add(e.getAsJsonObject().get("dealerName").getAsString() + "还差¥"
                + e.getAsJsonObject().get("lackPrice").getAsBigDecimal().toPlainString() + "起送"));
        if (!tips.isEmpty()) {
            JsonObject deliveryTips = new JsonObject();
            deliveryTips.addProperty("deliveryTip", tips.get(0).getAsString());
            deliveryTips.add("description", tips);
            data.add("deliveryTips", deliveryTips);
        }
        return data;
    }

    private JsonElement cartAdd(Req req) {
        Buyer buyer = req.requireBuyer();
        long csuId = req.requiredLong("csuId");
        long quantity = req.longParam("quantity", 1);
        JsonObject g = goodsOrFail(csuId);
        if (quantity <= 0) {
            throw new ApiError(BAD_REQUEST, "数量必须大于0", 400);
        }
        CartItem item = buyer.cart.values().stream().filter(i -> i.csuId == csuId).findFirst().orElse(null);
        long wanted = (item == null ? 0 : item.quantity) + quantity;
        checkStock(csuId, wanted);
        if (item == null) {
            item = new CartItem();
            item.id = b.nextId();
            item.csuId = csuId;
            buyer.cart.put(item.id, item);
        }
        item.quantity = (int) wanted;
        item.selected = true;
        return cartGroups(buyer, g.get("shopId").getAsLong()).get(0);
    }

    /** KMReqUpdateShoppingCart: each line names the cart item (id) or the goods (csuId); 0 removes it. */
    private JsonElement cartUpdate(Req req) {
        Buyer buyer = req.requireBuyer();
        JsonElement lines = req.json().get("cartItemList");
        if (lines == null || !lines.isJsonArray()) {
            throw new ApiError(BAD_REQUEST, "缺少参数: cartItemList", 400);
        }
        for (JsonElement e : lines.getAsJsonArray()) {
            JsonObject line = e.getAsJsonObject();
            CartItem item = cartItem(buyer, optLong(line, "id"), optLong(line, "csuId"));
            int quantity = line.has("quantity") ? line.get("quantity").getAsInt() : -1;
            if (quantity < 0) {
                throw new ApiError(BAD_REQUEST, "数量非法", 400);
            }
            if (quantity == 0) {
                buyer.cart.remove(item.id);
            } else {
                checkStock(item.csuId, quantity);
                item.quantity = quantity;
            }
        }
        return cartList(req);
    }

    /** CartSelectRequestData: selected 2 checks, 1 unchecks; type 1 names one item (cartItemId), 2 all. */
    private JsonElement cartSelect(Req req) {
        Buyer buyer = req.requireBuyer();
        boolean selected = req.requiredLong("selected") == 2;
        if (req.requiredLong("type") == 1) {
            cartItem(buyer, req.requiredLong("cartItemId"), 0).selected = selected;
        } else {
            buyer.cart.values().forEach(i -> i.selected = selected);
        }
        return cartList(req);
    }

    private JsonElement cartDelete(Req req) {
        Buyer buyer = req.requireBuyer();
        JsonElement ids = req.json().get("cartItemIds");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().isEmpty()) {
            throw new ApiError(BAD_REQUEST, "缺少参数: cartItemIds", 400);
        }
        for (JsonElement id : ids.getAsJsonArray()) {
            buyer.cart.remove(cartItem(buyer, id.getAsLong(), 0).id);
        }
        return cartList(req);
    }

    /** Totals of the selected items, the best coupon that applies, and the shops not yet at their minimum. */
    private JsonElement cartPreview(Req req) {
        Buyer buyer = req.requireBuyer();
        BigDecimal total = selectedTotal(buyer);
        Coupon coupon = bestCoupon(buyer, total);
        BigDecimal discount = coupon == null ? BigDecimal.ZERO : coupon.template.get("subtractPrice").getAsBigDecimal();
        JsonArray shortShops = lackingShops(buyer);
        JsonObject data = new JsonObject();
        data.addProperty("totalPrice", total);
        data.addProperty("discountPrice", discount);
        data.addProperty("payPrice", total.subtract(discount));
        data.addProperty("selectedNum", buyer.cart.values().stream().filter(i -> i.selected).mapToInt(i -> i.quantity).sum());
        data.addProperty("canSubmit", total.signum() > 0 && shortShops.isEmpty());
        data.add("lackDeliveryShops", shortShops);
        data.add("couponInfo", couponInfo(buyer, total));
        return data;
    }

    /**
     * Buy again (KMReqBuyBillAgainConfirm): the order's goods, or those csuIdList names, go back into
     * the cart as far as stock allows and answer as cartItemList. Goods that can't come back in full
     * answer code 407 with those goods as cartItemList.
     */
    private JsonElement cartOrderClone(Req req) {
        Buyer buyer = req.requireBuyer();
        Order order = orderOrFail(buyer, req.requiredLong("orderId"));
        Set<Long> only = new HashSet<>();
        JsonElement ids = req.json().get("csuIdList");
        if (ids != null && ids.isJsonArray()) {
            ids.getAsJsonArray().forEach(id -> only.add(id.getAsLong()));
        }
        buyer.cart.values().forEach(i -> i.selected = false);
        JsonArray added = new JsonArray();
        JsonArray lacking = new JsonArray();
        for (CartItem line : order.lines) {
            if (!only.isEmpty() && !only.contains(line.csuId)) {
                continue;
            }
            CartItem item = buyer.cart.values().stream().filter(i -> i.csuId == line.csuId).findFirst().orElse(null);
            int have = item == null ? 0 : item.quantity;
            int quantity = Math.min(have + line.quantity, b.stock().get(line.csuId));
            JsonObject card = goodsCard(b.goods().get(line.csuId));
            card.addProperty("quantity", line.quantity);
            if (quantity < have + line.quantity) {
                lacking.add(card);
            }
            if (quantity <= have) {
                continue;
            }
            if (item == null) {
                item = new CartItem();
                item.id = b.nextId();
                item.csuId = line.csuId;
                buyer.cart.put(item.id, item);
            }
            item.quantity = quantity;
            item.selected = true;
            added.add(card);
        }
        JsonObject data = new JsonObject();
        if (!lacking.isEmpty()) {
            data.add("cartItemList", lacking);
            throw new ApiError(ORDER_CLONE_SHORT, "部分商品库存不足", data);
        }
        data.add("cartItemList", added);
        return data;
    }

    // endregion

    // region orders, billing and wallet

    /** An order from the selected cart items: stock is taken, the coupon used and the items leave the cart. */
    private JsonElement orderCreate(Req req) {
        Buyer buyer = req.requireBuyer();
        List<CartItem> lines = new ArrayList<>();
        buyer.cart.values().stream().filter(i -> i.selected).forEach(lines::add);
        if (lines.isEmpty()) {
            throw new ApiError(BAD_REQUEST, "请选择要结算的商品");
        }
        for (CartItem line : lines) {
            checkStock(line.csuId, line.quantity);
        }
        for (Map.Entry<Long, BigDecimal> e : selectedTotalsByShop(buyer).entrySet()) {
            JsonObject shop = b.shops().get(e.getKey());
            if (e.getValue().compareTo(shop.get("minDeliveryPrice").getAsBigDecimal()) < 0) {
                throw new ApiError(BAD_REQUEST, shop.get("name").getAsString() + "未满起送价");
            }
        }
        Order order = new Order();
        order.id = b.nextId();
        order.orderNo = "KM" + order.id;
        order.status = ORDER_UNPAID;
        order.ctime = System.currentTimeMillis() / 1000;
        order.goodsTotal = selectedTotal(buyer);
        order.address = selectedAddress(buyer).deepCopy();
        long couponId = req.longParam("couponId", 0);
        order.coupon = couponId == 0 ? bestCoupon(buyer, order.goodsTotal) : usableCoupon(buyer, couponId, order.goodsTotal);
        if (order.coupon != null) {
            order.coupon.used = true;
            order.discount = order.coupon.template.get("subtractPrice").getAsBigDecimal();
        }
        for (CartItem line : lines) {
            b.stock().merge(line.csuId, -line.quantity, Integer::sum);
            buyer.cart.remove(line.id);
            order.lines.add(line);
        }
        buyer.orders.add(0, order);
        // KMResCreateOrder reads the new order under data.order.
        JsonObject data = new JsonObject();
        data.add("order", orderItem(order));
        return data;
    }

    /** orderCategory 0 lists all orders, otherwise those in that status; paged by pageNum and pageSize. */
    private JsonElement orderList(Req req) {
        Buyer buyer = req.requireBuyer();
        long category = req.longParam("orderCategory", 0);
        List<Order> orders = new ArrayList<>();
        buyer.orders.stream().filter(o -> category == 0 || o.status == category).forEach(orders::add);
        return orderPage(orders, (int) req.longParam("pageNum", 1), (int) req.longParam("pageSize", 10));
    }

    private JsonElement unpaidOrderList(Req req) {
        Buyer buyer = req.requireBuyer();
        List<Order> orders = new ArrayList<>();
        buyer.orders.stream().filter(o -> o.status == ORDER_UNPAID).forEach(orders::add);
        return orderPage(orders, 1, Math.max(1, orders.size()));
    }

    /** Only an unpaid order can be cancelled; its stock and coupon come back. */
    private JsonElement cancelReasons(Req req) {
        req.requireBuyer();
        JsonObject data = new JsonObject();
        data.add("cancelExcuseList", cat.getAsJsonArray("cancelReasons"));
        return data;
    }

    /** The virtual number's rule page: a title and its text (HTML), from the catalogue. */
    private JsonElement virtualNumberRule(Req req) {
        return cat.getAsJsonObject("virtualNumberRule");
    }

    private JsonElement orderCancel(Req req) {
        Buyer buyer = req.requireBuyer();
        Order order = orderOrFail(buyer, req.requiredLong("orderId"));
        if (order.status != ORDER_UNPAID) {
            throw new ApiError(BAD_REQUEST, "订单当前状态不可取消");
        }
        order.status = ORDER_CANCELED;
        for (CartItem line : order.lines) {
            b.stock().merge(line.csuId, line.quantity, Integer::sum);
        }
        if (order.coupon != null) {
            order.coupon.used = false;
        }
        return orderItem(order);
    }

    /**
     * Pays an unpaid order: payType "balance" takes it from the wallet, anything else goes to the
     * billing stand-in, which leaves the order unpaid unless a test has set it to pay.
     */
    private JsonElement payBill(Req req) {
        Buyer buyer = req.requireBuyer();
        Order order = orderOrFail(buyer, req.requiredLong("orderId"));
        if (order.status != ORDER_UNPAID) {
            throw new ApiError(BAD_REQUEST, "订单当前状态不可支付");
        }
        BigDecimal amount = payable(order);
        String payType = req.bodyString("payType");
        if ("balance".equals(payType)) {
            if (buyer.balance.compareTo(amount) < 0) {
                throw new ApiError(BALANCE_PAY_ERROR, "账户余额不足");
            }
            buyer.balance = buyer.balance.subtract(amount);
            order.status = ORDER_PAID;
        } else {
            order.tradeNo = "T" + b.nextId();
            if (b.billingPays()) {
                order.status = ORDER_PAID;
            }
        }
        return payResult(order, amount);
    }

    /**
     * KMReqAfterSale on a paid order: orderItemId names the goods line (its csuId), and no more can
     * be applied for than was bought, less what earlier applications took.
     */
    private JsonElement afterSaleCreate(Req req) {
        Buyer buyer = req.requireBuyer();
        Order order = findOrderByNo(buyer, requiredString(req, "orderNo"));
        if (order == null) {
            throw new ApiError(NOT_FOUND, "订单不存在");
        }
        if (order.status != ORDER_PAID) {
            throw new ApiError(BAD_REQUEST, "订单当前状态不可申请售后");
        }
        req.requiredLong("reasonId");
        long csuId = req.requiredLong("orderItemId");
        CartItem line = order.lines.stream().filter(l -> l.csuId == csuId).findFirst()
                .orElseThrow(() -> new ApiError(NOT_FOUND, "订单商品不存在"));
        long quantity = req.longParam("applyQuantity", 0);
        int left = line.quantity - order.afterSales.getOrDefault(csuId, 0);
        if (quantity <= 0 || quantity > left) {
            throw new ApiError(BAD_REQUEST, "申请数量非法，最多可申请" + left + "件");
        }
        order.afterSales.merge(csuId, (int) quantity, Integer::sum);
        BigDecimal refund = unitPrice(line).multiply(BigDecimal.valueOf(quantity));
        JsonObject data = new JsonObject();
        data.addProperty("successInfo", "售后申请已提交，预计退款¥" + refund.toPlainString());
        data.addProperty("jumpUrl", b.baseUrl() + "aftersale/detail?orderNo=" + order.orderNo + "&orderItemId=" + csuId);
        data.addProperty("jumpText", "查看售后进度");
        return data;
    }

    /**
     * KMAfterSaleData list: one record per paid order whose goods line (orderItemId, its csuId) is
     * under after-sale, refunded at the goods price; an item with none answers an empty list.
     */
    private JsonElement afterSaleDetail(Req req) {
        Buyer buyer = req.requireBuyer();
        long csuId = req.requiredLong("orderItemId");
        JsonArray list = new JsonArray();
        for (Order order : buyer.orders) {
            int quantity = order.afterSales.getOrDefault(csuId, 0);
            if (quantity == 0) {
                continue;
            }
            JsonObject g = b.goods().get(csuId);
            JsonObject goods = new JsonObject();
            goods.addProperty("csuId", csuId);
            goods.addProperty("csuDisplayName", g.get("spuTitle").getAsString());
            goods.addProperty("csuUnitDesc", g.get("skuUnitDesc").getAsString());
            goods.addProperty("quantity", quantity);
            JsonArray goodsList = new JsonArray();
            goodsList.add(goods);
            JsonObject flow = new JsonObject();
            flow.addProperty("flowDesc", "售后申请已提交");
            flow.addProperty("flowTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(order.ctime * 1000)));
            JsonArray flowList = new JsonArray();
            flowList.add(flow);
            JsonObject record = new JsonObject();
            record.addProperty("afterSaleNum", order.orderNo + "-" + csuId);
            record.addProperty("afterSaleType", "退款");
            record.addProperty("hasRefund", 1);
            record.addProperty("refundChannel", "原路退回");
            CartItem line = order.lines.stream().filter(l -> l.csuId == csuId).findFirst().orElseThrow(IllegalStateException::new);
            record.addProperty("refundPrice", unitPrice(line).multiply(BigDecimal.valueOf(quantity)).toPlainString());
            record.addProperty("statusTitle", "退款中");
            record.addProperty("statusFlowType", 1);
            record.add("updateTime", flow.get("flowTime"));
            record.add("goodsList", goodsList);
            record.add("flowList", flowList);
            list.add(record);
        }
        return list;
    }

    private JsonElement payStatus(Req req) {
        Order order = orderOrFail(req.requireBuyer(), req.requiredLong("orderId"));
        return payResult(order, payable(order));
    }

    /** A wallet recharge through the billing stand-in; the balance grows only once it is paid. */
    private JsonElement recharge(Req req) {
        Buyer buyer = req.requireBuyer();
        Recharge r = new Recharge();
        r.ruleId = req.longParam("ruleId", 0);
        String amount = req.bodyString("amount");
        try {
            r.amount = amount == null ? null : new BigDecimal(amount).setScale(2, RoundingMode.UNNECESSARY);
        } catch (ArithmeticException | NumberFormatException e) {
            r.amount = null;
        }
        if (r.amount == null || r.amount.signum() <= 0) {
            throw new ApiError(BAD_REQUEST, "充值金额非法", 400);
        }
        for (JsonElement e : cat.getAsJsonArray("rechargeRules")) {
            JsonObject rule = e.getAsJsonObject();
            if (rule.get("ruleId").getAsLong() == r.ruleId) {
                if (r.amount.compareTo(rule.get("amount").getAsBigDecimal()) < 0) {
                    throw new ApiError(BAD_REQUEST, "未达到活动充值金额");
                }
                r.gift = rule.get("gift").getAsBigDecimal();
            }
        }
        r.timestamp = System.currentTimeMillis() + buyer.recharges.size();
        r.tradeNo = "T" + b.nextId();
        r.paid = b.billingPays();
        if (r.paid) {
            buyer.balance = buyer.balance.add(r.amount).add(r.gift);
        }
        buyer.recharges.add(r);
        JsonObject data = new JsonObject();
        data.addProperty("tradeNo", r.tradeNo);
        data.addProperty("timestamp", r.timestamp);
        data.addProperty("payStatus", r.paid ? "paid" : "unpaid");
        data.addProperty("balance", buyer.balance);
        return data;
    }

    private JsonElement rechargeSuccessInfo(Req req) {
        Buyer buyer = req.requireBuyer();
        long timestamp = req.requiredLong("timestamp");
        Recharge r = buyer.recharges.stream().filter(x -> x.timestamp == timestamp).findFirst()
                .orElseThrow(() -> new ApiError(NOT_FOUND, "充值记录不存在"));
        JsonObject data = new JsonObject();
        data.addProperty("desc", r.paid ? "成功充值" + r.amount.toPlainString() + "元" : "充值待支付");
        data.addProperty("activityResult", r.paid && r.gift.signum() > 0 ? "赠送" + r.gift.toPlainString() + "元" : "");
        data.addProperty("hasPayPassword", false);
        return data;
    }

    private JsonElement walletJumpUrl(Req req) {
        Buyer buyer = req.requireBuyer();
        String page = requiredString(req, "page");
        String source = req.bodyString("jrbSource");
        JsonObject data = new JsonObject();
        data.addProperty("url", b.baseUrl() + "wallet/" + page + "?buyerId=" + buyer.id
                + (source == null ? "" : "&jrbSource=" + source));
        return data;
    }

    // endregion

    // region addresses

    private JsonElement poiList(Req req) {
        Buyer buyer = req.requireBuyer();
        int pageNum = (int) req.longParam("pageNum", 1);
        int pageSize = (int) req.longParam("pageSize", 10);
        if (pageNum < 1 || pageSize < 1) {
            throw new ApiError(BAD_REQUEST, "分页参数非法", 400);
        }
        long selected = req.longParam("selectedPoiAddressId", buyer.selectedPoiAddressId);
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(buyer.addresses.size(), pageNum * pageSize); i++) {
            JsonObject p = poiBean(buyer.addresses.get(i));
            p.addProperty("position", i);
            p.addProperty("disableEdit", buyer.addresses.get(i).get("poiAddressId").getAsLong() == selected);
            list.add(p);
        }
        JsonObject profile = cat.getAsJsonObject("buyer");
        JsonObject data = new JsonObject();
        data.addProperty("bdName", profile.get("bdName").getAsString());
        data.addProperty("bdTel", profile.get("bdTel").getAsString());
        data.add("page", page(pageNum, pageSize, buyer.addresses.size()));
        data.add("poiList", list);
        return data;
    }

    private JsonElement poiItem(Req req) {
        Buyer buyer = req.requireBuyer();
        long customerId = req.requiredLong("customerId");
        return buyer.addresses.stream().filter(a -> a.get("customerId").getAsLong() == customerId).findFirst()
                .map(this::poiBean).orElseThrow(() -> new ApiError(NOT_FOUND, "门店不存在"));
    }

    private JsonElement addressList(Req req) {
        Buyer buyer = req.requireBuyer();
        JsonArray list = new JsonArray();
        buyer.addresses.forEach(a -> list.add(poi(buyer, a)));
        return list;
    }

    /** KMPoiChangeResult: poiChanged 1 when another store than the chosen one is picked (the cart follows the store). */
    private JsonElement addressChosen(Req req) {
        Buyer buyer = req.requireBuyer();
        long before = buyer.selectedPoiAddressId;
        buyer.selectedPoiAddressId = addressOrFail(buyer, req.requiredLong("poiAddressId")).get("poiAddressId").getAsLong();
        JsonObject data = poi(buyer, selectedAddress(buyer));
        data.addProperty("poiChanged", before == buyer.selectedPoiAddressId ? 0 : 1);
        data.addProperty("changedDesc", before == buyer.selectedPoiAddressId ? "" : "门店已切换为" + data.get("poiName").getAsString() + "，商品价格和库存以新门店为准");
        return data;
    }

    /** KMResReceiver: one of the buyer's addresses. */
    private JsonElement addressItem(Req req) {
        Buyer buyer = req.requireBuyer();
        return poi(buyer, addressOrFail(buyer, req.requiredLong("poiAddressId")));
    }

    private JsonElement addressUpdate(Req req) {
        Buyer buyer = req.requireBuyer();
        JsonObject address = addressOrFail(buyer, req.requiredLong("poiAddressId"));
        for (String field : new String[]{"recipientName", "recipientTel", "recipientAddress"}) {
            String value = req.bodyString(field);
            if (value != null) {
                if (value.trim().isEmpty() || ("recipientTel".equals(field) && !value.matches("1\\d{10}"))) {
                    throw new ApiError(BAD_REQUEST, field + "非法");
                }
                address.addProperty(field, value.trim());
            }
        }
        return poi(buyer, address);
    }

    // endregion

    // region helpers

    private JsonObject categories(long parentId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : cat.getAsJsonArray("categories")) {
            if (e.getAsJsonObject().get("parentId").getAsLong() == parentId) {
                found.add(e.getAsJsonObject());
            }
        }
        found.sort(Comparator.comparingInt(c -> c.get("sort").getAsInt()));
        JsonArray list = new JsonArray();
        for (JsonObject c : found) {
            JsonObject item = new JsonObject();
            item.addProperty("id", c.get("id").getAsLong());
            item.addProperty("name", c.get("name").getAsString());
            item.addProperty("tabName", c.get("name").getAsString());
            item.addProperty("sort", c.get("sort").getAsInt());
            item.addProperty("iconUrl", b.picUrl("category-" + c.get("id").getAsLong()));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("categoryList", list);
        return data;
    }

    private JsonObject categoryById(long id) {
        for (JsonElement e : cat.getAsJsonArray("categories")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject cityById(long id) {
        for (JsonElement e : cat.getAsJsonArray("cities")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean inCategory(JsonObject g, long cat1, long cat2) {
        return (cat1 == 0 || g.get("cat1Id").getAsLong() == cat1) && (cat2 == 0 || g.get("cat2Id").getAsLong() == cat2);
    }

    /** The goods fields that KMGoodsDetailBase and the cart and order beans read. */
    private JsonObject goodsCard(JsonObject g) {
        long csuId = g.get("csuId").getAsLong();
        int left = b.stock().get(csuId);
        JsonObject card = new JsonObject();
        card.addProperty("csuId", csuId);
        card.addProperty("csuCode", csuId);
        card.addProperty("spuTitle", g.get("spuTitle").getAsString());
        card.addProperty("skuUnit", g.get("skuUnit").getAsString());
        card.addProperty("skuUnitDesc", g.get("skuUnitDesc").getAsString());
        card.addProperty("price", g.get("price").getAsBigDecimal());
        card.addProperty("originPrice", g.get("originPrice").getAsBigDecimal());
        card.addProperty("stock", left);
        card.addProperty("onShelf", 1);
        card.addProperty("outOfStock", left > 0 ? 0 : 1);
        card.addProperty("stockOutDesc", left > 0 ? "" : "已售罄");
        card.add("tags", g.get("tags"));
        JsonArray pics = new JsonArray();
        pics.add(b.picUrl("csu-" + csuId));
        card.add("picUrls", pics);
        JsonObject shop = b.shops().get(g.get("shopId").getAsLong());
        JsonObject shopInfo = new JsonObject();
        shopInfo.addProperty("dealerId", shop.get("id").getAsLong());
        shopInfo.addProperty("dealerName", shop.get("name").getAsString());
        shopInfo.addProperty("minDeliveryPrice", shop.get("minDeliveryPrice").getAsString());
        shopInfo.addProperty("serviceTel", shop.get("serviceTel").getAsString());
        shopInfo.addProperty("deliveryTimeIntros", shop.get("deliveryTimeIntros").getAsString());
        shopInfo.addProperty("dealerLogoUrl", b.picUrl("shop-" + shop.get("id").getAsLong()));
        card.add("shopInfo", shopInfo);
        return card;
    }

    private JsonObject goodsOrFail(long csuId) {
        JsonObject g = b.goods().get(csuId);
        if (g == null) {
            throw new ApiError(NOT_FOUND, "商品不存在");
        }
        return g;
    }

    private void checkStock(long csuId, long quantity) {
        goodsOrFail(csuId);
        int left = b.stock().get(csuId);
        if (quantity > left) {
            throw new ApiError(OUT_OF_STOCK, left == 0 ? "商品已售罄" : "库存不足，最多可购买" + left + "件");
        }
    }

    private CartItem cartItem(Buyer buyer, long id, long csuId) {
        for (CartItem i : buyer.cart.values()) {
            if ((id != 0 && i.id == id) || (id == 0 && csuId != 0 && i.csuId == csuId)) {
                return i;
            }
        }
        throw new ApiError(NOT_FOUND, "购物车中没有该商品");
    }

    /** The cart grouped by shop (KMShoppingCart per group); onlyShop limits it to one shop. */
    private JsonArray cartGroups(Buyer buyer, Long onlyShop) {
        Map<Long, JsonArray> groups = new LinkedHashMap<>();
        for (CartItem i : buyer.cart.values()) {
            JsonObject g = b.goods().get(i.csuId);
            long shopId = g.get("shopId").getAsLong();
            if (onlyShop != null && onlyShop != shopId) {
                continue;
            }
            JsonObject item = goodsCard(g);
            item.addProperty("id", i.id);
            item.addProperty("quantity", i.quantity);
            item.addProperty("selected", i.selected);
            item.addProperty("canBuy", i.quantity <= b.stock().get(i.csuId));
            item.addProperty("maxLimitQuantity", b.stock().get(i.csuId));
            addActivities(item, i);
            groups.computeIfAbsent(shopId, k -> new JsonArray()).add(item);
        }
        JsonArray list = new JsonArray();
        groups.forEach((shopId, items) -> {
            JsonObject group = new JsonObject();
            group.addProperty("identity", shopId);
            group.addProperty("goodsType", 0);
            group.add("cartItemList", items);
            list.add(group);
        });
        return list;
    }

    private Map<Long, BigDecimal> selectedTotalsByShop(Buyer buyer) {
        Map<Long, BigDecimal> totals = new LinkedHashMap<>();
        for (CartItem i : buyer.cart.values()) {
            if (i.selected) {
                JsonObject g = b.goods().get(i.csuId);
                totals.merge(g.get("shopId").getAsLong(),
                        unitPrice(i).multiply(BigDecimal.valueOf(i.quantity)), BigDecimal::add);
            }
        }
        return totals;
    }

    /** The shops whose selected goods don't reach their minimum delivery price, and by how much. */
    private JsonArray lackingShops(Buyer buyer) {
        JsonArray shortShops = new JsonArray();
        for (Map.Entry<Long, BigDecimal> e : selectedTotalsByShop(buyer).entrySet()) {
            BigDecimal min = b.shops().get(e.getKey()).get("minDeliveryPrice").getAsBigDecimal();
            if (e.getValue().compareTo(min) < 0) {
                JsonObject s = new JsonObject();
                s.addProperty("dealerId", e.getKey());
                s.addProperty("dealerName", b.shops().get(e.getKey()).get("name").getAsString());
                s.addProperty("lackPrice", min.subtract(e.getValue()));
                shortShops.add(s);
            }
        }
        return shortShops;
    }

    private BigDecimal selectedTotal(Buyer buyer) {
        return selectedTotalsByShop(buyer).values().stream().reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    private List<Coupon> availableCoupons(Buyer buyer) {
        long now = System.currentTimeMillis() / 1000;
        List<Coupon> list = new ArrayList<>();
        for (Coupon c : buyer.coupons) {
            if (!c.used && now < c.receivedAt + c.template.get("validDays").getAsLong() * 86400) {
                list.add(c);
            }
        }
        return list;
    }

    private Coupon bestCoupon(Buyer buyer, BigDecimal total) {
        Coupon best = null;
        for (Coupon c : availableCoupons(buyer)) {
            if (total.compareTo(c.template.get("matchPrice").getAsBigDecimal()) >= 0 && (best == null
                    || c.template.get("subtractPrice").getAsBigDecimal().compareTo(best.template.get("subtractPrice").getAsBigDecimal()) > 0)) {
                best = c;
            }
        }
        return best;
    }

    private Coupon usableCoupon(Buyer buyer, long couponId, BigDecimal total) {
        for (Coupon c : availableCoupons(buyer)) {
            if (c.id == couponId) {
                if (total.compareTo(c.template.get("matchPrice").getAsBigDecimal()) < 0) {
                    throw new ApiError(BAD_REQUEST, "未满足优惠券使用门槛");
                }
                return c;
            }
        }
        throw new ApiError(BAD_REQUEST, "优惠券不可用");
    }

    /** The buyer has seen these coupons of theirs (ids of other buyers' coupons change nothing). */
    private JsonElement couponRead(Req req) {
        Buyer buyer = req.requireBuyer();
        JsonElement ids = req.json().get("couponIds");
        if (ids == null || !ids.isJsonArray()) {
            throw new ApiError(BAD_REQUEST, "缺少参数: couponIds", 400);
        }
        Set<Long> seen = new HashSet<>();
        for (JsonElement id : ids.getAsJsonArray()) {
            seen.add(id.getAsLong());
        }
        for (Coupon c : buyer.coupons) {
            if (seen.contains(c.id)) {
                c.read = true;
            }
        }
        return null;
    }

    /**
     * KMResContinuousBuy: the catalogue's continuous-buy activity with the buyer's progress: the days
     * on which the buyer placed an order that stands (not cancelled), each ladder's coupon reached
     * or still to come, and what the next day brings. An orderId must be one of the buyer's orders.
     */
    private JsonElement continuousBuy(Req req) {
        Buyer buyer = req.requireBuyer();
        String orderId = req.q("orderId");
        if (orderId != null && !orderId.isEmpty()
                && buyer.orders.stream().noneMatch(o -> o.id == req.longParam("orderId", 0))) {
            throw new ApiError(NOT_FOUND, "订单不存在");
        }
        JsonObject activity = cat.getAsJsonObject("continuousBuy");
        Set<String> days = new HashSet<>();
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
        for (Order o : buyer.orders) {
            if (o.status != ORDER_CANCELED) {
                days.add(day.format(new java.util.Date(o.ctime * 1000)));
            }
        }
        int orderDays = days.size();
        JsonObject data = new JsonObject();
        for (String key : new String[]{"id", "titleForDialog", "titleForMine", "desc", "link", "activityTime"}) {
            data.add(key, activity.get(key));
        }
        data.addProperty("type", 1);
        data.addProperty("activityStatus", 1);
        data.addProperty("orderDays", orderDays);
        BigDecimal total = BigDecimal.ZERO;
        String next = null;
        JsonArray bars = new JsonArray();
        int maxDay = 0;
        for (JsonElement e : activity.getAsJsonArray("ladders")) {
            int ladderDay = e.getAsJsonObject().get("day").getAsInt();
            BigDecimal coupon = e.getAsJsonObject().get("coupon").getAsBigDecimal();
            total = total.add(coupon);
            maxDay = Math.max(maxDay, ladderDay);
            JsonObject bar = new JsonObject();
            bar.addProperty("date", "第" + ladderDay + "天");
            bar.addProperty("hasReward", true);
            bar.addProperty("couponAmount", coupon);
            // 1 reached, 2 the next one, 3 later
            int status = ladderDay <= orderDays ? 1 : next == null ? 2 : 3;
            if (status == 2) {
                next = "再下单" + (ladderDay - orderDays) + "天可得" + coupon.stripTrailingZeros().toPlainString() + "元券";
            }
            bar.addProperty("nodeStatus", status);
            bars.add(bar);
        }
        data.addProperty("maxLadderDay", maxDay);
        data.addProperty("couponTotal", total);
        data.addProperty("subTitle", next == null ? "已领取全部奖励" : next);
        data.add("trackBars", bars);
        return data;
    }

    /** KMResMyCouponList: the buyer's coupons, newest first, a page at a time; used or expired ones say so. */
    private JsonElement myCouponList(Req req) {
        Buyer buyer = req.requireBuyer();
        int pageNum = (int) req.longParam("pageNum", 1);
        int pageSize = (int) req.longParam("pageSize", 20);
        if (pageNum < 1 || pageSize < 1) {
            throw new ApiError(BAD_REQUEST, "分页参数非法", 400);
        }
        List<Coupon> available = availableCoupons(buyer);
        JsonArray list = new JsonArray();
        for (int i = buyer.coupons.size() - 1 - (pageNum - 1) * pageSize; i >= Math.max(0, buyer.coupons.size() - pageNum * pageSize); i--) {
            Coupon c = buyer.coupons.get(i);
            JsonObject k = new JsonObject();
            k.addProperty("id", c.id);
            k.addProperty("couponId", c.template.get("id").getAsLong());
            k.addProperty("couponName", c.template.get("couponName").getAsString());
            k.addProperty("couponType", c.template.get("couponType").getAsInt());
            k.add("matchPrice", c.template.get("matchPrice"));
            k.add("subtractPrice", c.template.get("subtractPrice"));
            k.addProperty("useBTime", c.receivedAt);
            k.addProperty("useETime", c.receivedAt + c.template.get("validDays").getAsLong() * 86400);
            k.addProperty("isUsed", c.used);
            k.addProperty("status", available.contains(c) ? 1 : 2);
            k.addProperty("readStatus", c.read ? 2 : 1);
            list.add(k);
        }
        JsonObject data = new JsonObject();
        data.add("couponList", list);
        data.add("page", page(pageNum, pageSize, buyer.coupons.size()));
        return data;
    }

    /**
     * CartCouponUseReq on the cart: changedType 1 picks changedCouponId (it must be the buyer's,
     * unused, and reached by the selected goods), 2 drops it; the cart answers with that choice.
     */
    private JsonElement cartCouponUse(Req req) {
        Buyer buyer = req.requireBuyer();
        long couponId = req.requiredLong("changedCouponId");
        long type = req.requiredLong("changedType");
        if (type != 1 && type != 2) {
            throw new ApiError(BAD_REQUEST, "参数错误: changedType", 400);
        }
        BigDecimal total = selectedTotal(buyer);
        Coupon chosen = type == 1 ? usableCoupon(buyer, couponId, total) : null;
        JsonObject data = cartList(req).getAsJsonObject();
        BigDecimal discount = chosen == null ? BigDecimal.ZERO : chosen.template.get("subtractPrice").getAsBigDecimal();
        JsonObject info = data.getAsJsonObject("couponInfo");
        JsonArray selectedIds = new JsonArray();
        if (chosen != null) {
            selectedIds.add(chosen.id);
        }
        info.add("selectedCouponIds", selectedIds);
        info.addProperty("discountPrice", discount);
        JsonObject price = data.getAsJsonObject("priceInfo");
        price.addProperty("totalPrice", total.subtract(discount).toPlainString());
        price.addProperty("discountAmountDesc", discount.signum() > 0 ? "已优惠¥" + discount.toPlainString() : "");
        return data;
    }

    /**
     * KMResCouponInfo: the buyer's coupons for the chosen store, usable ones (couponGroup) apart
     * from those the total doesn't reach (disableGroup), the best one selected; reading marks them read.
     */
    private JsonObject couponInfo(Buyer buyer, BigDecimal total) {
        Coupon best = bestCoupon(buyer, total);
        JsonArray usable = new JsonArray();
        JsonArray unusable = new JsonArray();
        for (Coupon c : availableCoupons(buyer)) {
            BigDecimal match = c.template.get("matchPrice").getAsBigDecimal();
            boolean fits = total.compareTo(match) >= 0;
            JsonObject k = new JsonObject();
            k.addProperty("couponBuyerId", c.id);
            k.addProperty("couponName", c.template.get("couponName").getAsString());
            k.addProperty("couponType", c.template.get("couponType").getAsInt());
            k.addProperty("couponPrice", c.template.get("subtractPrice").getAsBigDecimal());
            k.addProperty("matchPriceDesc", "满" + match.stripTrailingZeros().toPlainString() + "元可用");
            k.addProperty("useBTime", c.receivedAt);
            k.addProperty("useETime", c.receivedAt + c.template.get("validDays").getAsLong() * 86400);
            k.addProperty("status", c.read ? 1 : 0);
            k.addProperty("canNotUseReason", fits ? "" : "还差" + match.subtract(total).toPlainString() + "元可用");
            (fits ? usable : unusable).add(k);
            c.read = true;
        }
        JsonObject address = selectedAddress(buyer);
        JsonObject info = new JsonObject();
        info.addProperty("title", "优惠券");
        info.addProperty("hasAvailableCoupon", !usable.isEmpty());
        info.addProperty("canUseAvailableCoupon", best != null);
        JsonArray selectedIds = new JsonArray();
        if (best != null) {
            info.addProperty("availableCouponId", best.id);
            selectedIds.add(best.id);
        }
        info.add("selectedCouponIds", selectedIds);
        info.add("couponGroup", poiCoupons(address, usable));
        info.add("disableGroup", poiCoupons(address, unusable));
        info.addProperty("discountPrice", best == null ? BigDecimal.ZERO : best.template.get("subtractPrice").getAsBigDecimal());
        return info;
    }

    private static JsonArray poiCoupons(JsonObject address, JsonArray coupons) {
        JsonArray groups = new JsonArray();
        if (!coupons.isEmpty()) {
            JsonObject g = new JsonObject();
            g.add("poiName", address.get("poiName"));
            g.add("poiAddressId", address.get("poiAddressId"));
            g.add("poiCouponList", coupons);
            groups.add(g);
        }
        return groups;
    }

    private Order orderOrFail(Buyer buyer, long orderId) {
        return buyer.orders.stream().filter(o -> o.id == orderId).findFirst()
                .orElseThrow(() -> new ApiError(NOT_FOUND, "订单不存在"));
    }

    private Order findOrderByNo(Buyer buyer, String orderNo) {
        return buyer == null ? null : buyer.orders.stream().filter(o -> o.orderNo.equals(orderNo)).findFirst().orElse(null);
    }

    private static BigDecimal payable(Order o) {
        return o.goodsTotal.subtract(o.discount).max(BigDecimal.ZERO);
    }

    private static String statusDesc(int status) {
        return status == ORDER_UNPAID ? "待支付" : status == ORDER_CANCELED ? "已取消" : "待配货";
    }

    /** NWOrderItem. */
    private JsonObject orderItem(Order o) {
        JsonObject item = new JsonObject();
        item.addProperty("id", o.id);
        item.addProperty("orderNo", o.orderNo);
        item.addProperty("status", o.status);
        item.addProperty("statusDesc", statusDesc(o.status));
        item.addProperty("total", payable(o).toPlainString());
        item.addProperty("goodsTotal", o.goodsTotal.toPlainString());
        item.addProperty("discount", o.discount.toPlainString());
        item.addProperty("ctime", o.ctime);
        item.addProperty("customerName", o.address.get("poiName").getAsString());
        item.add("poiAddressId", o.address.get("poiAddressId"));
        item.addProperty("showBuyAgain", o.status != ORDER_UNPAID);
        JsonArray goodsList = new JsonArray();
        for (CartItem line : o.lines) {
            JsonObject g = goodsCard(b.goods().get(line.csuId));
            g.addProperty("quantity", line.quantity);
            g.addProperty("price", unitPrice(line));
            g.addProperty("totalPrice", unitPrice(line).multiply(BigDecimal.valueOf(line.quantity)));
            goodsList.add(g);
        }
        item.add("goodsList", goodsList);
        return item;
    }

    private JsonObject orderPage(List<Order> orders, int pageNum, int pageSize) {
        if (pageNum < 1 || pageSize < 1) {
            throw new ApiError(BAD_REQUEST, "分页参数非法", 400);
        }
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(orders.size(), pageNum * pageSize); i++) {
            list.add(orderItem(orders.get(i)));
        }
        JsonObject data = new JsonObject();
        data.add("orderList", list);
        data.add("page", page(pageNum, pageSize, orders.size()));
        data.addProperty("mergePayDisabled", true);
        data.addProperty("showService", true);
        return data;
    }

    private JsonObject payResult(Order order, BigDecimal amount) {
        JsonObject data = new JsonObject();
        data.addProperty("orderId", order.id);
        data.addProperty("tradeNo", order.tradeNo);
        data.addProperty("amount", amount);
        data.addProperty("payStatus", order.status == ORDER_PAID ? "paid" : "unpaid");
        data.addProperty("orderStatus", order.status);
        // KMResPayBill reads the bill under data.payBill.
        JsonObject payBill = new JsonObject();
        payBill.addProperty("orderId", order.id);
        payBill.addProperty("payId", order.id);
        payBill.addProperty("cashierTradeno", order.tradeNo);
        payBill.addProperty("orderNos", order.orderNo);
        data.add("payBill", payBill);
        return data;
    }

    private static JsonObject page(int pageNum, int pageSize, int total) {
        JsonObject page = new JsonObject();
        page.addProperty("pageNum", pageNum);
        page.addProperty("pageSize", pageSize);
        page.addProperty("totalSize", total);
        return page;
    }

    private JsonObject selectedAddress(Buyer buyer) {
        return buyer.addresses.stream().filter(a -> a.get("poiAddressId").getAsLong() == buyer.selectedPoiAddressId)
                .findFirst().orElse(buyer.addresses.get(0));
    }

    private JsonObject addressOrFail(Buyer buyer, long poiAddressId) {
        return buyer.addresses.stream().filter(a -> a.get("poiAddressId").getAsLong() == poiAddressId).findFirst()
                .orElseThrow(() -> new ApiError(NOT_FOUND, "门店地址不存在"));
    }

    /** KMBuyer.KMPoi: the address with defaultFlag on the buyer's chosen one. */
    private JsonObject poi(Buyer buyer, JsonObject address) {
        JsonObject p = poiBean(address);
        p.addProperty("defaultFlag", address.get("poiAddressId").getAsLong() == buyer.selectedPoiAddressId);
        return p;
    }

    /** KMResPoiList.PoiListBean. */
    private JsonObject poiBean(JsonObject address) {
        JsonObject p = new JsonObject();
        for (String f : new String[]{"customerId", "poiAddressId", "poiName", "recipientName", "recipientTel", "recipientAddress", "shopTitle"}) {
            p.add(f, address.get(f));
        }
        p.addProperty("poiCustomerType", 1);
        return p;
    }

    private static long optLong(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull()) {
            return 0;
        }
        try {
            return e.getAsLong();
        } catch (RuntimeException ex) {
            throw new ApiError(BAD_REQUEST, "参数错误: " + name, 400);
        }
    }

    private static String requiredString(Req req, String name) {
        String v = req.bodyString(name);
        if (v == null || v.isEmpty()) {
            throw new ApiError(BAD_REQUEST, "缺少参数: " + name, 400);
        }
        return v;
    }

    private static double parseDouble(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            throw new ApiError(BAD_REQUEST, "缺少坐标", 400);
        }
    }

    /** The first file part of a multipart body. */
    static byte[] multipartFile(byte[] raw, String contentType) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            throw new ApiError(BAD_REQUEST, "缺少boundary", 400);
        }
        String boundary = "--" + contentType.substring(at + "boundary=".length()).replace("\"", "").trim();
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        int start = text.indexOf(boundary);
        int headersEnd = start < 0 ? -1 : text.indexOf("\r\n\r\n", start);
        int end = headersEnd < 0 ? -1 : text.indexOf("\r\n" + boundary, headersEnd + 4);
        if (end < 0) {
            throw new ApiError(BAD_REQUEST, "上传内容为空", 400);
        }
        return text.substring(headersEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A plain solid placeholder image, its colour taken from the name so pictures tell apart. */
    static byte[] placeholderPng(String path) {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor(Math.floorMod(path.hashCode(), 360) / 360f, 0.45f, 0.85f);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // endregion

    // region user centre

    /**
     * KMResUser.Data: the buyer's page, with the chosen shop, the coupon count (unread when a coupon
     * was not looked at yet), the balance, no arrears and no credit row; a recharge tip while the
     * balance is empty; the service rows of the catalogue.
     */
    private JsonElement mineInfo(Req req) {
        Buyer buyer = req.requireBuyer();
        JsonObject address = selectedAddress(buyer);
        JsonObject store = new JsonObject();
        store.add("name", address.get("poiName"));
        store.add("recipientAddress", address.get("recipientAddress"));
        JsonArray categories = new JsonArray();
        categories.add(address.get("shopTitle"));
        store.add("storeCategoryList", categories);
        if (buyer.addresses.size() > 1) {
            store.addProperty("selectedPoiAddressDesc", address.get("poiName").getAsString() + " " + address.get("recipientAddress").getAsString());
        }
        List<Coupon> available = availableCoupons(buyer);
        boolean unread = available.stream().anyMatch(c -> !c.read);
        JsonObject coupon = new JsonObject();
        coupon.addProperty("availableCount", available.size());
        coupon.addProperty("unread", unread);
        coupon.addProperty("tips", unread ? "有新券" : null);
        coupon.addProperty("title", "优惠券");
        coupon.addProperty("unitTitle", "张");
        JsonObject balance = new JsonObject();
        balance.addProperty("amount", buyer.balance.setScale(2, RoundingMode.HALF_UP).toPlainString());
        balance.addProperty("title", "余额");
        balance.addProperty("unitTitle", "元");
        JsonObject arrears = new JsonObject();
        arrears.addProperty("amount", "0.00");
        arrears.addProperty("title", "欠款");
        arrears.addProperty("unitTitle", "元");
        JsonObject kmBuyer = new JsonObject();
        kmBuyer.addProperty("id", buyer.id);
        JsonObject profile = cat.getAsJsonObject("buyer");
        kmBuyer.add("bdName", profile.get("bdName"));
        kmBuyer.add("bdTel", profile.get("bdTel"));
        kmBuyer.add("serviceTel", profile.get("serviceTel"));
        kmBuyer.add("storeInfo", store);
        kmBuyer.add("coupon", coupon);
        kmBuyer.add("balance", balance);
        kmBuyer.add("arrears", arrears);
        kmBuyer.add("configModules", cat.getAsJsonObject("mine").get("configModules"));
        JsonArray tips = new JsonArray();
        if (buyer.balance.signum() == 0) {
            JsonObject tip = new JsonObject();
            tip.addProperty("title", "预付款");
            tip.addProperty("content", "充值后下单更便捷");
            tip.addProperty("actionTitle", "去充值");
            tip.addProperty("link", "/mall/page/prepaymentRecharge");
            tips.add(tip);
        }
        kmBuyer.add("balanceTipsBanners", tips);
        kmBuyer.addProperty("showBalancePwdRemind", buyer.payPassword == null);
        JsonObject data = new JsonObject();
        data.add("buyer", kmBuyer);
        return data;
    }

    /** KMResUserBanner.Data: the catalogue's banners as the user centre shows them. */
    private JsonElement mineBanner(Req req) {
        req.requireBuyer();
        JsonArray list = new JsonArray();
        for (JsonElement e : cat.getAsJsonArray("banners")) {
            JsonObject banner = e.getAsJsonObject();
            JsonObject userBanner = new JsonObject();
            userBanner.add("id", banner.get("id"));
            userBanner.add("mainTitle", banner.get("title"));
            userBanner.add("subTitle", banner.get("subTitle"));
            userBanner.add("link", banner.get("link"));
            userBanner.addProperty("imgUrl", b.picUrl("banner-" + banner.get("id").getAsLong()));
            list.add(userBanner);
        }
        JsonObject data = new JsonObject();
        data.addProperty("carouselTime", cat.getAsJsonObject("mine").get("carouselTime").getAsInt());
        data.add("bannerList", list);
        return data;
    }

    /** KMResMessageBadge.Data: the buyer's messages not read yet are the coupons sent and not looked at. */
    private JsonElement messageBadge(Req req) {
        Buyer buyer = req.requireBuyer();
        JsonObject data = new JsonObject();
        data.addProperty("badge", (int) buyer.coupons.stream().filter(c -> !c.used && !c.read).count());
        data.addProperty("showNumber", true);
        return data;
    }

    /**
     * KMStoreDetail: the chosen shop as the settings page shows it (its name, address, business
     * category and consignee); the catalogue's shops carry no business licence.
     */
    private JsonElement storeDetail(Req req) {
        Buyer buyer = req.requireBuyer();
        JsonObject address = selectedAddress(buyer);
        JsonObject info = new JsonObject();
        info.add("name", address.get("poiName"));
        info.add("recipientAddress", address.get("recipientAddress"));
        info.add("poiCategoryInfo", address.get("shopTitle"));
        info.addProperty("consigneeInfo", address.get("recipientName").getAsString() + " " + address.get("recipientTel").getAsString());
        JsonObject data = new JsonObject();
        data.add("storeInfo", info);
        return data;
    }

    /** KMResSettings.Data: the account's phone is bound; the pay-password dot until one is set; the log-off page. */
    private JsonElement settings(Req req) {
        Buyer buyer = req.requireBuyer();
        JsonObject data = new JsonObject();
        data.addProperty("hasBindTel", true);
        data.addProperty("showBalancePwdRemind", buyer.payPassword == null);
        data.addProperty("logoffUrl", "/mall/page/logoff");
        return data;
    }

    /**
     * KMResHomeFeed.Data: the home feed, the goods list's page as feed cards (csuIndex and a goods
     * card holding its one csu: csuCode, spuTitle, salesPrice, skuUnit, stock, minQuantity).
     */
    private JsonElement homeFeed(Req req) {
        JsonObject goods = goodsList(req).getAsJsonObject();
        JsonArray list = new JsonArray();
        int index = 0;
        for (JsonElement element : goods.getAsJsonArray("goodsList")) {
            JsonObject g = element.getAsJsonObject();
            JsonObject csu = new JsonObject();
            csu.add("csuCode", g.get("csuId"));
            csu.add("spuTitle", g.get("spuTitle"));
            csu.add("salesPrice", g.get("price"));
            csu.add("skuUnit", g.get("skuUnit"));
            csu.add("stock", g.get("stock"));
            csu.addProperty("minQuantity", 1);
            JsonArray csuList = new JsonArray();
            csuList.add(csu);
            JsonObject card = new JsonObject();
            card.add("goodsCsuList", csuList);
            JsonObject item = new JsonObject();
            item.addProperty("csuIndex", index++);
            item.add("goodsCard", card);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.add("page", goods.get("page"));
        return data;
    }

    // endregion

    // region cart choices: activities, specs, store copies, coupons to receive, saving assistant

    private void registerCartChoices(KmallBackend backend) {
        backend.route("POST", "/api/cart/item/activity/select", this::selectActivity);
        backend.route("GET", "/api/cart/item/spec/list", this::specList);
        backend.route("POST", "/api/cart/item/switch", this::switchSpec);
        backend.route("POST", "/api/cart/copy", this::copyCart);
        backend.route("POST", "/api/cart/coupon/receive", this::receiveCoupon);
        backend.route("POST", "/api/cart/assistant/select", this::selectAssistant);
    }

    /** The catalogue's promotion activities that a goods takes part in. */
    private List<JsonObject> activitiesFor(long csuId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : cat.getAsJsonArray("activities")) {
            for (JsonElement id : e.getAsJsonObject().getAsJsonArray("csuIds")) {
                if (id.getAsLong() == csuId) {
                    found.add(e.getAsJsonObject());
                }
            }
        }
        return found;
    }

    /** An activity of that goods; a type that is given must be the activity's. */
    private JsonObject activityOrFail(long csuId, long activityId, long activityType) {
        JsonObject activity = activitiesFor(csuId).stream().filter(a -> a.get("activityId").getAsLong() == activityId)
                .findFirst().orElseThrow(() -> new ApiError(BAD_REQUEST, "该商品不参与此活动"));
        if (activityType != 0 && activity.get("activityType").getAsLong() != activityType) {
            throw new ApiError(BAD_REQUEST, "活动类型不符");
        }
        return activity;
    }

    /** The goods price less the chosen activity's reduction, never below one cent. */
    private BigDecimal unitPrice(CartItem i) {
        BigDecimal price = b.goods().get(i.csuId).get("price").getAsBigDecimal();
        for (JsonObject a : activitiesFor(i.csuId)) {
            if (i.activityId != null && a.get("activityId").getAsLong() == i.activityId) {
                price = price.subtract(a.get("reduce").getAsBigDecimal()).max(new BigDecimal("0.01"));
            }
        }
        return price;
    }

    /** CartCsuGoodsData's activityList, selectedActivity and activity ids, and the price they give. */
    private void addActivities(JsonObject item, CartItem i) {
        JsonArray list = new JsonArray();
        for (JsonObject a : activitiesFor(i.csuId)) {
            JsonObject info = new JsonObject();
            for (String f : new String[]{"activityId", "activityName", "activityTitle", "activityType", "subTitle"}) {
                info.add(f, a.get(f));
            }
            boolean chosen = i.activityId != null && a.get("activityId").getAsLong() == i.activityId;
            info.addProperty("selected", chosen);
            if (chosen) {
                item.add("selectedActivity", info);
                item.add("activityId", a.get("activityId"));
                item.add("activityType", a.get("activityType"));
            }
            list.add(info);
        }
        item.add("activityList", list);
        item.addProperty("price", unitPrice(i));
    }

    /** CartSelectActivityRequestData: the cart goods takes the activity, or none with no activity id. */
    private JsonElement selectActivity(Req req) {
        Buyer buyer = req.requireBuyer();
        CartItem item = cartItem(buyer, req.requiredLong("cartItemId"), 0);
        long activityId = req.longParam("selectedActivityId", 0);
        item.activityId = activityId == 0 ? null
                : activityOrFail(item.csuId, activityId, req.longParam("selectedActivityType", 0)).get("activityId").getAsLong();
        return cartList(req);
    }

    /** The goods of one spu (same spuCode), the goods itself alone without one. */
    private List<JsonObject> specsOf(JsonObject g) {
        List<JsonObject> specs = new ArrayList<>();
        for (JsonObject other : b.goods().values()) {
            if (other == g || (g.has("spuCode") && g.get("spuCode").equals(other.get("spuCode")))) {
                specs.add(other);
            }
        }
        return specs;
    }

    /** KMResMultiSpecList: the goods card of the goods' spu, a CsuGoodsCard per spec with its stock. */
    private JsonElement specList(Req req) {
        JsonObject g = goodsOrFail(req.requiredLong("csuCode"));
        JsonArray specList = new JsonArray();
        JsonArray csuList = new JsonArray();
        BigDecimal min = null;
        BigDecimal max = null;
        for (JsonObject s : specsOf(g)) {
            long csuId = s.get("csuId").getAsLong();
            int left = b.stock().get(csuId);
            BigDecimal price = s.get("price").getAsBigDecimal();
            min = min == null || price.compareTo(min) < 0 ? price : min;
            max = max == null || price.compareTo(max) > 0 ? price : max;
            String spec = s.has("skuSpec") ? s.get("skuSpec").getAsString() : s.get("skuUnitDesc").getAsString();
            JsonObject goodsSpec = new JsonObject();
            goodsSpec.addProperty("spec", spec);
            goodsSpec.addProperty("enable", left > 0);
            specList.add(goodsSpec);
            JsonObject csu = new JsonObject();
            csu.addProperty("csuCode", csuId);
            csu.addProperty("skuCode", csuId);
            csu.addProperty("spuTitle", s.get("spuTitle").getAsString());
            csu.addProperty("skuSpec", spec);
            csu.addProperty("skuUnit", s.get("skuUnit").getAsString());
            csu.addProperty("salesPrice", price);
            csu.addProperty("originPrice", s.get("originPrice").getAsString());
            csu.addProperty("stock", left);
            csu.addProperty("minQuantity", 1);
            csu.addProperty("picUrl", b.picUrl("csu-" + csuId));
            if (left == 0) {
                csu.addProperty("salesTypeErrorInfo", "已售罄");
            }
            csuList.add(csu);
        }
        JsonObject spu = new JsonObject();
        spu.addProperty("spuCode", g.has("spuCode") ? g.get("spuCode").getAsString() : g.get("csuId").getAsString());
        spu.addProperty("spuTitle", g.get("spuTitle").getAsString());
        spu.addProperty("skuUnit", g.get("skuUnit").getAsString());
        spu.addProperty("picUrl", b.picUrl("csu-" + g.get("csuId").getAsLong()));
        spu.addProperty("defaultCsuCode", g.get("csuId").getAsLong());
        spu.addProperty("minSalesPrice", min);
        spu.addProperty("maxSalesPrice", max);
        spu.add("specList", specList);
        JsonObject card = new JsonObject();
        card.addProperty("cardType", 1);
        card.add("goodsSpu", spu);
        card.add("goodsCsuList", csuList);
        JsonObject data = new JsonObject();
        data.add("goodsCard", card);
        return data;
    }

    /**
     * KMReqSwitchCartCsu: the cart goods becomes another spec of the same spu, with its quantity
     * (added to the target's when the cart holds it already) and its selection; the stock must hold it.
     */
    private JsonElement switchSpec(Req req) {
        Buyer buyer = req.requireBuyer();
        long originCsu = req.requiredLong("originCsuCode");
        long targetCsu = req.requiredLong("targetCsuCode");
        CartItem origin = cartItem(buyer, 0, originCsu);
        JsonObject target = goodsOrFail(targetCsu);
        if (targetCsu == originCsu || !specsOf(b.goods().get(originCsu)).contains(target)) {
            throw new ApiError(BAD_REQUEST, "只能切换为同一商品的其他规格");
        }
        CartItem existing = buyer.cart.values().stream().filter(i -> i.csuId == targetCsu).findFirst().orElse(null);
        int quantity = origin.quantity + (existing == null ? 0 : existing.quantity);
        checkStock(targetCsu, quantity);
        buyer.cart.remove(origin.id);
        CartItem item = existing;
        if (item == null) {
            item = new CartItem();
            item.id = b.nextId();
            item.csuId = targetCsu;
            buyer.cart.put(item.id, item);
        }
        item.quantity = quantity;
        item.selected = item.selected || origin.selected;
        if (existing == null && origin.activityId != null
                && activitiesFor(targetCsu).stream().anyMatch(a -> a.get("activityId").getAsLong() == origin.activityId)) {
            item.activityId = origin.activityId;
        }
        JsonObject data = new JsonObject();
        data.addProperty("resultMessage", "已切换为" + (target.has("skuSpec") ? target.get("skuSpec") : target.get("spuTitle")).getAsString());
        return data;
    }

    /** The cart of one of the buyer's stores: the live one for the store it follows. */
    private Map<Long, CartItem> storeCart(Buyer buyer, long poiAddressId) {
        return poiAddressId == buyer.cartPoiAddressId ? buyer.cart
                : buyer.storeCarts.computeIfAbsent(poiAddressId, k -> new LinkedHashMap<>());
    }

    /**
     * Copies one store's cart into another's: each goods is added to what that cart holds, as far
     * as stock goes; the answer is the chosen store's cart, its toast telling what came over.
     */
    private JsonElement copyCart(Req req) {
        Buyer buyer = req.requireBuyer();
        long from = addressOrFail(buyer, req.requiredLong("fromPoiAddressId")).get("poiAddressId").getAsLong();
        long to = addressOrFail(buyer, req.requiredLong("toPoiAddressId")).get("poiAddressId").getAsLong();
        if (from == to) {
            throw new ApiError(BAD_REQUEST, "不能复制到同一门店");
        }
        Map<Long, CartItem> source = storeCart(buyer, from);
        if (source.isEmpty()) {
            throw new ApiError(BAD_REQUEST, "原门店购物车为空");
        }
        Map<Long, CartItem> target = storeCart(buyer, to);
        int copied = 0;
        int lacking = 0;
        for (CartItem line : new ArrayList<>(source.values())) {
            CartItem item = target.values().stream().filter(i -> i.csuId == line.csuId).findFirst().orElse(null);
            int have = item == null ? 0 : item.quantity;
            int quantity = Math.min(have + line.quantity, b.stock().get(line.csuId));
            if (quantity < have + line.quantity) {
                lacking++;
            }
            if (quantity <= have) {
                continue;
            }
            if (item == null) {
                item = new CartItem();
                item.id = b.nextId();
                item.csuId = line.csuId;
                item.activityId = line.activityId;
                target.put(item.id, item);
            }
            item.quantity = quantity;
            item.selected = true;
            copied++;
        }
        if (copied == 0) {
            throw new ApiError(OUT_OF_STOCK, "商品库存不足，未能复制");
        }
        JsonObject data = cartList(req).getAsJsonObject();
        data.addProperty("toastMessage", "已复制" + copied + "种商品" + (lacking == 0 ? "" : "，" + lacking + "种库存不足"));
        return data;
    }

    /** The coupon activity the buyer hasn't received from yet, null once all are received. */
    private JsonObject couponActivityToReceive(Buyer buyer) {
        for (JsonElement e : cat.getAsJsonArray("couponActivities")) {
            long activityId = e.getAsJsonObject().get("activityId").getAsLong();
            if (buyer.coupons.stream().noneMatch(c -> c.template.has("activityId")
                    && c.template.get("activityId").getAsLong() == activityId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A cart with goods offers the coupon still to be received (the hint bar receives it). */
    private void offerCoupon(Buyer buyer, JsonObject info) {
        JsonObject offer = buyer.cart.isEmpty() ? null : couponActivityToReceive(buyer);
        if (offer != null) {
            info.add("availableActivityId", offer.get("activityId"));
            info.add("availableCouponId", offer.get("id"));
            info.addProperty("hasAvailableCoupon", true);
            info.addProperty("canUseAvailableCoupon", false);
        }
    }

    /** Gives the buyer the coupon of a coupon activity, once per buyer and activity. */
    private Coupon receive(Buyer buyer, long activityId, long couponId) {
        JsonObject offer = null;
        for (JsonElement e : cat.getAsJsonArray("couponActivities")) {
            if (e.getAsJsonObject().get("activityId").getAsLong() == activityId) {
                offer = e.getAsJsonObject();
            }
        }
        if (offer == null || (couponId != 0 && couponId != offer.get("id").getAsLong())) {
            throw new ApiError(NOT_FOUND, "领券活动不存在");
        }
        if (buyer.coupons.stream().anyMatch(c -> c.template.has("activityId") && c.template.get("activityId").getAsLong() == activityId)) {
            throw new ApiError(BAD_REQUEST, "已领取过该优惠券");
        }
        Coupon coupon = new Coupon();
        coupon.id = b.nextId();
        coupon.template = offer;
        coupon.receivedAt = System.currentTimeMillis() / 1000;
        buyer.coupons.add(coupon);
        return coupon;
    }

    /** The cart answer with that coupon chosen, when the selected goods reach it; else a toast says how far off. */
    private JsonObject withCoupon(Req req, Coupon chosen) {
        JsonObject data = cartList(req).getAsJsonObject();
        BigDecimal total = selectedTotal(req.buyer);
        BigDecimal match = chosen.template.get("matchPrice").getAsBigDecimal();
        if (total.compareTo(match) < 0) {
            data.addProperty("toastMessage", "还差¥" + match.subtract(total).toPlainString() + "可用" + chosen.template.get("couponName").getAsString());
            return data;
        }
        BigDecimal discount = chosen.template.get("subtractPrice").getAsBigDecimal();
        JsonObject info = data.getAsJsonObject("couponInfo");
        JsonArray selectedIds = new JsonArray();
        selectedIds.add(chosen.id);
        info.add("selectedCouponIds", selectedIds);
        info.addProperty("discountPrice", discount);
        JsonObject price = data.getAsJsonObject("priceInfo");
        price.addProperty("totalPrice", total.subtract(discount).max(BigDecimal.ZERO).toPlainString());
        price.addProperty("discountAmountDesc", "已优惠¥" + discount.toPlainString());
        return data;
    }

    /**
     * KMReqReceiveCoupon: availableActivityId names a coupon activity to receive from (once); without
     * it availableCouponId must be one of the buyer's usable coupons. useAvailableCoupon chooses it
     * for the cart.
     */
    private JsonElement receiveCoupon(Req req) {
        Buyer buyer = req.requireBuyer();
        long activityId = req.longParam("availableActivityId", 0);
        long couponId = req.longParam("availableCouponId", 0);
        Coupon coupon = activityId != 0 ? receive(buyer, activityId, couponId)
                : availableCoupons(buyer).stream().filter(c -> c.id == couponId).findFirst()
                        .orElseThrow(() -> new ApiError(BAD_REQUEST, "优惠券不可领取"));
        return "true".equals(req.bodyString("useAvailableCoupon")) ? withCoupon(req, coupon) : cartList(req);
    }

    /**
     * KMReqSelectAssistant: a saving option's activities go onto the cart goods they name (selected)
     * or come off them; its coupon (changedCouponId, or one received from availableActivityId) is
     * chosen. The catalogue sells no coupon packages.
     */
    private JsonElement selectAssistant(Req req) {
        Buyer buyer = req.requireBuyer();
        if (req.bodyString("uniqueNo") != null || req.bodyString("virtualSkuCode") != null) {
            throw new ApiError(NOT_FOUND, "券包不存在");
        }
        boolean selected = "true".equals(req.bodyString("selected"));
        JsonElement list = req.json().get("activityList");
        Map<CartItem, Long> choices = new LinkedHashMap<>();
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject a = e.getAsJsonObject();
                CartItem item = cartItem(buyer, 0, optLong(a, "csuCode"));
                long activityId = activityOrFail(item.csuId, optLong(a, "activityId"), optLong(a, "activityType"))
                        .get("activityId").getAsLong();
                choices.put(item, selected ? Long.valueOf(activityId)
                        : Long.valueOf(activityId).equals(item.activityId) ? null : item.activityId);
            }
        }
        long couponId = req.longParam("changedCouponId", 0);
        Coupon coupon = !selected || couponId == 0 ? null : availableCoupons(buyer).stream().filter(c -> c.id == couponId)
                .findFirst().orElseThrow(() -> new ApiError(BAD_REQUEST, "优惠券不可用"));
        choices.forEach((line, chosen) -> line.activityId = chosen);
        long activityId = req.longParam("availableActivityId", 0);
        if (selected && coupon == null && activityId != 0) {
            coupon = receive(buyer, activityId, req.longParam("availableCouponId", 0));
        }
        return coupon == null ? cartList(req) : withCoupon(req, coupon);
    }

    // endregion

    /**
     * KMResPresetSearch.Data: the search tip bar's words for a category (0 or none: all goods),
     * the brands of its goods in catalogue order, at most five, shown 3 s each.
     */
    private JsonElement presetSearchWords(Req req) {
        req.requireBuyer();
        long cat1 = req.longParam("cat1Id", 0);
        long cat2 = req.longParam("cat2Id", 0);
        java.util.LinkedHashSet<String> brands = new java.util.LinkedHashSet<>();
        for (JsonObject g : b.goods().values()) {
            if (inCategory(g, cat1, cat2) && brands.size() < 5) {
                brands.add(g.get("brand").getAsString());
            }
        }
        JsonArray words = new JsonArray();
        for (String brand : brands) {
            JsonObject word = new JsonObject();
            word.addProperty("word", brand);
            word.addProperty("name", brand);
            word.addProperty("type", "brand");
            words.add(word);
        }
        JsonObject data = new JsonObject();
        data.add("wordList", words);
        data.addProperty("interval", 3);
        return data;
    }

    /**
     * KMReqVerifyPassword: the pay password the buyer confirmed (signWord) becomes the wallet's; it
     * is six digits, as the app's password pages take it.
     */
    private JsonElement verifyPayPassword(Req req) {
        Buyer buyer = req.requireBuyer();
        String signWord = req.bodyString("signWord");
        if (signWord == null || !signWord.matches("[0-9]{6}")) {
            throw new ApiError(BAD_REQUEST, "支付密码须为6位数字");
        }
        buyer.payPassword = signWord;
        return new JsonObject();
    }
    /**
     * KMResGoodsListGoods.Data: the category page's goods, the goods list's page with each goods as
     * a list entry holding its card (KMGoodsList), as the home feed gives them.
     */
    private JsonElement categoryGoodsList(Req req) {
        // The page's "全部" (all goods) is filter id "-1".
        JsonObject body = req.json();
        if (body.has("filterId") && !body.get("filterId").isJsonNull() && "-1".equals(body.get("filterId").getAsString())) {
            body.remove("filterId");
        }
        JsonObject feed = homeFeed(req).getAsJsonObject();
        JsonObject data = new JsonObject();
        data.add("goodsList", feed.get("list"));
        data.add("page", feed.get("page"));
        data.add("sortBar", sortBar());
        return data;
    }

    /** The list's sorts: as listed, and by price, low to high, then high to low on a second tap. */
    private static JsonArray sortBar() {
        JsonArray bar = new JsonArray();
        String[][] sorts = {{"综合", ""}, {"价格", "priceAsc", "priceDesc"}};
        for (String[] sort : sorts) {
            JsonObject item = new JsonObject();
            item.addProperty("name", sort[0]);
            JsonArray keys = new JsonArray();
            for (int i = 1; i < sort.length; i++) {
                keys.add(sort[i]);
            }
            item.add("orderKeys", keys);
            bar.add(item);
        }
        return bar;
    }

    /** The category pair's filters, first of all "全部" (filter type and id -1: no filter). */
    private JsonElement categoryFilterWithAll(Req req) {
        JsonObject data = categoryFilter(req).getAsJsonObject();
        JsonObject all = new JsonObject();
        all.addProperty("filterType", -1);
        all.addProperty("filterName", "全部");
        all.addProperty("filterId", "-1");
        JsonArray filters = new JsonArray();
        filters.add(all);
        filters.addAll(data.getAsJsonArray("filters"));
        data.add("filters", filters);
        return data;
    }
}
