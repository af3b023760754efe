/*
 * Bridges a React Native order-preview screen to native Android pages and services for order
 * confirmation. JavaScript calls its methods to open native pages: the address picker, buyer
 * comment, coupon selection, goods list and protocol pages. Several of these calls store a JS
 * callback in a field, and onActivityResult later routes the returned Intent to the matching
 * handler, which invokes that callback once and clears it. A refresh-bus subscription fires the
 * registered force-refresh callback. Order submission results are handled on the main thread and
 * lead either to a notice dialog or to payment. Host destruction or catalyst teardown releases
 * callbacks, the payment component and the bus subscription.
 */
package com.priratia.xgfe.android.kmall.mrn.bridges;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.meituan.android.mrn.utils.JsonUtils;
import com.meituan.peacock.widget.dialog.PeacockDialog;
import com.google.common.base.Joiner;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.component.riskcontrol.RiskControlManager;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.mrn.cache.OrderPreviewCache;
import com.priratia.xgfe.android.kmall.mrn.data.preview.AddressSelectResultData;
import com.priratia.xgfe.android.kmall.mrn.data.preview.GoodsListPageData;
import com.priratia.xgfe.android.kmall.mrn.data.preview.SubmitOrderRespData;
import com.priratia.xgfe.android.kmall.order.cache.OrderIdCache;
import com.priratia.xgfe.android.kmall.order.data.bean.BuyerCommentBean;
import com.priratia.xgfe.android.kmall.order.data.bean.PaymentBean;
import com.priratia.xgfe.android.kmall.order.data.req.CouponPackageReq;
import com.priratia.xgfe.android.kmall.pay.PayComponent;
import com.priratia.xgfe.android.kmall.repo.http.DeliveryTimeVo;
import com.priratia.xgfe.android.kmall.repo.http.KMConfirmOrder;
import com.priratia.xgfe.android.kmall.repo.http.KMOrderPreview;
import com.priratia.xgfe.android.kmall.repo.http.KMReqRiskControl;
import com.priratia.xgfe.android.kmall.repo.http.KMResCreateOrder;
import com.priratia.xgfe.android.kmall.shop.AddressSelectHelper;
import com.priratia.xgfe.android.kmall.shop.data.bean.AddressSelectResult;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.ActivityUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.PageRefreshBus;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import org.json.JSONObject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 订单预览原生桥，给MRN -> JS侧调用
 * <p>
 * 核心功能：
 * 1. 注册强制刷新回调
 * 2. 打开地址列表选择页，并监听回调
 * 3. 关闭当前提单页，并通知购物车页面刷新数据
 * 4. 处理订单提交结果
 * 5. 读取风控数据给业务服务
 * 6. 读取原始提单数据给JS页面
 * 7. 打开商品列表
 * 8. 打开买家留言页面
 * 9. 打开隐私协议页面
 * 10. 打开可选优惠券列表，并监听回调
 * 11. 打开优惠券包服务协议页面
 */
public class OrderPreviewBridge extends ReactContextBaseJavaModule {

    public static final int REQUEST_CODE_CART_TO_ORDER_CONFIRM = 0x04001;
    /** 弹窗返回 */
    public static final int REQUEST_CODE_PICK_COUPON = 10087;
    /** 留言返回 */
    public static final int REQUEST_CODE_ADD_COMMENT = 0x03001;
    /** 修改地址返回码 */
    public static final int RESULT_CODE_CHANGE_RECEIVE_ADDRESS = 0x05001;

    /** 模块名 */
    @Nonnull
    @Override
    public String getName() {
        // JavaScript looks up this module under this name, so renaming it breaks every JS call
        // into the bridge.
        return "KLMOrderPreviewModule";
    }

    /** 主线程Handler对象 */
    public Handler uiHandler;

    public final ReactApplicationContext reactContext;
    /**
     * Holds the refresh-bus subscription created in bindObservers, so recycleResources can cancel
     * it in one call.
     */
    public final CompositeSubscription compositeSubscription = new CompositeSubscription();

    /** 监听回调 */
    public Callback remarkCallback;
    /**
     * Each callback field holds at most one pending JS callback. Every handler clears its field
     * after invoking it, because a React Native callback can only be invoked once.
     */
    public Callback changeAddressCallback;
    public Callback couponSelectCallback;
    public Callback forceRefreshCallback;

