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
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import com.meituan.epassport.server.EPassportAccountServer;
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
import static com.priratia.xgfe.android.kmall.backend.KmallBackend.NO_BUYER;
import static com.priratia.xgfe.android.kmall.backend.KmallBackend.ORDER_CANCELED;
import static com.priratia.xgfe.android.kmall.backend.KmallBackend.ORDER_CLONE_SHORT;
import static com.priratia.xgfe.android.kmall.backend.KmallBackend.ORDER_PAID;
import static com.priratia.xgfe.android.kmall.backend.KmallBackend.ORDER_UNPAID;
import static com.priratia.xgfe.android.kmall.backend.KmallBackend.OUT_OF_STOCK;

/**
 * Builds the answer of each path that register wires to a handler, from the request and the
 * server's shared state. The server runs one handler at a time, so handlers read and change the
 * buyer's cart, orders, coupons and balance, and the shared stock, without locking. A handler
 * returns the data to wrap, or null for none, and refuses a request by throwing ApiError with its
 * code. Line prices go through unitPrice, which applies a chosen activity's reduction, and coupon
 * choice goes through availableCoupons and bestCoupon. Stock is taken when an order is created and
 * given back when it is cancelled.
 */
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
        backend.route("GET", "/api/goods/arrivalNotice/query", r::arrivalNotice);
        backend.route("POST", "/api/goods/arrivalNotice/subscribe", r::subscribeArrivalNotice);
        // KAMainApiRepo
        backend.route("GET", "/api/home/serviceinfo", r::serviceInfo);
        backend.route("GET", "/api/ka/home/guide/list", r::guideList);
        backend.route("GET", "/api/home/promptinfo", r::promptInfo);
        backend.route("GET", "/api/ka/home/goods/category/first", r::firstCategory);
        backend.route("GET", "/api/ka/home/goods/category/second", r::secondCategory);
        backend.route("GET", "/api/ka/home/goods/category/filter", r::categoryFilterWithAll);
        backend.route("POST", "/api/ka/home/goods/list", r::categoryGoodsList);
        backend.route("GET", "/api/ka/home/goods/category/middleFilter", r::categoryMiddleFilter);
        backend.route("GET", "/api/ka/home/goods/category/banner", r::categoryBanner);
        // StopOrderNoticeViewModel
        backend.route("GET", "/api/home/stopOrder/info", r::stopOrderInfo);
        backend.route("GET", "/api/home/promotion/notice", r::promotionNotice);
        // ContinuousBuyViewModel
        backend.route("GET", "/api/promotion/continuousBuy/info", r::continuousBuy);
        // TaskModel
        backend.route("POST", "/api/promotion/continuousBuy/task/receive", r::receiveContinuousBuyTask);
        // CouponModel
        backend.route("POST", "/api/mine/coupon/read", r::couponRead);
        // PreloadHomeApiRepo
        backend.route("GET", "/api/home/skin", r::skin);
        backend.route("GET", "/api/home/category/list", r::kingKongList);
        backend.route("GET", "/api/home/middle/show", r::middleShow);
        backend.route("GET", "/api/home/banner/list", r::homeBanners);
        backend.route("GET", "/api/home/activity/list", r::homeActivities);
        backend.route("GET", "/api/shepherd/shelf/home/column/list", r::columnList);
        backend.route("POST", "/api/home/goods/list/feed", r::homeFeed);
        backend.route("POST", "/api/home/goods/list", r::homeGoodsList);
        backend.route("GET", "/api/home/goods/category/list", r::homeGoodsCategories);
        backend.route("GET", "/api/home/suggestion/list", r::suggestions);
        backend.route("GET", "/api/home/seckill/info", r::secKillInfo);
        backend.route("GET", "/api/home/seckill/hotsales", r::secKillHotSales);
        backend.route("GET", "/api/home/advert/banner", r::advertBanners);
        backend.route("GET", "/api/home/cutprice/info", r::cutPriceInfo);
        backend.route("GET", "/api/home/cutprice/seckill", r::cutPriceSecKill);
        backend.route("GET", "/api/home/hotsales/activity", r::hotSalesActivity);
        backend.route("GET", "/api/home/newcustomer/info", r::newCustomer);
        backend.route("GET", "/api/home/often/category/list", r::oftenCategories);
        backend.route("POST", "/api/home/often/goods/list", r::oftenGoodsList);
        backend.route("POST", "/api/home/often/goods/delete", r::oftenGoodsDelete);
        backend.route("GET", "/api/home/often/list", r::oftenList);
        backend.route("GET", "/api/home/newcustomer/banner", r::newCustomerBanner);
        backend.route("POST", "/api/home/newcustomer/coupon/receive", r::receiveNewCustomerCoupons);
        backend.route("GET", "/api/home/coupon/tip", r::couponTip);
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
        backend.route("POST", "/api/order/preview", r::orderPreview);
        backend.route("POST", "/api/cart/order/clone", r::cartOrderClone);
        backend.route("POST", "/api/cart/order/clone/check", r::cartOrderCloneCheck);
        backend.route("POST", "/api/order/create", r::orderCreate);
        backend.route("GET", "/api/order/list", r::orderList);
        backend.route("POST", "/api/order/list", r::orderList);
        backend.route("GET", "/api/order/item", r::orderByNo);
        backend.route("GET", "/api/order/delivery/driver", r::deliveryDriver);
        backend.route("GET", "/api/order/survey/show", r::surveyShow);
        backend.route("GET", "/api/order/oftenBuy/list", r::oftenBuyGoods);
        backend.route("GET", "/api/order/unpay/list", r::unpaidOrderList);
        backend.route("GET", "/api/order/cancel/reason/list", r::cancelReasons);
        backend.route("GET", "/api/order/cancel/check", r::cancelCheck);
        backend.route("GET", "/api/order/virtualNumber/rule", r::virtualNumberRule);
        backend.route("POST", "/api/order/reminder/list", r::orderReminders);
        backend.route("POST", "/api/order/cancel", r::orderCancel);
        backend.route("POST", "/api/order/receipt/confirm", r::orderReceiptConfirm);
        backend.route("POST", "/api/pay/bill/create", r::payBill);
        // The cashier page that BizPayActivity's web view opens (the billing service's, stood in here)
        backend.page("/html/appPayJump.html", r::cashierPage);
        backend.route("POST", "/api/pay/offline/confirm", r::offlinePayConfirm);
        backend.route("POST", "/api/pay/bill/merge/status", r::mergePayStatus);
        backend.route("POST", "/api/pay/bill/merge/create", r::mergePayBill);
        backend.route("POST", "/api/aftersale/application/create", r::afterSaleCreate);
        backend.route("POST", "/api/pay/status/notify", r::payStatus);
        backend.route("GET", "/api/order/pay/status", r::orderPayStatus);
        backend.route("POST", "/api/pay/prepayment/create", r::recharge);
        backend.route("POST", "/api/pay/prepayment/pay", r::prepaymentPay);
        backend.route("GET", "/api/buyer/address/list", r::addressList);
        backend.route("POST", "/api/buyer/address/chosen", r::addressChosen);
        backend.route("POST", "/api/buyer/contactInfo/address/update", r::addressUpdate);
        // KMallApiRepo: receiver detail, after-sale detail, my coupons, cart coupon choice
        backend.route("GET", "/api/buyer/address/item", r::addressItem);
        backend.route("GET", "/api/aftersale/detail", r::afterSaleDetail);
        backend.route("GET", "/api/aftersale/refund/detail", r::refundDetail);
        backend.route("GET", "/api/mine/coupon/list", r::myCouponList);
        backend.route("GET", "/api/mine/coupon/group/list", r::myCouponGroups);
        backend.route("GET", "/api/mine/coupon/poi/list", r::myPoiCoupons);
        backend.route("POST", "/api/cart/coupon/use", r::cartCouponUse);
        backend.route("GET", "/api/mine/info", r::mineInfo);
        backend.route("GET", "/api/mine/banner", r::mineBanner);
        backend.route("GET", "/api/message/badge", r::messageBadge);
        backend.route("GET", "/api/mine/store/detail", r::storeDetail);
        backend.route("GET", "/api/mine/settings", r::settings);
        backend.route("GET", "/api/telephone/info", r::telephoneInfo);
        backend.route("POST", "/api/telephone/fetch/code", r::fetchVerifyCode);
        backend.route("POST", "/api/telephone/verify/code", r::verifyCode);
        backend.route("GET", "/api/search/preset/words", r::presetSearchWords);
        backend.route("POST", "/api/prepayment/password/verify", r::verifyPayPassword);
        // KMallApiRepo: a receiver's real phone, the pay result's deposit notice, a goods group to compare
        backend.route("GET", "/api/buyer/address/realTel", r::addressRealTel);
        backend.route("GET", "/api/pay/result/depositTips", r::payResultDepositTips);
        backend.route("GET", "/api/goods/group/list", r::goodsGroupList);
        r.registerCartChoices(backend);
    }

    // region user, shop, config and copy

    /** Registration is closed only in a city of the catalogue that is closed; a shop names its own city as it registers. */
    private JsonElement registerSwitch(Req req) {
        String cityId = req.q("cityId");
        JsonObject city = cityById(cityId == null || cityId.isEmpty() ? Long.MIN_VALUE : req.longParam("cityId", 0));
        JsonObject data = new JsonObject();
        data.addProperty("openRegister", city == null || city.get("openRegister").getAsBoolean());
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
        if (req.buyer == null && req.token != null) {
            throw new ApiError(NO_BUYER, "该账号尚未注册");
        }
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

    /** Registers the account whose sign-in token is BSID; one without a buyer gets its buyer here, and its later sign-ins one too. */
    private JsonElement merchantRegistered(Req req) {
        String bsid = req.q("BSID");
        if (bsid == null || bsid.isEmpty()) {
            throw new ApiError(BAD_REQUEST, "缺少参数: BSID", 400);
        }
        Buyer buyer = req.buyer == null && EPassportAccountServer.holdsNoStore(bsid) ? b.buyerFor(bsid) : req.requireBuyer();
        buyer.registrations.add(bsid + ":" + req.longParam("redirectFlag", 0));
        EPassportAccountServer.storeRegistered(bsid);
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

    /** KMResArrivalNotice: the arrival notice of a goods for the buyer (none while it is in stock). */
    private JsonElement arrivalNotice(Req req) {
        long csuCode = req.requiredLong("csuCode");
        goodsOrFail(csuCode);
        JsonObject data = new JsonObject();
        data.add("arrivalNotice", arrivalNoticeOf(req.buyer, csuCode));
        return data;
    }

    /** Subscribes the arrival of a sold-out goods: the same record as subscribeNotice's type 1. */
    private JsonElement subscribeArrivalNotice(Req req) {
        Buyer buyer = req.requireBuyer();
        long csuCode = req.requiredLong("csuCode");
        goodsOrFail(csuCode);
        if (b.stock().get(csuCode) > 0) {
            throw new ApiError(BAD_REQUEST, "商品有货，无需到货提醒");
        }
        boolean added = buyer.noticeSubscriptions.add(csuCode + ":1");
        JsonObject data = new JsonObject();
        data.add("arrivalNotice", arrivalNoticeOf(buyer, csuCode));
        data.addProperty("arrivalMessage", added ? "订阅成功，商品到货后我们会及时通知您" : "您已订阅过，无需重复订阅");
        return data;
    }

    /** ArrivalNoticeInfo: type 0 to subscribe, 1 subscribed; null while the goods is in stock. */
    private JsonObject arrivalNoticeOf(Buyer buyer, long csuCode) {
        if (b.stock().get(csuCode) > 0) {
            return null;
        }
        boolean subscribed = buyer != null && buyer.noticeSubscriptions.contains(csuCode + ":1");
        JsonObject notice = new JsonObject();
        notice.addProperty("arrivalNoticeType", subscribed ? 1 : 0);
        notice.addProperty("arrivalNoticeInfo", subscribed ? "已订阅到货通知" : "到货通知我");
        return notice;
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

    /**
     * KMResStopOrderData.StopOrderListData: the catalogue's daily stop-order hours, each as the
     * window in time that is open now or opens next.
     */
    private JsonElement stopOrderInfo(Req req) {
        LocalDateTime now = LocalDateTime.now();
        JsonArray windows = new JsonArray();
        for (JsonElement e : cat.getAsJsonArray("stopOrders")) {
            JsonObject s = e.getAsJsonObject();
            LocalTime from = LocalTime.parse(s.get("from").getAsString());
            LocalTime to = LocalTime.parse(s.get("to").getAsString());
            LocalDateTime start = now.toLocalDate().minusDays(1).atTime(from);
            LocalDateTime end = start.toLocalDate().plusDays(to.isAfter(from) ? 0 : 1).atTime(to);
            while (!end.isAfter(now)) {
                start = start.plusDays(1);
                end = end.plusDays(1);
            }
            JsonObject w = new JsonObject();
            w.add("type", s.get("type"));
            w.add("content", s.get("content"));
            w.addProperty("showTime", start.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
            w.addProperty("dismissTime", end.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
            windows.add(w);
        }
        JsonObject data = new JsonObject();
        data.add("stopOrderInfo", windows);
        return data;
    }

    /** KMResPromotionNoticeData.PromotionNoticeData: the buyer's usable coupons, or no data when there is none. */
    private JsonElement promotionNotice(Req req) {
        long now = System.currentTimeMillis() / 1000;
        List<Coupon> usable = req.buyer == null ? new ArrayList<>() : req.buyer.coupons.stream()
                .filter(c -> !c.used && now < c.receivedAt + c.template.get("validDays").getAsLong() * 86400)
                .collect(Collectors.toList());
        if (usable.isEmpty()) {
            return null;
        }
        JsonObject data = new JsonObject();
        data.addProperty("content", "您有" + usable.size() + "张优惠券可用");
        data.addProperty("actionTitle", "去使用");
        data.addProperty("link", "/mall/page/couponList");
        data.addProperty("icon", b.picUrl("notice-coupon"));
        data.addProperty("noticeId", "coupon-" + usable.get(usable.size() - 1).id);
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

    /** KMResCategoryMiddleFilterData.Data: the pair's brand filters (categoryFilter) as a grid under one heading. */
    private JsonElement categoryMiddleFilter(Req req) {
        JsonArray items = new JsonArray();
        for (JsonElement e : categoryFilter(req).getAsJsonObject().getAsJsonArray("filters")) {
            JsonObject f = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("name", f.get("filterName"));
            item.add("filterId", f.get("filterId"));
            item.addProperty("categoryId", f.get("filterType").getAsString());
            items.add(item);
        }
        JsonObject brands = new JsonObject();
        brands.addProperty("categoryName", "品牌");
        brands.add("filterList", items);
        JsonArray list = new JsonArray();
        list.add(brands);
        JsonObject data = new JsonObject();
        data.addProperty("title", "按品牌选");
        data.add("categoryList", list);
        return data;
    }

    /** KMResCategoryBanner.Data: the catalogue's banners that lead to the first-level category, each with its picture. */
    private JsonElement categoryBanner(Req req) {
        String link = "/goods/list?cat1Id=" + req.requiredLong("cat1Id");
        JsonArray banners = new JsonArray();
        for (JsonElement e : cat.getAsJsonArray("banners")) {
            if (link.equals(e.getAsJsonObject().get("link").getAsString())) {
                JsonObject banner = e.getAsJsonObject().deepCopy();
                banner.addProperty("url", b.picUrl("banner-" + banner.get("id").getAsLong()));
                banners.add(banner);
            }
        }
        JsonObject data = new JsonObject();
        data.add("bannerList", banners);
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

    /** KMResBannerList.Data: the catalogue's banners, each with its picture. */
    private JsonElement homeBanners(Req req) {
        JsonArray banners = new JsonArray();
        for (JsonElement e : cat.getAsJsonArray("banners")) {
            JsonObject banner = e.getAsJsonObject().deepCopy();
            banner.addProperty("url", b.picUrl("banner-" + banner.get("id").getAsLong()));
            banners.add(banner);
        }
        JsonObject data = new JsonObject();
        data.add("bannerList", banners);
        return data;
    }

    /** KMActivityList: the catalogue's promotion activities that have goods in stock, each with its picture. */
    private JsonElement homeActivities(Req req) {
        JsonArray activities = new JsonArray();
        for (JsonElement e : cat.getAsJsonArray("activities")) {
            JsonObject a = e.getAsJsonObject();
            boolean inStock = false;
            for (JsonElement id : a.getAsJsonArray("csuIds")) {
                inStock |= b.stock().getOrDefault(id.getAsLong(), 0) > 0;
            }
            if (inStock) {
                JsonObject activity = new JsonObject();
                activity.add("activityName", a.get("activityTitle"));
                activity.addProperty("activityUrl", "/mall/page/search?activityId=" + a.get("activityId").getAsLong());
                activity.addProperty("imgUrl", b.picUrl("activity-" + a.get("activityId").getAsLong()));
                activities.add(activity);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("templateType", 1);
        data.addProperty("title", "活动专区");
        data.add("activities", activities);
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

    /**
     * KMReqPreviewCalculate: the order preview of the cart items named (cartItemIdList) worked out
     * again for a payment type, a delivery time or a coupon. changedCouponId is the coupon the order
     * keeps; on the coupon page (operateSource 2) changedType 2 drops it. Pay on delivery (type 1)
     * takes no coupon. Answers {orderPreview}.
     */
    private JsonElement cartPreview(Req req) {
        Buyer buyer = req.requireBuyer();
        List<Long> ids = new ArrayList<>();
        String idList = req.bodyString("cartItemIdList");
        for (String id : (idList == null ? "" : idList).split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(parseLong(id.trim()));
            }
        }
        List<CartItem> lines = previewLines(buyer, ids);
        int paymentType = (int) req.longParam("paymentType", 2);
        long couponId = req.longParam("changedCouponId", 0);
        boolean dropped = req.longParam("operateSource", 0) == 2 && req.longParam("changedType", 1) == 2;
        Coupon coupon = paymentType == 1 || dropped || couponId == 0 ? null : usableCoupon(buyer, couponId, linesTotal(lines));
        JsonObject data = new JsonObject();
        data.add("orderPreview", previewData(buyer, lines, coupon, paymentType, req.bodyString("deliveryDate"),
                req.bodyString("deliveryTime")).get("orderPreview"));
        return data;
    }

    /**
     * CartPreviewRequestData: the order preview (KMResPreviewOrder.Data) of the cart items the cart
     * settles, with the coupon it picked (selectedCouponIds, the first), else the best that applies.
     */
    private JsonElement orderPreview(Req req) {
        Buyer buyer = req.requireBuyer();
        List<Long> ids = new ArrayList<>();
        JsonElement items = req.json().get("cartItemList");
        if (items != null && items.isJsonArray()) {
            items.getAsJsonArray().forEach(e -> ids.add(optLong(e.getAsJsonObject(), "cartItemId")));
        }
        List<CartItem> lines = previewLines(buyer, ids);
        String picked = req.bodyString("selectedCouponIds");
        BigDecimal total = linesTotal(lines);
        Coupon coupon = picked == null || picked.trim().isEmpty() ? bestCoupon(buyer, total)
                : usableCoupon(buyer, parseLong(picked.split(",")[0].trim()), total);
        return previewData(buyer, lines, coupon, 2, null, null);
    }

    /** The cart items a preview names, as the cart holds them: each in stock, each shop at its minimum. */
    private List<CartItem> previewLines(Buyer buyer, List<Long> ids) {
        if (ids.isEmpty()) {
            throw new ApiError(BAD_REQUEST, "请选择要结算的商品");
        }
        List<CartItem> lines = new ArrayList<>();
        Map<Long, BigDecimal> byShop = new LinkedHashMap<>();
        for (long id : ids) {
            CartItem item = cartItem(buyer, id, 0);
            checkStock(item.csuId, item.quantity);
            lines.add(item);
            byShop.merge(b.goods().get(item.csuId).get("shopId").getAsLong(),
                    unitPrice(item).multiply(BigDecimal.valueOf(item.quantity)), BigDecimal::add);
        }
        byShop.forEach((shopId, total) -> {
            JsonObject shop = b.shops().get(shopId);
            if (total.compareTo(shop.get("minDeliveryPrice").getAsBigDecimal()) < 0) {
                throw new ApiError(BAD_REQUEST, shop.get("name").getAsString() + "未满起送价");
            }
        });
        return lines;
    }

    private BigDecimal linesTotal(List<CartItem> lines) {
        return lines.stream().map(i -> unitPrice(i).multiply(BigDecimal.valueOf(i.quantity))).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /**
     * KMResPreviewOrder.Data of those lines: the chosen address and its electronic delivery bill,
     * the goods, the amounts less the coupon, the shop's delivery product with its days and times,
     * the time asked for chosen (else the first that can be had), and the payment types,
     * paymentType the default.
     */
    private JsonObject previewData(Buyer buyer, List<CartItem> lines, Coupon coupon, int paymentType, String date, String time) {
        BigDecimal total = linesTotal(lines);
        BigDecimal discount = coupon == null ? BigDecimal.ZERO : coupon.template.get("subtractPrice").getAsBigDecimal();
        JsonArray goodsLines = new JsonArray();
        JsonArray ids = new JsonArray();
        BigDecimal origin = BigDecimal.ZERO;
        int count = 0;
        for (CartItem line : lines) {
            JsonObject g = goodsCard(b.goods().get(line.csuId));
            g.addProperty("id", line.id);
            g.add("csuDisplayName", g.get("spuTitle"));
            g.addProperty("quantity", line.quantity);
            g.addProperty("price", unitPrice(line));
            g.addProperty("totalPrice", unitPrice(line).multiply(BigDecimal.valueOf(line.quantity)));
            goodsLines.add(g);
            ids.add(line.id);
            origin = origin.add(g.get("originPrice").getAsBigDecimal().multiply(BigDecimal.valueOf(line.quantity)));
            count += line.quantity;
        }
        Coupon best = bestCoupon(buyer, total);
        JsonObject couponData = new JsonObject();
        JsonArray selected = new JsonArray();
        if (coupon != null) {
            selected.add(coupon.id);
        }
        couponData.add("selectedCouponIds", selected);
        if (best != null) {
            couponData.addProperty("usableCouponBuyerId", best.id);
        }
        couponData.addProperty("couponLeftMsg", coupon == null ? "" : coupon.template.get("couponName").getAsString());
        couponData.addProperty("couponRightResult", coupon == null ? (best == null ? "暂无可用" : "未使用") : "-¥" + discount.toPlainString());
        JsonObject info = couponInfo(buyer, total);
        info.add("selectedCouponIds", selected.deepCopy());
        JsonObject delivery = new JsonObject();
        JsonArray products = new JsonArray();
        products.add(deliveryProduct(b.shops().get(b.goods().get(lines.get(0).csuId).get("shopId").getAsLong()), date, time, delivery));
        JsonObject preview = new JsonObject();
        preview.addProperty("originAmount", origin);
        preview.addProperty("totalAmount", total);
        preview.addProperty("reducedAmount", discount);
        preview.addProperty("actualAmount", total.subtract(discount).max(BigDecimal.ZERO));
        preview.addProperty("totalSkuNum", lines.size());
        preview.addProperty("totalNum", count);
        preview.add("couponData", couponData);
        // the amount row tells one preview from the next by these, and shows couponData's
        preview.add("couponLeftMsg", couponData.get("couponLeftMsg"));
        preview.add("couponRightResult", couponData.get("couponRightResult"));
        preview.add("couponInfo", info);
        preview.add("deliveryTimeInfo", delivery);
        preview.add("deliveryProductInfoList", products);
        JsonObject billItem = new JsonObject();
        billItem.addProperty("deliveryBillType", 1);
        billItem.addProperty("deliveryBillTitle", "电子配送单");
        billItem.addProperty("selected", true);
        billItem.addProperty("suggested", true);
        JsonObject bills = new JsonObject();
        bills.addProperty("selectedType", 1);
        bills.addProperty("suggestTitle", "推荐电子配送单");
        bills.add("deliveryBillList", new JsonArray());
        bills.getAsJsonArray("deliveryBillList").add(billItem);
        JsonObject orderBuyer = new JsonObject();
        orderBuyer.add("defaultPoiVo", poi(buyer, selectedAddress(buyer)));
        orderBuyer.add("deliveryBillListInfo", bills);
        JsonArray payments = new JsonArray();
        for (int type : new int[]{2, 7, 1}) {
            JsonObject p = new JsonObject();
            p.addProperty("paymentType", type);
            p.addProperty("paymentMethod", -1);
            p.addProperty("paymentName", type == 2 ? "在线支付" : type == 7 ? "余额支付" : "货到付款");
            p.addProperty("paymentDesc", type == 7 ? "可用余额¥" + buyer.balance.toPlainString() : "");
            p.addProperty("defaultFlag", type == paymentType);
            p.addProperty("selectable", true);
            payments.add(p);
        }
        JsonObject data = new JsonObject();
        data.add("buyer", orderBuyer);
        data.add("cartItemList", goodsLines);
        data.addProperty("cartItemIdList", ids.toString().replaceAll("[\\[\\]]", ""));
        data.add("orderPreview", preview);
        data.add("paymentList", payments);
        data.addProperty("paymentType", paymentType);
        return data;
    }

    private static final String[] DELIVERY_SLOTS = {"09:00-12:00", "12:00-15:00", "15:00-18:00"};

    /**
     * KMDeliveryProductInfoBean of the shop's delivery product: three days from its first delivery
     * day (firstDeliveryDay days from today), three slots each; a slot of today that has begun, and
     * the first day's last (booked up), can't be had. The slot asked for is selected, else the
     * first that can be had, and written to delivery (KMDeliveryTime); one that can't be had is refused.
     */
    private static JsonObject deliveryProduct(JsonObject shop, String date, String time, JsonObject delivery) {
        String code = shop.get("deliveryProduct").getAsString();
        boolean asked = date != null && !date.isEmpty() && time != null && !time.isEmpty();
        LocalDate today = LocalDate.now();
        JsonArray calendar = new JsonArray();
        for (int d = 0; d < 3; d++) {
            LocalDate day = today.plusDays(shop.get("firstDeliveryDay").getAsInt() + d);
            JsonObject entry = new JsonObject();
            entry.addProperty("deliveryDate", day.toString());
            entry.addProperty("deliveryDateShow", day.getMonthValue() + "月" + day.getDayOfMonth() + "日 周"
                    + "一二三四五六日".charAt(day.getDayOfWeek().getValue() - 1));
            entry.addProperty("selected", false);
            JsonArray times = new JsonArray();
            for (int s = 0; s < DELIVERY_SLOTS.length; s++) {
                String slot = DELIVERY_SLOTS[s];
                boolean enable = !(d == 0 && s == DELIVERY_SLOTS.length - 1)
                        && (!day.equals(today) || LocalTime.now().isBefore(LocalTime.parse(slot.substring(0, 5))));
                boolean selected = enable && !delivery.has("selectedDeliveryDate")
                        && (!asked || day.toString().equals(date) && slot.equals(time));
                JsonObject t = new JsonObject();
                t.addProperty("deliveryDate", day.toString());
                t.addProperty("deliveryTime", slot);
                t.addProperty("deliveryProduct", code);
                t.addProperty("enable", enable);
                t.addProperty("selected", selected);
                times.add(t);
                if (selected) {
                    entry.addProperty("selected", true);
                    delivery.addProperty("deliveryProduct", code);
                    delivery.addProperty("selectedDeliveryDate", day.toString());
                    delivery.addProperty("selectedDeliveryTime", slot);
                    delivery.addProperty("selectedDeliveryTimeText", day + " " + slot);
                }
            }
            entry.add("deliveryTimeList", times);
            calendar.add(entry);
        }
        if (!delivery.has("selectedDeliveryDate")) {
            throw new ApiError(BAD_REQUEST, "该配送时间不可选，请重新选择");
        }
        JsonObject product = new JsonObject();
        product.addProperty("deliveryProduct", code);
        product.addProperty("deliveryProductTitle", shop.get("deliveryTimeIntros").getAsString());
        product.addProperty("defaultSelected", true);
        product.add("multiDeliveryCalendar", calendar);
        return product;
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            throw new ApiError(BAD_REQUEST, "参数错误: " + s, 400);
        }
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

    /**
     * Buy again's check: the goods of the order (or of csuIdList) as cartItemList, outOfStock 1 on
     * those that can't go back into the cart in full by the clone's stock rule; nothing changes.
     */
    private JsonElement cartOrderCloneCheck(Req req) {
        Buyer buyer = req.requireBuyer();
        Order order = orderOrFail(buyer, req.requiredLong("orderId"));
        Set<Long> only = new HashSet<>();
        JsonElement ids = req.json().get("csuIdList");
        if (ids != null && ids.isJsonArray()) {
            ids.getAsJsonArray().forEach(id -> only.add(id.getAsLong()));
        }
        JsonArray goods = new JsonArray();
        for (CartItem line : order.lines) {
            if (!only.isEmpty() && !only.contains(line.csuId)) {
                continue;
            }
            int have = buyer.cart.values().stream().filter(i -> i.csuId == line.csuId).mapToInt(i -> i.quantity).sum();
            JsonObject card = goodsCard(b.goods().get(line.csuId));
            card.addProperty("quantity", line.quantity);
            card.addProperty("outOfStock", have + line.quantity <= b.stock().get(line.csuId) ? 0 : 1);
            goods.add(card);
        }
        JsonObject data = new JsonObject();
        data.add("cartItemList", goods);
        return data;
    }

    // endregion

    // region orders, billing and wallet

    /**
     * An order from the selected cart items: stock is taken, the coupon used (couponId: 0 takes none;
     * without one, the best) and the items leave the cart. It keeps the buyer's note (buyerComment),
     * the delivery date and time and the delivery bill type (deliveryBillType, -1 none).
     */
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
        long couponId = req.longParam("couponId", -1);
        order.paymentType = (int) req.longParam("paymentType", 2);
        order.remark = req.bodyString("buyerComment");
        order.deliveryDate = req.bodyString("deliveryDate");
        order.deliveryTime = req.bodyString("deliveryTime");
        order.deliveryBillType = (int) req.longParam("deliveryBillType", -1);
        order.coupon = order.paymentType == 1 || couponId == 0 ? null
                : couponId == -1 ? bestCoupon(buyer, order.goodsTotal) : usableCoupon(buyer, couponId, order.goodsTotal);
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

    /** KMResOrder: one of the buyer's orders by its number. */
    private JsonElement orderByNo(Req req) {
        Order order = findOrderByNo(req.requireBuyer(), req.q("orderNo"));
        if (order == null) {
            throw new ApiError(NOT_FOUND, "订单不存在");
        }
        return orderItem(order);
    }

    /**
     * KMDriverDeliveryInfo.Data: only a paid order goes out for delivery, and no driver takes it
     * while it waits to be picked (待配货), so the result says why there is none.
     */
    private JsonElement deliveryDriver(Req req) {
        Order order = findOrderByNo(req.requireBuyer(), req.q("orderNo"));
        if (order == null) {
            throw new ApiError(NOT_FOUND, "订单不存在");
        }
        JsonObject result = new JsonObject();
        result.addProperty("resultCode", order.status == ORDER_PAID ? 201 : BAD_REQUEST);
        result.addProperty("resultMsg", order.status == ORDER_PAID ? "订单" + statusDesc(order.status) + "，暂无司机信息" : "订单未进入配送");
        JsonObject data = new JsonObject();
        data.add("result", result);
        return data;
    }

    /**
     * KMResOftenBuyData.Data: the goods of the buyer's paid orders, most bought first, each with how
     * many orders had it and a link to its detail page.
     */
    private JsonElement oftenBuyGoods(Req req) {
        Map<Long, int[]> bought = new LinkedHashMap<>();
        for (Order order : req.requireBuyer().orders) {
            if (order.status == ORDER_PAID) {
                order.lines.forEach(l -> {
                    int[] n = bought.computeIfAbsent(l.csuId, k -> new int[2]);
                    n[0] += l.quantity;
                    n[1]++;
                });
            }
        }
        JsonArray goods = new JsonArray();
        bought.entrySet().stream().sorted((x, y) -> y.getValue()[0] - x.getValue()[0]).forEach(e -> {
            JsonObject g = b.goods().get(e.getKey());
            JsonObject csu = new JsonObject();
            csu.addProperty("csuCode", e.getKey());
            csu.addProperty("skuCode", e.getKey());
            csu.add("spuTitle", g.get("spuTitle"));
            csu.addProperty("picUrl", b.picUrl("csu-" + e.getKey()));
            csu.addProperty("actionLink", "/mall/page/csuDetail?csuCode=" + e.getKey());
            JsonObject tag = new JsonObject();
            tag.addProperty("content", "买过" + e.getValue()[1] + "次");
            JsonArray tags = new JsonArray();
            tags.add(tag);
            csu.add("recommendTagList", tags);
            goods.add(csu);
        });
        JsonObject data = new JsonObject();
        data.addProperty("mainTitle", "常购清单");
        data.add("goodsList", goods);
        return data;
    }

    /** KMResSurveyShow.Data: the order list keeps the survey's place once the buyer has a paid order. */
    private JsonElement surveyShow(Req req) {
        boolean paid = req.requireBuyer().orders.stream().anyMatch(o -> o.status == ORDER_PAID);
        JsonObject data = new JsonObject();
        data.addProperty("needPlace", paid);
        data.addProperty("needShowContent", paid);
        data.addProperty("surveyType", paid ? 1 : 0);
        return data;
    }

    /** Only an unpaid order can be cancelled; its stock and coupon come back. */
    private JsonElement cancelReasons(Req req) {
        req.requireBuyer();
        JsonObject data = new JsonObject();
        data.add("cancelExcuseList", cat.getAsJsonArray("cancelReasons"));
        return data;
    }

    /** KMResOrderCancelCheck.Data: only an unpaid order can be cancelled; its tips tell what comes back. */
    private JsonElement cancelCheck(Req req) {
        Order order = orderOrFail(req.requireBuyer(), req.requiredLong("orderId"));
        boolean can = order.status == ORDER_UNPAID;
        JsonObject data = new JsonObject();
        data.addProperty("canCancel", can);
        JsonArray tips = new JsonArray();
        if (can) {
            tips.add("取消后商品库存将退回");
            if (order.coupon != null) {
                tips.add("取消后优惠券「" + order.coupon.template.get("couponName").getAsString() + "」将退回");
            }
            data.add("cancelReasons", cat.getAsJsonArray("cancelReasons"));
        } else {
            tips.add("订单" + statusDesc(order.status) + "，不可取消");
        }
        data.add("cancelTips", tips);
        return data;
    }

    /**
     * KMResRemind.Data: on the confirm page (pageSource 0) the chosen delivery time; elsewhere the
     * buyer's unpaid orders (only orderNo's, when given).
     */
    private JsonElement orderReminders(Req req) {
        JsonArray tips = new JsonArray();
        String date = req.bodyString("deliveryDate"), time = req.bodyString("deliveryTime"), orderNo = req.bodyString("orderNo");
        if (req.longParam("pageSource", 1) == 0) {
            if (date != null && time != null) {
                tips.add(reminderTip("预计" + date + " " + time + "送达，请保持电话畅通"));
            }
        } else if (req.buyer != null) {
            for (Order o : req.buyer.orders) {
                if (o.status == ORDER_UNPAID && (orderNo == null || orderNo.equals(o.orderNo))) {
                    tips.add(reminderTip("订单" + o.orderNo + "待支付，实付 ¥" + payable(o).toPlainString()));
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("reminderTips", tips);
        return data;
    }

    private static JsonObject reminderTip(String content) {
        JsonObject tip = new JsonObject();
        tip.addProperty("content", content);
        return tip;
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

    /** Confirms the receipt of a paid order, once. */
    private JsonElement orderReceiptConfirm(Req req) {
        Order order = findOrderByNo(req.requireBuyer(), String.valueOf(req.q("orderNo")));
        if (order == null) {
            throw new ApiError(NOT_FOUND, "订单不存在");
        }
        if (order.status != ORDER_PAID || order.received) {
            throw new ApiError(BAD_REQUEST, order.received ? "订单已确认收货" : "订单当前状态不可确认收货");
        }
        order.received = true;
        return null;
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
        BigDecimal amount = due(order);
        String payType = req.bodyString("payType");
        if ("balance".equals(payType)) {
            if (buyer.balance.compareTo(amount) < 0) {
                throw new ApiError(BALANCE_PAY_ERROR, "账户余额不足");
            }
            buyer.balance = buyer.balance.subtract(amount);
            order.status = ORDER_PAID;
        } else {
            order.tradeNo = "T" + b.nextId();
            order.payToken = UUID.randomUUID().toString();
            if (b.billingPays()) {
                order.status = ORDER_PAID;
            }
        }
        return payResult(order, amount);
    }

    /** The buyer's unpaid orders among the comma-joined numbers, in the order asked. */
    private List<Order> unpaidOrders(Buyer buyer, String orderNos) {
        List<Order> orders = new ArrayList<>();
        for (String no : (orderNos == null ? "" : orderNos).split(",")) {
            Order order = findOrderByNo(buyer, no.trim());
            if (order != null && order.status == ORDER_UNPAID && !orders.contains(order)) {
                orders.add(order);
            }
        }
        return orders;
    }

    private static String orderNos(List<Order> orders) {
        return String.join(",", orders.stream().map(o -> o.orderNo).toArray(String[]::new));
    }

    /**
     * KMResOrderPayStatus.Data of KMReqMergeStatus: the asked orders still unpaid (validOrders),
     * what they cost against the balance (prepay), and resultCode 200 when none has dropped out.
     */
    private JsonElement mergePayStatus(Req req) {
        Buyer buyer = req.requireBuyer();
        String asked = requiredString(req, "orderNos");
        List<Order> orders = unpaidOrders(buyer, asked);
        if (orders.isEmpty()) {
            throw new ApiError(BAD_REQUEST, "订单当前状态不可支付");
        }
        BigDecimal total = orders.stream().map(KmallRoutes::payable).reduce(BigDecimal.ZERO, BigDecimal::add);
        JsonObject prepay = new JsonObject();
        prepay.addProperty("balance", buyer.balance.toPlainString());
        prepay.addProperty("needPay", total.toPlainString());
        prepay.addProperty("usePrepay", buyer.balance.min(total).toPlainString());
        JsonObject result = new JsonObject();
        boolean all = orders.size() == asked.split(",").length;
        result.addProperty("resultCode", all ? 200 : 201);
        result.addProperty("resultMsg", all ? "success" : "部分订单已支付或取消");
        JsonObject data = new JsonObject();
        data.addProperty("validOrders", orderNos(orders));
        data.add("prepay", prepay);
        data.add("resultInfo", result);
        return data;
    }

    /** KMReqMergeCreateBill: one trade for all the asked orders, each of which must be unpaid. */
    private JsonElement mergePayBill(Req req) {
        Buyer buyer = req.requireBuyer();
        String asked = requiredString(req, "orderNos");
        List<Order> orders = unpaidOrders(buyer, asked);
        if (orders.isEmpty() || orders.size() != asked.split(",").length) {
            throw new ApiError(BAD_REQUEST, "订单当前状态不可合并支付");
        }
        String tradeNo = "T" + b.nextId();
        String payToken = UUID.randomUUID().toString();
        BigDecimal total = BigDecimal.ZERO;
        for (Order order : orders) {
            order.tradeNo = tradeNo;
            order.payToken = payToken;
            total = total.add(due(order));
            if (b.billingPays()) {
                order.status = ORDER_PAID;
            }
        }
        JsonObject data = payResult(orders.get(0), total);
        data.getAsJsonObject("payBill").addProperty("orderNos", orderNos(orders));
        return data;
    }

    /**
     * The cashier page of a bill (tradeno, pay_token and biz_token, the buyer's token): it shows the
     * bill and leads to pay_success_url when the billing stand-in has paid its order (payBill), else
     * to redr_url. A trade the buyer doesn't hold, or a pay token other than its bill's, leads to redr_url.
     */
    private String cashierPage(Req req) {
        String tradeNo = req.q("tradeno");
        String token = req.q("biz_token");
        List<Order> bill = tradeNo == null || token == null || token.isEmpty() ? new ArrayList<>()
                : b.buyerFor(token).orders.stream().filter(o -> tradeNo.equals(o.tradeNo)).collect(Collectors.toList());
        Order order = bill.isEmpty() ? null : bill.get(0);
        StringBuilder body = new StringBuilder("<h1>收银台</h1>");
        boolean valid = order != null && order.payToken != null && order.payToken.equals(req.q("pay_token"));
        if (valid) {
            BigDecimal amount = order.status == ORDER_PAID ? bill.stream().map(KmallRoutes::payable).reduce(BigDecimal.ZERO, BigDecimal::add)
                    : bill.stream().map(KmallRoutes::due).reduce(BigDecimal.ZERO, BigDecimal::add);
            body.append("<p>交易号 ").append(html(tradeNo)).append("</p><p>订单 ").append(orderNos(bill))
                    .append("</p><p>金额 ¥").append(amount.toPlainString()).append("</p><p>")
                    .append(order.status == ORDER_PAID ? "支付成功" : "未支付").append("</p>");
        } else {
            body.append("<p>支付信息无效</p>");
        }
        String next = req.q(valid && order.status == ORDER_PAID ? "pay_success_url" : "redr_url");
        String head = next == null ? "" : "<meta http-equiv=\"refresh\" content=\"1;url=" + html(next) + "\">";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>收银台</title>" + head
                + "</head><body>" + body + "</body></html>";
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * An order paid offline (payment types 1, 5 and 6, KMReqPayBill's orderId) goes on to be
     * delivered and paid there: it leaves the unpaid ones, and the pay result's titles answer.
     */
    private JsonElement offlinePayConfirm(Req req) {
        Order order = orderOrFail(req.requireBuyer(), req.requiredLong("orderId"));
        if (order.paymentType != 1 && order.paymentType != 5 && order.paymentType != 6) {
            throw new ApiError(BAD_REQUEST, "该订单不是线下支付订单");
        }
        if (order.status != ORDER_UNPAID) {
            throw new ApiError(BAD_REQUEST, "订单当前状态不可确认");
        }
        order.status = ORDER_PAID;
        JsonObject data = new JsonObject();
        data.addProperty("successTitle", "下单成功");
        data.addProperty("successSubTitle", "送达时请支付¥" + due(order).toPlainString());
        return data;
    }

    /**
     * KMResOrderPayStatus.Data of an unpaid order: what the wallet's balance can pay of it (prepay:
     * prepayType 3 all, 4 a part, the rest at the cashier), none for an online order while the
     * balance is empty; the balance pay (payment type 7) always goes through the balance, which its
     * pay checks. resultInfo code 1: the wallet has no pay password yet.
     */
    private JsonElement orderPayStatus(Req req) {
        Buyer buyer = req.requireBuyer();
        Order order = orderOrFail(buyer, req.requiredLong("orderId"));
        if (order.status != ORDER_UNPAID) {
            throw new ApiError(BAD_REQUEST, "订单当前状态不可支付");
        }
        BigDecimal amount = due(order);
        JsonObject data = new JsonObject();
        data.addProperty("validOrders", order.orderNo);
        if (order.paymentType == 7 || buyer.balance.signum() > 0) {
            BigDecimal use = order.paymentType == 7 ? amount : buyer.balance.min(amount);
            JsonObject prepay = new JsonObject();
            prepay.addProperty("prepayType", use.compareTo(amount) < 0 ? 4 : 3);
            prepay.addProperty("usePrepay", "¥" + use.toPlainString());
            prepay.addProperty("needPay", amount.subtract(use).toPlainString());
            prepay.addProperty("balance", buyer.balance.toPlainString());
            prepay.addProperty("paymentType", order.paymentType);
            data.add("prepay", prepay);
            JsonObject result = new JsonObject();
            result.addProperty("resultCode", buyer.payPassword == null ? 1 : 0);
            result.addProperty("resultMsg", buyer.payPassword == null ? "请先设置支付密码" : "");
            data.add("resultInfo", result);
        }
        return data;
    }

    /**
     * The balance pay of an unpaid order (KMReqPrepay: orderId, the pay password as signWord): the
     * balance pay (type 7) pays it all or is refused for too little balance (code 101111); an online
     * order takes what the wallet has, and a cashier bill holds the rest. KMResPrepay.Data answers.
     */
    private JsonElement prepaymentPay(Req req) {
        Buyer buyer = req.requireBuyer();
        Order order = orderOrFail(buyer, req.requiredLong("orderId"));
        if (order.status != ORDER_UNPAID) {
            throw new ApiError(BAD_REQUEST, "订单当前状态不可支付");
        }
        if (buyer.payPassword == null) {
            throw new ApiError(BAD_REQUEST, "请先设置支付密码");
        }
        if (!buyer.payPassword.equals(req.bodyString("signWord"))) {
            throw new ApiError(BAD_REQUEST, "支付密码错误");
        }
        BigDecimal amount = due(order);
        BigDecimal use = buyer.balance.min(amount);
        if (use.signum() <= 0 || (order.paymentType == 7 && use.compareTo(amount) < 0)) {
            throw new ApiError(BALANCE_PAY_ERROR, "账户余额不足，还差¥" + amount.subtract(use).toPlainString());
        }
        buyer.balance = buyer.balance.subtract(use);
        order.prepaid = order.prepaid.add(use);
        JsonObject payBill = new JsonObject();
        payBill.addProperty("orderId", order.id);
        payBill.addProperty("payId", order.id);
        if (due(order).signum() == 0) {
            order.status = ORDER_PAID;
        } else {
            order.tradeNo = "T" + b.nextId();
            order.payToken = UUID.randomUUID().toString();
            payBill.addProperty("cashierTradeno", order.tradeNo);
            payBill.addProperty("cashierPaytoken", order.payToken);
            if (b.billingPays()) {
                order.status = ORDER_PAID;
            }
        }
        JsonObject data = new JsonObject();
        data.add("payBill", payBill);
        data.addProperty("desc", "余额已支付¥" + use.toPlainString());
        data.addProperty("successTitle", "支付成功");
        data.addProperty("successSubTitle", "余额支付¥" + use.toPlainString());
        return data;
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
        JsonObject record = new JsonObject();
        record.addProperty("refundReason", req.bodyString("reasonName"));
        record.addProperty("refundPrice", refund);
        record.addProperty("flowTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        order.refunds.add(record);
        JsonObject data = new JsonObject();
        data.addProperty("successInfo", "售后申请已提交，预计退款¥" + refund.toPlainString());
        // ApplyForAfterSaleResultActivity opens it under the app's web host: a path.
        data.addProperty("jumpUrl", "aftersale/detail?orderNo=" + order.orderNo + "&orderItemId=" + csuId);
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
            flow.addProperty("flowTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(order.ctime * 1000)));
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

    /**
     * KMRefundDetail.Data of an order: its after-sale refunds together (reasons, the amount back
     * to the way it was paid), one step for each application.
     */
    private JsonElement refundDetail(Req req) {
        Order order = findOrderByNo(req.requireBuyer(), req.q("orderNo"));
        if (order == null) {
            throw new ApiError(NOT_FOUND, "订单不存在");
        }
        if (order.refunds.isEmpty()) {
            throw new ApiError(NOT_FOUND, "该订单暂无退款");
        }
        BigDecimal amount = BigDecimal.ZERO;
        Set<String> reasons = new LinkedHashSet<>();
        JsonArray flowList = new JsonArray();
        for (JsonObject refund : order.refunds) {
            amount = amount.add(refund.get("refundPrice").getAsBigDecimal());
            if (refund.has("refundReason")) {
                reasons.add(refund.get("refundReason").getAsString());
            }
            JsonObject flow = new JsonObject();
            flow.addProperty("flowDesc", "售后申请已提交，退款¥" + refund.get("refundPrice").getAsBigDecimal().toPlainString());
            flow.add("flowTime", refund.get("flowTime"));
            flowList.add(flow);
        }
        JsonObject data = new JsonObject();
        data.addProperty("statusTitle", "退款中");
        data.add("updateTime", order.refunds.get(order.refunds.size() - 1).get("flowTime"));
        data.addProperty("statusFlowType", 1);
        data.addProperty("refundReason", String.join("、", reasons));
        data.addProperty("refundPrice", amount.toPlainString());
        data.addProperty("refundChannel", "原路退回");
        data.add("flowList", flowList);
        return data;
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

    /** KMResRealTel: the phone of the buyer's address whose recipientTelToken (poi) is asked for. */
    private JsonElement addressRealTel(Req req) {
        Buyer buyer = req.requireBuyer();
        return buyer.addresses.stream().filter(a -> telToken(a).equals(req.q("recipientTelToken"))).findFirst()
                .map(a -> a.get("recipientTel")).orElseThrow(() -> new ApiError(NOT_FOUND, "收货人电话不存在"));
    }

    private static String telToken(JsonObject address) {
        return "tel-" + address.get("poiAddressId").getAsLong();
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
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        for (Order o : buyer.orders) {
            if (o.status != ORDER_CANCELED) {
                days.add(day.format(new Date(o.ctime * 1000)));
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

    /** The continuous-buy activity's task, received once by a buyer; another promotion is none of it. */
    private JsonElement receiveContinuousBuyTask(Req req) {
        Buyer buyer = req.requireBuyer();
        if (req.requiredLong("promotionId") != cat.getAsJsonObject("continuousBuy").get("id").getAsLong()) {
            throw new ApiError(NOT_FOUND, "活动不存在");
        }
        if (buyer.continuousBuyTaskReceived) {
            throw new ApiError(BAD_REQUEST, "任务已领取");
        }
        buyer.continuousBuyTaskReceived = true;
        return null;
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

    /** The buyer's coupons of a list type: 1 usable now, 2 used or expired; the newest first. */
    private List<Coupon> couponsOfType(Buyer buyer, long couponListType) {
        if (couponListType != 1 && couponListType != 2) {
            throw new ApiError(BAD_REQUEST, "参数错误: couponListType", 400);
        }
        List<Coupon> available = availableCoupons(buyer);
        List<Coupon> list = new ArrayList<>();
        for (int i = buyer.coupons.size() - 1; i >= 0; i--) {
            if (available.contains(buyer.coupons.get(i)) == (couponListType == 1)) {
                list.add(buyer.coupons.get(i));
            }
        }
        return list;
    }

    /** MyCouponItemData: a coupon of the buyer (couponPrice the amount it takes off, the dates in seconds). */
    private static JsonObject myCouponItem(Coupon c, boolean usable) {
        JsonObject k = new JsonObject();
        k.addProperty("couponBuyerId", c.id);
        k.addProperty("couponName", c.template.get("couponName").getAsString());
        k.addProperty("couponType", c.template.get("couponType").getAsInt());
        k.add("couponPrice", c.template.get("subtractPrice"));
        k.addProperty("useConditionDesc", "满" + c.template.get("matchPrice").getAsString() + "元可用");
        k.addProperty("useBTime", c.receivedAt);
        k.addProperty("useETime", c.receivedAt + c.template.get("validDays").getAsLong() * 86400);
        k.addProperty("status", usable ? 1 : 2);
        k.addProperty("readStatus", c.read ? 2 : 1);
        if (!usable) {
            k.addProperty("canNotUseReason", c.used ? "已使用" : "已过期");
        }
        return k;
    }

    /**
     * MyCouponGroupResData.Data: the coupons of a list type grouped by store: the buyer's coupons hold
     * for its chosen store, whose group shows limitCount of them and offers the rest (showMore).
     */
    private JsonElement myCouponGroups(Req req) {
        Buyer buyer = req.requireBuyer();
        long type = req.requiredLong("couponListType");
        List<Coupon> coupons = couponsOfType(buyer, type);
        int limit = 2;
        JsonObject address = selectedAddress(buyer);
        JsonArray groups = new JsonArray();
        if (!coupons.isEmpty()) {
            JsonObject group = new JsonObject();
            group.add("poiAddressId", address.get("poiAddressId"));
            group.add("poiName", address.get("poiName"));
            group.addProperty("usageStatusDesc", type == 1 ? coupons.size() + "张可用" : coupons.size() + "张已失效");
            group.addProperty("showMore", coupons.size() > limit);
            JsonArray items = new JsonArray();
            coupons.stream().limit(limit).forEach(c -> items.add(myCouponItem(c, type == 1)));
            group.add("poiCouponList", items);
            groups.add(group);
        }
        JsonObject data = new JsonObject();
        data.addProperty("currentPoiNameDesc", "当前门店：" + address.get("poiName").getAsString());
        data.addProperty("limitCount", limit);
        data.add("couponGroup", groups);
        data.add("disableGroup", new JsonArray());
        return data;
    }

    /** MyCouponItemResData.Data: a page of one store's coupons of a list type. */
    private JsonElement myPoiCoupons(Req req) {
        Buyer buyer = req.requireBuyer();
        long type = req.requiredLong("couponListType");
        long poiAddressId = req.requiredLong("poiAddressId");
        JsonObject address = buyer.addresses.stream().filter(a -> a.get("poiAddressId").getAsLong() == poiAddressId)
                .findFirst().orElseThrow(() -> new ApiError(NOT_FOUND, "门店不存在"));
        int pageNum = (int) req.longParam("pageNum", 1);
        int pageSize = (int) req.longParam("pageSize", 20);
        if (pageNum < 1 || pageSize < 1) {
            throw new ApiError(BAD_REQUEST, "分页参数非法", 400);
        }
        List<Coupon> coupons = couponsOfType(buyer, type);
        JsonArray items = new JsonArray();
        coupons.stream().skip((long) (pageNum - 1) * pageSize).limit(pageSize).forEach(c -> items.add(myCouponItem(c, type == 1)));
        JsonObject data = new JsonObject();
        data.addProperty("poiAddressId", poiAddressId);
        data.add("poiName", address.get("poiName"));
        data.addProperty("usageStatusDesc", type == 1 ? coupons.size() + "张可用" : coupons.size() + "张已失效");
        data.add("couponList", items);
        data.add("page", page(pageNum, pageSize, coupons.size()));
        data.addProperty("showMore", (long) pageNum * pageSize < coupons.size());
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

    /** KMPayResultDepositTips.Data of one of the buyer's orders: no order here is sold on a deposit. */
    private JsonElement payResultDepositTips(Req req) {
        orderOrFail(req.requireBuyer(), req.requiredLong("orderId"));
        JsonObject data = new JsonObject();
        data.addProperty("hasDeposit", false);
        return data;
    }

    private Order findOrderByNo(Buyer buyer, String orderNo) {
        return buyer == null ? null : buyer.orders.stream().filter(o -> o.orderNo.equals(orderNo)).findFirst().orElse(null);
    }

    private static BigDecimal payable(Order o) {
        return o.goodsTotal.subtract(o.discount).max(BigDecimal.ZERO);
    }

    /** What is still to pay of an order once the balance has paid its part. */
    private static BigDecimal due(Order o) {
        return payable(o).subtract(o.prepaid);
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
        item.addProperty("paymentType", o.paymentType);
        item.addProperty("customerName", o.address.get("poiName").getAsString());
        item.add("poiAddressId", o.address.get("poiAddressId"));
        // the names the order beans give them (NWOrderDetail, KMBuyer.DeliveryBillItem)
        item.addProperty("remark", o.remark);
        item.addProperty("deliveryDate", o.deliveryDate);
        JsonArray deliveryTimeList = new JsonArray();
        if (o.deliveryTime != null) {
            deliveryTimeList.add(o.deliveryTime);
        }
        item.add("deliveryTimeList", deliveryTimeList);
        item.addProperty("deliveryBillType", o.deliveryBillType);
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
        data.addProperty("mergePayDisabled", orders.stream().filter(o -> o.status == ORDER_UNPAID).count() < 2);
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
        payBill.addProperty("cashierPaytoken", order.payToken);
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
        p.addProperty("recipientTelToken", telToken(address));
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
            list.add(feedEntry(element.getAsJsonObject(), index++));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.add("page", goods.get("page"));
        return data;
    }

    /** KMGoodsList: a goods card (goodsCard(g)) as a feed entry, its one csu at csuIndex. */
    private static JsonObject feedEntry(JsonObject g, int index) {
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
        item.addProperty("csuIndex", index);
        item.add("goodsCard", card);
        return item;
    }

    /** KMResHomeGoodsList.Data of goods, pageSize from the 0-based offset, taken the next offset. */
    private JsonObject feedPage(List<JsonObject> goods, int offset, int pageSize) {
        if (pageSize <= 0 || offset < 0) {
            throw new ApiError(BAD_REQUEST, "分页参数非法", 400);
        }
        JsonArray list = new JsonArray();
        int next = Math.min(goods.size(), offset + pageSize);
        for (int i = offset; i < next; i++) {
            list.add(feedEntry(goodsCard(goods.get(i)), i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("taken", String.valueOf(next));
        page.addProperty("hasNextPage", next < goods.size());
        JsonObject data = new JsonObject();
        data.add("goodsList", list);
        data.add("page", page);
        return data;
    }

    /** The home list's category ids for all goods (with second-level tags) and for the activities' goods. */
    private static final long ALL_CATEGORY = -1, RECOMMEND_CATEGORY = -2;

    /** The goods of the catalogue's promotion activities. */
    private Set<Long> activityGoods() {
        Set<Long> ids = new HashSet<>();
        for (JsonElement a : cat.getAsJsonArray("activities")) {
            a.getAsJsonObject().getAsJsonArray("csuIds").forEach(id -> ids.add(id.getAsLong()));
        }
        return ids;
    }

    /**
     * KMResHomeGoodsCategory: for a buyer whose chosen store has a business type (shopTitle), that
     * type and the first-level categories, each with its second-level ones; else the list without a
     * store: all goods (ALL_CATEGORY) with the second-level categories as tags, then the activities'
     * goods (RECOMMEND_CATEGORY).
     */
    private JsonElement homeGoodsCategories(Req req) {
        JsonObject address = selectedAddress(req.requireBuyer());
        JsonArray firstCates = new JsonArray();
        JsonArray allSeconds = new JsonArray();
        for (JsonElement e : categories(0).getAsJsonArray("categoryList")) {
            JsonObject c = e.getAsJsonObject();
            JsonArray seconds = new JsonArray();
            for (JsonElement s : categories(c.get("id").getAsLong()).getAsJsonArray("categoryList")) {
                JsonObject second = new JsonObject();
                second.add("secondCateId", s.getAsJsonObject().get("id"));
                second.add("secondCateName", s.getAsJsonObject().get("name"));
                seconds.add(second);
                allSeconds.add(second);
            }
            firstCates.add(homeFirstCate(c.get("id").getAsLong(), c.get("name").getAsString(), "category", seconds));
        }
        JsonObject data = new JsonObject();
        if (address.has("shopTitle")) {
            JsonObject poiCate = new JsonObject();
            poiCate.add("poiCateName", address.get("shopTitle"));
            poiCate.addProperty("bgColor", "#FFF3E0");
            poiCate.addProperty("textColor", "#FF6600");
            data.add("poiCate", poiCate);
        } else {
            firstCates = new JsonArray();
            firstCates.add(homeFirstCate(ALL_CATEGORY, "全部商品", "all", allSeconds));
            firstCates.add(homeFirstCate(RECOMMEND_CATEGORY, "活动推荐", "recommend", new JsonArray()));
        }
        data.add("firstCates", firstCates);
        return data;
    }

    private JsonObject homeFirstCate(long id, String name, String type, JsonArray seconds) {
        JsonObject first = new JsonObject();
        first.addProperty("poiGoodsCatId", Math.max(0, id));
        first.addProperty("firstCateId", id);
        first.addProperty("firstCateName", name);
        first.addProperty("cateType", type);
        first.addProperty("iconUrl", b.picUrl("category-" + id));
        first.add("secondCates", seconds);
        return first;
    }

    /** KMGoodsList as the older home's lists read it: the feed entry with its spu's title and code. */
    private JsonObject listRow(JsonObject g, int index) {
        JsonObject row = feedEntry(goodsCard(g), index);
        JsonObject spu = new JsonObject();
        spu.add("spuTitle", g.get("spuTitle"));
        row.getAsJsonObject("goodsCard").add("goodsSpu", spu);
        JsonObject spuResVo = new JsonObject();
        spuResVo.addProperty("spuCode", g.get("csuId").getAsString());
        row.add("spuResVo", spuResVo);
        return row;
    }

    /** KMResSuggestionList.Data: the goods in stock, page pageNum (from 1) of pageSize. */
    private JsonElement suggestions(Req req) {
        int pageNum = (int) req.longParam("pageNum", 1);
        int pageSize = (int) req.longParam("pageSize", 20);
        if (pageNum < 1 || pageSize < 1) {
            throw new ApiError(BAD_REQUEST, "分页参数非法", 400);
        }
        List<JsonObject> inStock = new ArrayList<>();
        b.goods().values().stream().filter(g -> b.stock().get(g.get("csuId").getAsLong()) > 0).forEach(inStock::add);
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(inStock.size(), pageNum * pageSize); i++) {
            list.add(listRow(inStock.get(i), i));
        }
        JsonObject data = new JsonObject();
        data.add("goodsList", list);
        data.add("page", page(pageNum, pageSize, inStock.size()));
        return data;
    }

    /**
     * KMResHomeSecKill.Data: the first promotion activity of the sec-kill type (activityType 1) with
     * goods in stock, running until midnight; no session when there is none.
     */
    private JsonElement secKillInfo(Req req) {
        for (JsonElement e : cat.getAsJsonArray("activities")) {
            JsonObject a = e.getAsJsonObject();
            JsonArray goods = new JsonArray();
            for (JsonElement id : a.getAsJsonArray("csuIds")) {
                JsonObject g = b.goods().get(id.getAsLong());
                int left = b.stock().getOrDefault(id.getAsLong(), 0);
                if (g != null && left > 0) {
                    JsonObject item = new JsonObject();
                    item.addProperty("csuCode", id.getAsLong());
                    item.add("spuTitle", g.get("spuTitle"));
                    item.add("skuUnit", g.get("skuUnit"));
                    item.add("originPrice", g.get("price"));
                    item.addProperty("salesPrice", g.get("price").getAsBigDecimal().subtract(a.get("reduce").getAsBigDecimal()).max(BigDecimal.ZERO));
                    item.addProperty("stock", left);
                    goods.add(item);
                }
            }
            if (a.get("activityType").getAsInt() == 1 && goods.size() > 0) {
                LocalDateTime now = LocalDateTime.now();
                JsonObject info = new JsonObject();
                info.add("title", a.get("activityTitle"));
                info.add("promotionSlogan", a.get("subTitle"));
                info.addProperty("state", 1);
                info.addProperty("secKillSessionId", a.get("activityId").getAsInt());
                info.addProperty("endCountDown", Duration.between(now, now.toLocalDate().plusDays(1).atStartOfDay()).toMillis());
                info.add("secKillGoodsList", goods);
                JsonObject data = new JsonObject();
                data.add("secKillActivityInfo", info);
                return data;
            }
        }
        return new JsonObject();
    }

    /** The goods in stock, most sold first (what the catalogue held less what is left). */
    private List<JsonObject> hotGoods() {
        List<JsonObject> goods = new ArrayList<>();
        b.goods().values().stream().filter(g -> b.stock().getOrDefault(g.get("csuId").getAsLong(), 0) > 0).forEach(goods::add);
        goods.sort(Comparator.comparing((JsonObject g) -> g.get("stock").getAsInt() - b.stock().get(g.get("csuId").getAsLong())).reversed());
        return goods;
    }

    /** A goods' price in a promotion activity: its price less the activity's reduction, not below zero. */
    private static BigDecimal cutPrice(JsonObject g, JsonObject activity) {
        return g.get("price").getAsBigDecimal().subtract(activity.get("reduce").getAsBigDecimal()).max(BigDecimal.ZERO);
    }

    /** ABKMResAdvertBanner.Data: the catalogue's banners as the home's advert row, turning at the catalogue's carousel time. */
    private JsonElement advertBanners(Req req) {
        JsonObject data = homeBanners(req).getAsJsonObject();
        data.add("carouselTime", cat.getAsJsonObject("mine").get("carouselTime"));
        return data;
    }

    /** CutPriceActivityInfo: a promotion activity as a price-zone tab, with its goods in stock at the cut price. */
    private JsonObject cutPriceActivity(JsonObject a) {
        JsonArray goods = new JsonArray();
        for (JsonElement id : a.getAsJsonArray("csuIds")) {
            JsonObject g = b.goods().get(id.getAsLong());
            if (g != null && b.stock().getOrDefault(id.getAsLong(), 0) > 0) {
                JsonObject item = new JsonObject();
                item.addProperty("csuCode", id.getAsLong());
                item.add("title", g.get("spuTitle"));
                item.addProperty("picUrl", b.picUrl("csu-" + id.getAsLong()));
                item.add("originalPrice", g.get("price"));
                item.addProperty("salesPrice", cutPrice(g, a));
                goods.add(item);
            }
        }
        JsonObject info = new JsonObject();
        info.add("activityId", a.get("activityId"));
        info.add("activityType", a.get("activityType"));
        info.add("tabName", a.get("activityName"));
        info.add("mainTitle", a.get("activityTitle"));
        info.add("subTitle", a.get("subTitle"));
        info.addProperty("activityUrl", "/mall/page/search?activityId=" + a.get("activityId").getAsLong());
        info.add("goodsList", goods);
        return info;
    }

    /**
     * KMResCutPriceInfo.Data: the promotion activities that have goods in stock, a price-zone tab each;
     * a sec-kill activity's goods come apart (api/home/cutprice/seckill).
     */
    private JsonElement cutPriceInfo(Req req) {
        JsonArray list = new JsonArray();
        for (JsonElement e : cat.getAsJsonArray("activities")) {
            JsonObject info = cutPriceActivity(e.getAsJsonObject());
            if (info.getAsJsonArray("goodsList").size() > 0) {
                if (info.get("activityType").getAsInt() == 1) {
                    info.remove("goodsList");
                }
                list.add(info);
            }
        }
        JsonObject data = new JsonObject();
        data.add("activityList", list);
        return data;
    }

    /** KMResCutPriceSeckill: the sec-kill activity activityId with its goods in stock; no data once none is left. */
    private JsonElement cutPriceSecKill(Req req) {
        long activityId = req.requiredLong("activityId");
        for (JsonElement e : cat.getAsJsonArray("activities")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("activityId").getAsLong() == activityId && a.get("activityType").getAsInt() == 1) {
                JsonObject info = cutPriceActivity(a);
                return info.getAsJsonArray("goodsList").size() > 0 ? info : null;
            }
        }
        throw new ApiError(NOT_FOUND, "活动不存在");
    }

    /**
     * KMResHotSalesActivity.Data: the best-selling goods in stock (three, at their price) as the large
     * card, and the promotion activities with goods in stock as the small cards.
     */
    private JsonElement hotSalesActivity(Req req) {
        JsonArray goods = new JsonArray();
        for (JsonObject g : hotGoods().subList(0, Math.min(3, hotGoods().size()))) {
            JsonObject item = new JsonObject();
            item.add("csuCode", g.get("csuId"));
            item.addProperty("picUrl", b.picUrl("csu-" + g.get("csuId").getAsLong()));
            item.add("salesPrice", g.get("price"));
            goods.add(item);
        }
        JsonObject hotSales = new JsonObject();
        hotSales.addProperty("subTitle", "热卖榜单");
        hotSales.addProperty("activityUrl", "/mall/page/search?sort=sales");
        hotSales.add("goodsList", goods);
        JsonArray tiles = new JsonArray();
        for (JsonElement e : cutPriceInfo(req).getAsJsonObject().getAsJsonArray("activityList")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject tile = new JsonObject();
            tile.add("activityId", a.get("activityId"));
            tile.add("mainTitle", a.get("mainTitle"));
            tile.add("subTitle", a.get("subTitle"));
            tile.add("activityUrl", a.get("activityUrl"));
            tile.addProperty("imgUrl", b.picUrl("activity-" + a.get("activityId").getAsLong()));
            tiles.add(tile);
        }
        JsonObject data = new JsonObject();
        data.add("hotSales", hotSales);
        data.add("activities", tiles);
        return data;
    }

    /** SecKillHotSaleGoods: a goods of the sec-kill, on-sale or hot-sale row at the given price. */
    private JsonObject secKillHotSaleGoods(long csuId, BigDecimal price, String link) {
        JsonObject item = new JsonObject();
        item.addProperty("csuCode", csuId);
        item.add("secKillTitle", b.goods().get(csuId).get("spuTitle"));
        item.addProperty("salesPrice", price.toPlainString());
        item.addProperty("picUrl", b.picUrl("csu-" + csuId));
        item.addProperty("linkUrl", link);
        return item;
    }

    /**
     * KMResSecKillHotSales.Data: the sec-kill session of api/home/seckill/info with its goods, the
     * other promotion activities' goods in stock as the on-sale row, and the best-selling goods in
     * stock as the hot-sale row.
     */
    private JsonElement secKillHotSales(Req req) {
        JsonObject data = new JsonObject();
        JsonObject session = secKillInfo(req).getAsJsonObject().getAsJsonObject("secKillActivityInfo");
        if (session != null) {
            JsonObject secKill = new JsonObject();
            secKill.add("mainTitle", session.get("title"));
            secKill.add("subTitle", session.get("promotionSlogan"));
            secKill.add("state", session.get("state"));
            secKill.add("countDown", session.get("endCountDown"));
            secKill.add("secKillSessionId", session.get("secKillSessionId"));
            secKill.addProperty("activityUrl", "/mall/page/search?activityId=" + session.get("secKillSessionId").getAsLong());
            JsonArray goods = new JsonArray();
            for (JsonElement e : session.getAsJsonArray("secKillGoodsList")) {
                JsonObject g = e.getAsJsonObject();
                JsonObject item = secKillHotSaleGoods(g.get("csuCode").getAsLong(), g.get("salesPrice").getAsBigDecimal(), secKill.get("activityUrl").getAsString());
                item.add("secKillId", session.get("secKillSessionId"));
                goods.add(item);
            }
            secKill.add("goodsList", goods);
            data.add("secKill", secKill);
        }
        JsonArray onSaleGoods = new JsonArray();
        for (JsonElement e : cat.getAsJsonArray("activities")) {
            JsonObject a = e.getAsJsonObject();
            for (JsonElement g : a.get("activityType").getAsInt() == 1 ? new JsonArray() : cutPriceActivity(a).getAsJsonArray("goodsList")) {
                onSaleGoods.add(secKillHotSaleGoods(g.getAsJsonObject().get("csuCode").getAsLong(), g.getAsJsonObject().get("salesPrice").getAsBigDecimal(),
                        "/mall/page/search?activityId=" + a.get("activityId").getAsLong()));
            }
        }
        JsonObject onSale = new JsonObject();
        onSale.addProperty("mainTitle", "特卖");
        onSale.add("goodsList", onSaleGoods);
        data.add("onSale", onSale);
        JsonArray hotGoods = new JsonArray();
        for (JsonObject g : hotGoods()) {
            hotGoods.add(secKillHotSaleGoods(g.get("csuId").getAsLong(), g.get("price").getAsBigDecimal(), "/mall/page/search?sort=sales"));
        }
        JsonObject hotSale = new JsonObject();
        hotSale.addProperty("subTitle", "热卖榜单");
        hotSale.addProperty("activityUrl", "/mall/page/search?sort=sales");
        hotSale.add("goodsList", hotGoods);
        data.add("hotSale", hotSale);
        return data;
    }

    /**
     * KMResNewCustomer.Data: for a buyer who has ordered nothing yet, its coupons usable now and the
     * promotion activities' goods in stock at their cut price; no data for a buyer who has ordered.
     */
    private JsonElement newCustomer(Req req) {
        Buyer buyer = req.requireBuyer();
        if (!buyer.orders.isEmpty()) {
            return null;
        }
        JsonArray coupons = new JsonArray();
        for (Coupon c : availableCoupons(buyer)) {
            JsonObject coupon = new JsonObject();
            coupon.addProperty("couponId", c.id);
            coupon.add("couponName", c.template.get("couponName"));
            coupon.addProperty("matchPriceDesc", "满" + c.template.get("matchPrice").getAsString() + "元可用");
            coupon.addProperty("couponPrice", c.template.get("subtractPrice").getAsString());
            coupon.addProperty("couponStatus", 1);
            coupon.addProperty("overdueReminder", LocalDate.now().plusDays(
                    (c.receivedAt + c.template.get("validDays").getAsLong() * 86400 - System.currentTimeMillis() / 1000) / 86400) + "到期");
            coupons.add(coupon);
        }
        JsonArray goods = new JsonArray();
        for (JsonElement e : cat.getAsJsonArray("activities")) {
            JsonObject a = e.getAsJsonObject();
            for (JsonElement g : cutPriceActivity(a).getAsJsonArray("goodsList")) {
                JsonObject tag = new JsonObject();
                tag.add("content", a.get("activityName"));
                JsonObject item = new JsonObject();
                item.add("csuCode", g.getAsJsonObject().get("csuCode"));
                item.add("picUrl", g.getAsJsonObject().get("picUrl"));
                item.addProperty("salesPrice", g.getAsJsonObject().get("salesPrice").getAsString());
                item.add("displayUnit", b.goods().get(g.getAsJsonObject().get("csuCode").getAsLong()).get("skuUnit"));
                item.add("promotionTag", tag);
                goods.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("title", "新客专享");
        data.addProperty("buttonTitle", "查看更多");
        data.addProperty("activityUrl", "/mall/page/couponList");
        data.add("couponList", coupons);
        data.add("goodsList", goods);
        return data;
    }

    /** KMNewCustomerBanner: for a guest, and for a buyer who has neither ordered nor taken the new-customer coupons. */
    private JsonElement newCustomerBanner(Req req) {
        if (req.buyer != null && (!req.buyer.orders.isEmpty() || hasNewCustomerCoupons(req.buyer))) {
            return null;
        }
        JsonObject banner = cat.getAsJsonObject("newCustomer").getAsJsonObject("banner").deepCopy();
        banner.addProperty("url", b.picUrl("banner-" + banner.get("id").getAsLong()));
        banner.addProperty("bigImgUrl", b.picUrl("banner-" + banner.get("id").getAsLong() + "-big"));
        return banner;
    }

    private boolean hasNewCustomerCoupons(Buyer buyer) {
        JsonArray templates = cat.getAsJsonObject("newCustomer").getAsJsonArray("coupons");
        return buyer.coupons.stream().anyMatch(c -> templates.contains(c.template));
    }

    /** KMResCouponPushList.Data: the new-customer coupons (KMCoupon), given once to a buyer who hasn't ordered yet. */
    private JsonElement receiveNewCustomerCoupons(Req req) {
        Buyer buyer = req.requireBuyer();
        if (!buyer.orders.isEmpty()) {
            throw new ApiError(BAD_REQUEST, "新客优惠券仅限未下单的门店领取");
        }
        if (hasNewCustomerCoupons(buyer)) {
            throw new ApiError(BAD_REQUEST, "已领取过新客优惠券");
        }
        JsonArray list = new JsonArray();
        for (JsonElement t : cat.getAsJsonObject("newCustomer").getAsJsonArray("coupons")) {
            Coupon c = new Coupon();
            c.id = b.nextId();
            c.template = t.getAsJsonObject();
            c.receivedAt = System.currentTimeMillis() / 1000;
            buyer.coupons.add(c);
            JsonObject k = new JsonObject();
            k.addProperty("id", c.id);
            k.addProperty("couponId", c.template.get("id").getAsLong());
            k.add("couponName", c.template.get("couponName"));
            k.add("couponType", c.template.get("couponType"));
            k.add("matchPrice", c.template.get("matchPrice"));
            k.add("subtractPrice", c.template.get("subtractPrice"));
            k.addProperty("useBTime", c.receivedAt);
            k.addProperty("useETime", c.receivedAt + c.template.get("validDays").getAsLong() * 86400);
            k.addProperty("validPeriodDesc", c.template.get("validDays").getAsLong() + "天内有效");
            k.addProperty("status", 1);
            list.add(k);
        }
        JsonObject data = new JsonObject();
        data.add("couponList", list);
        return data;
    }

    /** KMResHomeCouponTip.Data: the buyer's usable coupons that end within a week, the soonest named; none without such. */
    private JsonElement couponTip(Req req) {
        if (req.buyer == null) {
            return null;
        }
        long now = System.currentTimeMillis() / 1000;
        List<Coupon> ending = availableCoupons(req.buyer).stream()
                .filter(c -> couponEnd(c) - now <= 7 * 86400)
                .sorted(Comparator.comparingLong(KmallRoutes::couponEnd))
                .collect(Collectors.toList());
        if (ending.isEmpty()) {
            return null;
        }
        Coupon first = ending.get(0);
        JsonObject data = new JsonObject();
        data.addProperty("couponTemplateId", first.template.get("id").getAsString());
        data.addProperty("couponTip", "您有" + ending.size() + "张优惠券即将过期，「" + first.template.get("couponName").getAsString()
                + "」" + LocalDate.now().plusDays((couponEnd(first) - now) / 86400) + "到期");
        data.addProperty("tagInfo", "即将过期");
        return data;
    }

    private static long couponEnd(Coupon c) {
        return c.receivedAt + c.template.get("validDays").getAsLong() * 86400;
    }

    /** KMResHomeGoodsList.Data: the goods of a category pair (KMReqHomeGoodsList), page pageNo from 1. */
    private JsonElement homeGoodsList(Req req) {
        JsonObject body = req.json();
        long cat1 = optLong(body, "firstCateId");
        long cat2 = Math.max(0, optLong(body, "secondCateId"));
        int pageSize = (int) req.longParam("pageSize", 20);
        List<JsonObject> matched = new ArrayList<>();
        Set<Long> recommended = activityGoods();
        for (JsonObject g : b.goods().values()) {
            if (cat1 == RECOMMEND_CATEGORY ? recommended.contains(g.get("csuId").getAsLong())
                    : inCategory(g, cat1 == ALL_CATEGORY ? 0 : cat1, cat2)) {
                matched.add(g);
            }
        }
        return feedPage(matched, (int) (req.longParam("pageNo", 1) - 1) * pageSize, pageSize);
    }

    /**
     * The buyer's often-bought goods: those of its orders that weren't cancelled, most bought first,
     * but for those it removed from the list.
     */
    private List<JsonObject> oftenGoods(Buyer buyer) {
        Map<Long, Integer> bought = new LinkedHashMap<>();
        for (Order order : buyer.orders) {
            for (CartItem line : order.status == ORDER_CANCELED ? new ArrayList<CartItem>() : order.lines) {
                if (!buyer.oftenGoodsRemoved.contains(line.csuId)) {
                    bought.merge(line.csuId, line.quantity, Integer::sum);
                }
            }
        }
        List<Long> ids = new ArrayList<>(bought.keySet());
        ids.sort(Comparator.comparing((Long id) -> bought.get(id)).reversed());
        List<JsonObject> goods = new ArrayList<>();
        ids.forEach(id -> goods.add(b.goods().get(id)));
        return goods;
    }

    /**
     * KMResOftenGoodsCategory.Data: "全部" (catId and catType -1), then each first-level category of
     * the often-bought goods (catType 1) with its second-level ones as filters (filterType 2); none
     * and a guide when the buyer has bought nothing yet.
     */
    private JsonElement oftenCategories(Req req) {
        List<JsonObject> goods = oftenGoods(req.requireBuyer());
        JsonArray cats = new JsonArray();
        Map<Long, JsonArray> filtersByCat = new LinkedHashMap<>();
        for (JsonObject g : goods) {
            JsonArray items = filtersByCat.computeIfAbsent(g.get("cat1Id").getAsLong(), id -> new JsonArray());
            JsonObject item = new JsonObject();
            item.addProperty("filterId", g.get("cat2Id").getAsLong());
            item.addProperty("filterType", 2);
            item.addProperty("filterName", categoryById(g.get("cat2Id").getAsLong()).get("name").getAsString());
            if (!items.contains(item)) {
                items.add(item);
            }
        }
        if (!goods.isEmpty()) {
            cats.add(oftenCategory(-1, -1, "全部", new JsonArray()));
        }
        filtersByCat.forEach((id, items) -> cats.add(oftenCategory(id, 1, categoryById(id).get("name").getAsString(), items)));
        JsonObject data = new JsonObject();
        data.add("cats", cats);
        if (goods.isEmpty()) {
            JsonObject guide = new JsonObject();
            guide.addProperty("title", "还没有常购商品");
            guide.addProperty("subTitle", "下单后，买过的商品会出现在这里");
            data.add("noOftenBuyGuide", guide);
        }
        return data;
    }

    private static JsonObject oftenCategory(long id, int type, String name, JsonArray filterItems) {
        JsonObject cat = new JsonObject();
        cat.addProperty("catId", id);
        cat.addProperty("catType", type);
        cat.addProperty("catName", name);
        cat.addProperty("tabName", name);
        JsonArray filters = new JsonArray();
        if (filterItems.size() > 0) {
            JsonObject group = new JsonObject();
            group.addProperty("groupName", "分类");
            group.add("items", filterItems);
            filters.add(group);
        }
        cat.add("filters", filters);
        return cat;
    }

    /** KMResHomeGoodsList.Data: a page of the often-bought goods of a category and filter (KMReqOftenGoodsList). */
    private JsonElement oftenGoodsList(Req req) {
        JsonObject body = req.json();
        long catId = optLong(body, "catId");
        long filterId = optLong(body, "filterId");
        boolean byFilter = optLong(body, "filterType") == 2 && filterId > 0;
        List<JsonObject> matched = new ArrayList<>();
        for (JsonObject g : oftenGoods(req.requireBuyer())) {
            if ((catId <= 0 || inCategory(g, catId, 0)) && (!byFilter || g.get("cat2Id").getAsLong() == filterId)) {
                matched.add(g);
            }
        }
        int offset;
        try {
            String taken = req.bodyString("taken");
            offset = taken == null || taken.isEmpty() ? 0 : Integer.parseInt(taken);
        } catch (NumberFormatException e) {
            throw new ApiError(BAD_REQUEST, "taken非法", 400);
        }
        return feedPage(matched, offset, (int) req.longParam("pageSize", 20));
    }

    /** KMResOftenList.Data: the buyer's often-bought goods grouped by their first-level category. */
    private JsonElement oftenList(Req req) {
        Map<Long, JsonArray> byCat = new LinkedHashMap<>();
        int index = 0;
        for (JsonObject g : oftenGoods(req.requireBuyer())) {
            byCat.computeIfAbsent(g.get("cat1Id").getAsLong(), id -> new JsonArray()).add(listRow(g, index++));
        }
        JsonArray collectList = new JsonArray();
        byCat.forEach((id, goods) -> {
            JsonObject info = new JsonObject();
            info.addProperty("id", id);
            info.add("name", categoryById(id).get("name"));
            JsonObject group = new JsonObject();
            group.add("categoryInfo", info);
            group.add("goodsList", goods);
            collectList.add(group);
        });
        JsonObject data = new JsonObject();
        data.add("collectList", collectList);
        return data;
    }

    /** Removes goods (KMReqDeleteOftenGoods.csuCodes) from the buyer's often-bought list. */
    private JsonElement oftenGoodsDelete(Req req) {
        Buyer buyer = req.requireBuyer();
        JsonElement codes = req.json().get("csuCodes");
        if (codes == null || !codes.isJsonArray() || codes.getAsJsonArray().size() == 0) {
            throw new ApiError(BAD_REQUEST, "缺少参数: csuCodes", 400);
        }
        for (JsonElement code : codes.getAsJsonArray()) {
            buyer.oftenGoodsRemoved.add(code.getAsLong());
        }
        return null;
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
        LinkedHashSet<String> brands = new LinkedHashSet<>();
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
    /** PhoneInfo.Data: the account's phone, which the SMS codes go to. */
    private JsonElement telephoneInfo(Req req) {
        req.requireBuyer();
        JsonObject data = new JsonObject();
        data.add("telephone", cat.getAsJsonObject("buyer").get("telephone"));
        return data;
    }

    /** KMReqFetchCode: a new six-digit code goes by SMS to the account's phone; an empty requestCode asks no more. */
    private JsonElement fetchVerifyCode(Req req) {
        Buyer buyer = req.requireBuyer();
        String phone = cat.getAsJsonObject("buyer").get("telephone").getAsString();
        if (!phone.equals(req.bodyString("telephone"))) {
            throw new ApiError(BAD_REQUEST, "手机号与账号绑定的不一致");
        }
        buyer.verifyCode = String.format("%06d", new SecureRandom().nextInt(1_000_000));
        b.sendSms(phone, buyer.verifyCode);
        JsonObject data = new JsonObject();
        data.addProperty("requestCode", "");
        return data;
    }

    /** KMReqVerifyCode: the code last sent, once. */
    private JsonElement verifyCode(Req req) {
        Buyer buyer = req.requireBuyer();
        if (buyer.verifyCode == null || !buyer.verifyCode.equals(req.bodyString("verifyCode"))) {
            throw new ApiError(BAD_REQUEST, "验证码错误");
        }
        buyer.verifyCode = null;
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

    /**
     * KMResGoodsGroupListWithSort.Data: the group of goods csuCode, the goods of its second-level
     * category, to compare their sellers' prices: "全部" (filter 0, category -1) or one brand (the
     * filter id), as listed ("default") or by price, GROUP_PAGE_SIZE goods from the offset taken.
     */
    private JsonElement goodsGroupList(Req req) {
        JsonObject goods = goodsOrFail(req.requiredLong("csuCode"));
        String filterId = req.q("filterId") == null ? "0" : req.q("filterId");
        List<JsonObject> group = new ArrayList<>();
        JsonArray filters = new JsonArray();
        filters.add(groupFilter("全部", "0", "-1"));
        Set<String> brands = new LinkedHashSet<>();
        for (JsonObject g : b.goods().values()) {
            if (g.get("cat2Id").equals(goods.get("cat2Id"))) {
                if (brands.add(g.get("brand").getAsString())) {
                    filters.add(groupFilter(g.get("brand").getAsString(), g.get("brand").getAsString(), g.get("cat2Id").getAsString()));
                }
                if ("0".equals(filterId) || filterId.equals(g.get("brand").getAsString())) {
                    group.add(g);
                }
            }
        }
        if ("priceAsc".equals(req.q("orderKey"))) {
            group.sort(Comparator.comparing(g -> g.get("price").getAsBigDecimal()));
        } else if ("priceDesc".equals(req.q("orderKey"))) {
            group.sort(Comparator.comparing((JsonObject g) -> g.get("price").getAsBigDecimal()).reversed());
        }
        int offset = (int) req.longParam("taken", 0);
        JsonArray list = new JsonArray();
        int next = Math.min(group.size(), offset + GROUP_PAGE_SIZE);
        for (int i = offset; i < next; i++) {
            JsonObject g = group.get(i);
            JsonObject csu = new JsonObject();
            csu.add("csuCode", g.get("csuId"));
            csu.add("skuCode", g.get("csuId"));
            csu.add("spuTitle", g.get("spuTitle"));
            csu.add("skuSpec", g.has("skuSpec") ? g.get("skuSpec") : g.get("skuUnitDesc"));
            csu.add("skuUnit", g.get("skuUnit"));
            csu.add("salesPrice", g.get("price"));
            csu.addProperty("stock", b.stock().get(g.get("csuId").getAsLong()));
            JsonObject seller = new JsonObject();
            seller.add("sellerId", g.get("shopId"));
            seller.add("sellerName", b.shops().get(g.get("shopId").getAsLong()).get("name"));
            csu.add("sellerInfo", seller);
            list.add(csu);
        }
        JsonObject page = new JsonObject();
        page.addProperty("taken", String.valueOf(next));
        page.addProperty("hasNextPage", next < group.size());
        JsonArray sortBar = sortBar();
        sortBar.get(0).getAsJsonObject().getAsJsonArray("orderKeys").set(0, new JsonPrimitive("default"));
        JsonObject data = new JsonObject();
        data.addProperty("popupTitle", "比价");
        data.add("spuTitle", goods.get("spuTitle"));
        data.add("goodsList", list);
        data.add("sortBar", sortBar);
        data.add("filtersList", filters);
        data.add("page", page);
        return data;
    }

    private static final int GROUP_PAGE_SIZE = 2;

    private static JsonObject groupFilter(String name, String filterId, String categoryId) {
        JsonObject filter = new JsonObject();
        filter.addProperty("name", name);
        filter.addProperty("filterId", filterId);
        filter.addProperty("categoryId", categoryId);
        return filter;
    }
}