    /** 支付服务 */
    public PayComponent payComponent;

    /** 构造函数 */
    public OrderPreviewBridge(@Nonnull ReactApplicationContext reactContext) {
        // Each stored callback's answer only arrives through the listeners registered here. The
        // main-looper handler lets submission handling leave the JS call thread and run dialogs
        // and activity work on the UI thread.
        super(reactContext);
        this.reactContext = reactContext;
        uiHandler = new Handler(Looper.getMainLooper());
        reactContext.addActivityEventListener(activityEventListener);
        reactContext.addLifecycleEventListener(lifecycleEventListener);

        // Bind observers
        bindObservers();
    }

    /**
     * 绑定RXBus观察者
     */
    private void bindObservers() {

        // Every event on the confirm-order refresh stream goes to invokeForceRefresh. The event
        // payload itself is ignored.
        Subscription subscription = PageRefreshBus.INSTANCE.confirmOrderRefresh.asObservable()
                .subscribe(RxLogger.wrap(this::invokeForceRefresh));
        compositeSubscription.add(subscription);

    }

    /**
     * Fires the registered callback at most once per registration. Any later event before JS calls
     * registerForceRefreshCallback again finds a null field and is dropped.
     */
    private void invokeForceRefresh(String event) {
        if (forceRefreshCallback != null) {
            forceRefreshCallback.invoke();
            forceRefreshCallback = null;
        }
    }

    /** 原生事件处理监听 */
    public final ActivityEventListener activityEventListener = new ActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
            // Both anonymous listeners only forward to the private methods, keeping the handling
            // logic in the outer class.
            OrderPreviewBridge.this.onActivityResult(activity, requestCode, resultCode, intent);
        }

        @Override
        public void onNewIntent(Intent intent) {
            OrderPreviewBridge.this.onNewIntent(intent);
        }
    };

    /** 生命周期监听 */
    public final LifecycleEventListener lifecycleEventListener = new LifecycleEventListener() {
        @Override
        public void onHostResume() {
            OrderPreviewBridge.this.onHostResume();
        }

        @Override
        public void onHostPause() {
            OrderPreviewBridge.this.onHostPause();
        }

        @Override
        public void onHostDestroy() {
            OrderPreviewBridge.this.onHostDestroy();
        }
    };

    /** 原生回调监听实现 */
    private void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtils.info("[订单预览原生桥]-onActivityResult(): {0}", activity);
        // Coupon and comment results are matched by request code, but only under RESULT_OK. Any
        // other request code under RESULT_OK is ignored. An address change is recognised by its
        // own result code, whatever request code started it.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PICK_COUPON://优惠券选中返回
                    onModifyCoupon(data);
                    break;
                case REQUEST_CODE_ADD_COMMENT:
                    onModifyComment(data);
                    break;
            }

        } else if (resultCode == RESULT_CODE_CHANGE_RECEIVE_ADDRESS) {
            onModifyAddressResult(data);
        }
    }

    /** 原生回调监听实现 */
    private void onNewIntent(Intent intent) {
        LogUtils.info("[订单预览原生桥]-onNewIntent(): {0}", intent);
    }

    /** 原生生命周期监听实现 */
    private void onHostResume() {
        LogUtils.info("[订单预览原生桥]-onHostResume()");
    }

    /** 原生生命周期监听实现 */
    private void onHostPause() {
        LogUtils.info("[订单预览原生桥]-onHostPause()");
    }

    /** 原生生命周期监听实现 */
    private void onHostDestroy() {
        LogUtils.info("[订单预览原生桥]-onHostDestroy()");
        // Host destruction and catalyst teardown share the same cleanup, so resources are released
        // on whichever happens first.
        recycleResources();
    }

    /**
     * 注册强制刷新回调
     *
     * @param callback 强制刷新回调
     */
    @ReactMethod
    public void registerForceRefreshCallback(Callback callback) {
        LogUtils.error("FlowCheckTag:OrderPreviewBridge-registerForceRefreshCallback");
        LogUtils.info("[订单预览原生桥]-注册刷新回调");
        // A new registration replaces any earlier unfired callback, and that earlier callback is
        // never invoked.
        this.forceRefreshCallback = callback;
    }

    /**
     * 打开商品列表页
     *
     * @param sourceData 商品数据
     */
    @ReactMethod
    public void openGoodsListPage(ReadableMap sourceData) {
        LogUtils.error("FlowCheckTag:OrderPreviewBridge-openGoodsListPage");
        LogUtils.info("[订单预览原生桥]-打开商品列表");
        try {
            Gson gson = AppModule.getGson();
            // The JS map becomes a HashMap, then a Gson JSON tree, then a typed bean. Fields the
            // bean does not declare are skipped. Any failure, including a missing key that leads
            // to a null access, is only logged and nothing opens.
            GoodsListPageData pageData = gson.fromJson(gson.toJsonTree(sourceData.toHashMap()), GoodsListPageData.class);
            Router.getInstance().openGoodsList(reactContext, pageData.totalSkuNum, pageData.totalNum, pageData.goodsList,
                    pageData.giftInfoList, pageData.groupTitle, pageData.sellerInfoList);
        } catch (Throwable throwable) {
            LogUtils.error("[订单预览原生桥]-打开商品列表异常: {0}", throwable);
        }
    }

    /**
     * 获取风控数据
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public WritableMap getRiskControlData() {
        LogUtils.error("FlowCheckTag:OrderPreviewBridge-getRiskControlData");
        try {
            KMReqRiskControl data = RiskControlManager.getInstance().getRiskControl();
            Gson gson = AppModule.getGson();
            String json = gson.toJson(data);
            WritableMap map = JsonUtils.toWritableMap(new JSONObject(json));
            LogUtils.info("[订单预览原生桥]-获取风控数据成功");
            return map;
        } catch (Throwable throwable) {
            LogUtils.error("[订单预览原生桥]-获取风控数据异常: {0}", throwable);
            return new WritableNativeMap();
        }
    }

    /**
     * 打开收货地址列表选择页
     *
     * @param callback 收货地址选择结果回调
     */
    @ReactMethod
    public void openAddressSelectPage(Callback callback) {
        LogUtils.error("FlowCheckTag:OrderPreviewBridge-openAddressSelectPage");
        LogUtils.info("[订单预览原生桥]-跳转门店列表选择页");
        try {
            // The callback goes into both this field and the shared holder. onModifyAddressResult
            // only reads the field, so the result is delivered through it.
            changeAddressCallback = callback;
            AddressSelectCallbackHolder.getInstance().setCallback(changeAddressCallback);
            AddressSelectHelper.openAddressSelect(getCurrentActivity());
        } catch (Throwable throwable) {
            LogUtils.error("[订单预览原生桥]-跳转门店列表选择页异常: {0}", throwable);
        }
    }

    /** 关闭当前页面，通知购物车刷新数据 */
    @ReactMethod
    public void closePageAndRefreshCart() {
        LogUtils.error("FlowCheckTag:OrderPreviewBridge-closePageAndRefreshCart");
        LogUtils.info("[订单预览原生桥]-关闭并返回刷新购物车页");
        Activity activity = getCurrentActivity();
        if (null != activity) {
            // Finishing with RESULT_OK and an empty Intent is the signal the calling page receives
            // to refresh its cart.
            activity.setResult(Activity.RESULT_OK, new Intent());
            activity.finish();
        } else {
            LogUtils.error("[订单预览原生桥]-关闭并返回刷新购物车页异常");
        }
    }

    /**
     * 处理下单成功
     *
     * @param sourceData 服务端返回的创建成功订单数据
     */
    @ReactMethod
    public void notifySubmitOrderSuccess(ReadableMap sourceData) {
        LogUtils.error("FlowCheckTag:OrderPreviewBridge-notifySubmitOrderSuccess");
        LogUtils.info("[订单预览原生桥]-处理订单提交成功");
        // Posted to the main thread because the handler builds dialogs and finishes activities,
        // and React methods are not called on the UI thread.
        uiHandler.post(() -> handleSubmitOrderSuccess(sourceData));
    }

    private void handleSubmitOrderSuccess(ReadableMap sourceData) {
        try {
            Gson gson = AppModule.getGson();
            // The order id is cached before any branch, so it is stored even when the activity is
            // gone or a dialog takes over.
            SubmitOrderRespData data = gson.fromJson(gson.toJsonTree(sourceData.toHashMap()), SubmitOrderRespData.class);
            KMResCreateOrder.NWOrder order = data.order.convertToOrderData();
            OrderIdCache.put(order.getId());
            Activity activity = getCurrentActivity();
            // With no live activity there is nothing to host a dialog, so payment starts at once
            // whatever the result code.
            if (!ActivityUtils.isActivityAlive(activity)) {
                LogUtils.error("[订单预览原生桥]-处理订单提交成功异常，Activity状态异常");
                goToPayForOrder(order);
                return;
            }
            int resultCode = order.resultCode;
            String msg = order.resultMsg;
            // Result codes 425 and 101241 show a non-cancellable notice that leaves for the order
            // pages. 101240 shows a notice whose button continues to payment. For example, with
            // code 101240 the user taps the button, the dialog closes and goToPayForOrder runs.
            // Any other code pays directly.
            if (resultCode == 425 || resultCode == 101241) {
                new PeacockDialog.Builder(activity)
                        .setMessage(msg).setCancelable(false).setCanceledOnTouchOutside(false)
                        .setNegativeButton(activity.getString(R.string.i_know),
                                (dialog, which) -> handleCreateOrderDialogConfirm(order, activity, dialog, which))
                        .build().show();
            } else if (resultCode == 101240) {
                new PeacockDialog.Builder(activity)
                        .setMessage(msg).setCancelable(false).setCanceledOnTouchOutside(false)
                        .setNegativeButton(activity.getString(R.string.i_know),
                                (dialog, which) -> handleCreateOrderDialogCancel(order, dialog, which))
                        .build().show();
            } else {
                goToPayForOrder(order);
            }
        } catch (Throwable throwable) {
            LogUtils.error("[订单预览原生桥]-处理订单提交成功异常: {0}", throwable);
        }
    }

    /**
     * Static, so it uses only its arguments. An empty orderNos opens the detail page for the
     * single order id; otherwise the order list opens with argument 3. In both cases the preview
     * activity then finishes.
     */
    public static final void handleCreateOrderDialogConfirm(KMResCreateOrder.NWOrder order, Activity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (TextUtils.isEmpty(order.orderNos)) { // 非拆单
            Router.getInstance().openOrderDetail(order.getId(), true, activity);
        } else {
            Router.getInstance().openOrderList(3, (Context) activity);
        }
        activity.finish();
    }

    private void handleCreateOrderDialogCancel(KMResCreateOrder.NWOrder order, DialogInterface dialog, int which) {
        dialog.dismiss();
        goToPayForOrder(order);
    }

    /**
     * A previous PayComponent is released before a new one is created, so repeated submissions
     * keep at most one live payment component in this bridge.
     */
    private void goToPayForOrder(@NonNull final KMResCreateOrder.NWOrder order) {
        if (payComponent != null) {
            payComponent.release();
            payComponent = null;
        }
        payComponent = PayComponent.create(reactContext.getCurrentActivity());
        // 发起支付
        payComponent.pay(order);
    }

    /**
     * 获取原始提单数据
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public WritableMap getOrderPreviewRespData() {
        LogUtils.error("FlowCheckTag:OrderPreviewBridge-getOrderPreviewRespData");
        LogUtils.info("[订单预览原生桥]-获取原始提单页数据");
        // The raw preview JSON comes from the shared cache. If parsing fails, the raw string is
        // logged and JS gets an empty map.
        String rawData = OrderPreviewCache.getInstance().getRawData();
        try {
            WritableMap map = JsonUtils.toWritableMap(new JSONObject(rawData));
            return map;
        } catch (Throwable throwable) {
            LogUtils.error("[订单预览原生桥]-获取原始提单页数据异常: {0} -> {1}", throwable, rawData);
            return new WritableNativeMap();
        }
    }

    /**
     * 获取买家留言
     *
     * @param KMOrderPreviewData 提单数据
     * @param remark             原留言
     * @param callback           回调
     */

    @ReactMethod
    public void getRemark(ReadableMap KMOrderPreviewData, String remark, Callback callback) {

        LogUtils.error("FlowCheckTag:OrderPreviewBridge-getRemark");
        LogUtils.info("[订单预览原生桥]-获取买家留言");
        Activity activity = getCurrentActivity();
        // With no activity, the callback is answered at once with a fixed prompt text and is not
        // stored. The comment page is then never opened.
        if (activity == null) {
            callback.invoke("如有特殊需要请留言");
            return;
        }
        // Stored before parsing, so if conversion or routing throws, the callback stays pending
        // until a comment result arrives or resources are recycled.
        remarkCallback = callback;
        try {
            Gson gson = AppModule.getGson();
            KMOrderPreview data = gson.fromJson(gson.toJsonTree(KMOrderPreviewData.toHashMap()), KMOrderPreview.class);
            BuyerCommentBean buyerCommentBean = new BuyerCommentBean();
            buyerCommentBean.setComment(remark);
            buyerCommentBean.setTagList(data.remarkSuggestList);
            buyerCommentBean.setTips(data.remarkTips);
            // The comment page is expected to return with REQUEST_CODE_ADD_COMMENT, which
            // onActivityResult routes to onModifyComment.
            Router.getInstance().openBuyerComment(buyerCommentBean, activity);
        } catch (Throwable throwable) {
            LogUtils.error("[订单预览原生桥]-获取买家留言异常: {0}", throwable);
        }
    }

    /**
     * 跳转隐私协议页
     */
    @ReactMethod
    public void openVirtualProtocol() {
        LogUtils.error("FlowCheckTag:OrderPreviewBridge-openVirtualProtocol");
        LogUtils.info("[订单预览原生桥]-隐私协议跳转");
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        Router.getInstance().openPrivacyPolicy(activity);
    }

    /**
     * 打开优惠券包服务协议页面
     */
    @ReactMethod
    public void openCouponProtocol() {
        LogUtils.error("FlowCheckTag:OrderPreviewBridge-openCouponProtocol");
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        // Opens a rich-content page using a fixed title and a fixed content key.
        Router.getInstance().openRichContent(activity, "优惠券包服务协议", "couponPackRuleContent");
    }

    /**
     * 打开优惠券列表页
     *
     * @param KMOrderPreviewData 原生提单数据对象
     * @param KMConfirmOrders    购物车选中提单商品
     * @param deliveryTimeMap    选中配送信息
     * @param paymentMap         选中支付信息
     * @param couponCallback     回调
     */
    @ReactMethod
    public void openCouponSelect(ReadableMap KMOrderPreviewData, ReadableArray KMConfirmOrders,
                                 ReadableMap deliveryTimeMap, ReadableMap paymentMap,
                                 Callback couponCallback) {

        LogUtils.error("FlowCheckTag:OrderPreviewBridge-openCouponSelect");
        Activity activity = getCurrentActivity();
        // Without an activity this returns before storing the callback, so JS never hears back for
        // this call.
        if (activity == null) {
            return;
        }
        this.couponSelectCallback = couponCallback;
        try {
            Gson gson = AppModule.getGson();
            KMOrderPreview coupon = gson.fromJson(gson.toJsonTree(KMOrderPreviewData.toHashMap()), KMOrderPreview.class);
            List<KMConfirmOrder> confirmOrders = gson.fromJson(gson.toJsonTree(KMConfirmOrders.toArrayList())
                    , new TypeToken<ArrayList<KMConfirmOrder>>() {
                    }.getType());
            // Collects the non-null ids of the confirmed orders and joins them with commas. For
            // example, ids 11, null and 12 give "11,12"; an empty list gives "".
            List<Long> orderIds = Stream.of(confirmOrders)
                    .map(order -> order.id).filter(id -> id != null).collect(Collectors.toList());
            String orderIdsString = Joiner.on(",").join(orderIds);
            PaymentBean payment;

            // A null payment map falls back to a default PaymentBean, so the coupon page always
            // receives a payment object.
            if (paymentMap != null) {

                payment = gson.fromJson(gson.toJsonTree(paymentMap.toHashMap()), PaymentBean.class);

            } else {

                payment = new PaymentBean();
            }

            DeliveryTimeVo deliveryTimeVo =
                    gson.fromJson(gson.toJsonTree(deliveryTimeMap.toHashMap()), DeliveryTimeVo.class);
            CouponPackageReq couponPackageReq = new CouponPackageReq();
            couponPackageReq.setUniqueNo(coupon.uniqueNo);
            // The coupon-package fields are copied only when the preview has a package. Otherwise
            // the request carries just the unique number.
            if (coupon.couponPackage != null) {
                couponPackageReq.setVirtualSkuCode(coupon.couponPackage.virtualSkuCode);
                couponPackageReq.setCouponPackPrice(coupon.couponPackage.salesPrice);
                couponPackageReq.setCouponPackSelected(coupon.couponPackage.selected);
            }
            Router.getInstance().openCouponSelect(orderIdsString, coupon, deliveryTimeVo, couponPackageReq, payment, activity);
        } catch (Throwable throwable) {
            LogUtils.error("[订单预览原生桥]-选择优惠券异常: {0}", throwable);
        }
    }

    /**
     * 修改地址结果回调
     */
    private void onModifyAddressResult(Intent intent) {
        LogUtils.info("[订单预览原生桥]-处理收货地址切换结果");
        // The result starts empty, and exactly one of the two branches fills it. If the extra is
        // missing, addressSelectResult is null and reading its field throws. The catch then
        // reports failure with old id -1 and the current user address id.
        AddressSelectResultData data = new AddressSelectResultData();
        try {
            AddressSelectResult addressSelectResult = intent.getParcelableExtra("select_address_result");
            data.success = true;
            data.oldPoiAddressId = addressSelectResult.oldPoiAddressId;
            data.currPoiAddressId = UserManager.getInstance().getCurrentPoiAddressId();
            LogUtils.info("[订单预览原生桥]-收货地址切换成功: {0}", data.toString());
        } catch (Throwable throwable) {
            data.success = false;
            data.oldPoiAddressId = -1L;
            data.currPoiAddressId = UserManager.getInstance().getCurrentPoiAddressId();
            LogUtils.error("[订单预览原生桥]-收货地址切换异常: {0}", throwable);
        }
        // Invoked with the serialized result, or with an empty string if serialization fails. The
        // finally block clears the field in both cases, so a later address result with no new
        // request reaches no one.
        if (changeAddressCallback != null) {
            LogUtils.info("[订单预览原生桥]-回调React成功");
            try {
                Gson gson = AppModule.getGson();
                String json = gson.toJson(data);
                WritableMap map = JsonUtils.toWritableMap(new JSONObject(json));
                changeAddressCallback.invoke(map);
            } catch (Throwable throwable) {
                changeAddressCallback.invoke("");
            } finally {
                changeAddressCallback = null;
            }
        }
    }

    /**
     * 修改优惠券回调
     */
    @SuppressLint("TypeForceCastDetector")
    private void onModifyCoupon(Intent data) {
        LogUtils.info("onModifyCoupon()");
        // Read before the callback check. If no coupon request is pending, the result is
        // discarded.
        KMOrderPreview order = data.getParcelableExtra("key_order_preview");
        if (couponSelectCallback == null) {
            return;
        }
        try {
            if (order != null) {
                Gson gson = AppModule.getGson();
                String json = gson.toJson(order);
                WritableMap map = JsonUtils.toWritableMap(new JSONObject(json));
                couponSelectCallback.invoke(map);
            } else {
                // A missing order, or a serialization failure below, reaches JS as a single null
                // argument, so JS always gets exactly one reply.
                couponSelectCallback.invoke(new Object[]{null});
            }
        } catch (Throwable throwable) {
            couponSelectCallback.invoke(new Object[]{null});
        } finally {
            couponSelectCallback = null;
        }
    }

    /**
     * 修改留言回调
     */
    private void onModifyComment(Intent intent) {
        LogUtils.info("[订单预览原生桥]-修改买家留言");
        try {
            // The comment may be null when the extra is absent and is passed through unchanged.
            // The finally block clears the callback even when none was set or delivery threw.
            String comment = intent.getStringExtra("key_comment");
            if (remarkCallback != null) {
                remarkCallback.invoke(comment);
            }
        } catch (Exception e) {
            LogUtils.error("[订单预览原生桥]-修改买家留言异常: {0}", e);
        } finally {
            remarkCallback = null;
        }
    }

    /**
     * Runs when the React Native instance is torn down. Cleanup may already have run from
     * onHostDestroy; a second run finds the fields null and nothing left to release.
     */
    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        recycleResources();
    }

    private void recycleResources() {
        LogUtils.info("[订单预览原生桥]-资源回收");
        remarkCallback = null;
        changeAddressCallback = null;
        couponSelectCallback = null;
        forceRefreshCallback = null;
        if (payComponent != null) {
            payComponent.release();
            payComponent = null;
        }
        // Cancels the refresh-bus subscription, so invokeForceRefresh stops receiving events after
        // cleanup.
        if (compositeSubscription.hasSubscriptions()) {
            compositeSubscription.unsubscribe();
        }
    }

}
