/*
 * Exposes order-detail actions to a React Native page as a native module. JavaScript calls in to
 * open a URL, open the online-service dialog, or trigger an order operation button. Button clicks
 * are converted from ReadableMaps into typed objects on the main thread. Each click builds a fresh
 * OrderDetailComponent from the order detail and dispatches on the operate code. The bridge owns
 * that component and releases it on the next click or when the React host is destroyed, through a
 * lifecycle listener it registers on the shared ReactApplicationContext.
 */
package com.priratia.xgfe.android.kmall.mrn.bridges;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.component.config.ConfigCache;
import com.priratia.xgfe.android.kmall.component.onlineservice.OnlineServiceDialogActivity;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.order.component.OrderDetailComponent;
import com.priratia.xgfe.android.kmall.repo.http.order.orderdetail.NWOrderDetail;
import com.priratia.xgfe.android.kmall.repo.http.order.orderdetailv2.CurrentSplitInfo;
import com.priratia.xgfe.android.kmall.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

public class OrderDetailMRNBridge extends ReactContextBaseJavaModule {

    /**
     * Each method first asks PatchProxy.isSupport whether this field redirects it. When it does,
     * accessDispatch handles the call and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public ReactApplicationContext reactContext;
    /**
     * Bound to the main looper in the constructor, so the work in clickOperButton runs on the UI
     * thread.
     */
    public final Handler uiHandler;
    /**
     * Holds at most one live component. It is released and replaced on every button click, and
     * released when the host is destroyed.
     */
    public OrderDetailComponent orderDetailComponent;

    public OrderDetailMRNBridge(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        uiHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Only logs; no window is shown here.
     */
    @ReactMethod
    public void showServiceWindow() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "b5ee88a373fdade3d08bb6989620c9d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "b5ee88a373fdade3d08bb6989620c9d6");
            return;
        }
        LogUtils.warn("FlowCheckTag:OrderDetailMRNBridge-showServiceWindow");
    }

    /**
     * Only logs, like showServiceWindow.
     */
    @ReactMethod
    public void hiddenServiceWindow() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "6512e5e7b21928b747a8da3ac04c1a82", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "6512e5e7b21928b747a8da3ac04c1a82");
            return;
        }
        LogUtils.warn("FlowCheckTag:OrderDetailMRNBridge-hiddenServiceWindow");
    }

    @ReactMethod
    public void openEleDeliverUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "d9e97624dce642b6e83352e3d97bffd1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "d9e97624dce642b6e83352e3d97bffd1");
            return;
        }
        LogUtils.warn("FlowCheckTag:OrderDetailMRNBridge-openEleDeliverUrl");
        LogUtils.info("[订单详情页桥]-跳转电子配送单页面:{0}", url);
        // Routing needs an Activity. Without one the URL is dropped and only a warning is logged.
        if (getCurrentActivity() != null) {
            Router.getInstance().openUrl(getCurrentActivity(), url);
        } else {
            LogUtils.warn("[订单详情页桥]- openEleDeliverUrl getCurrentActivity is null");
        }
    }

    @ReactMethod
    public void didClickServiceTel(String orderNo, String orderId, Double extra) {
        if (PatchProxy.isSupport(new Object[]{orderNo, orderId, extra}, this, changeQuickRedirect, false, "af05baf54d3f35ef7145e60d47a39475", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{orderNo, orderId, extra}, this, changeQuickRedirect, false, "af05baf54d3f35ef7145e60d47a39475");
            return;
        }
        LogUtils.warn("FlowCheckTag:OrderDetailMRNBridge-didClickServiceTel");
        LogUtils.info("[订单详情页桥]-点击客服:orderNo={0},orderId={1}", orderNo, orderId);
        // orderNo, not orderId, is passed to the service dialog with the source tag "order".
        // Nothing opens when no Activity is current, but the click is still reported below.
        com.annimon.stream.Optional.ofNullable(getCurrentActivity()).ifPresent(activity -> OnlineServiceDialogActivity.startOnlineService(ConfigCache.getInstance(), activity, orderNo, "order"));
        // The click report nests the order number under custom.order_id, giving {custom:
        // {order_id: orderNo}}.
        Map orderParams = new HashMap();
        orderParams.put("order_id", orderNo);
        Map<String, Object> params = new HashMap<>();
        params.put("custom", orderParams);
        ReportHelper.reportClick(this, "b_9bf0ffvo", "page_order_detail", params);
    }

    @ReactMethod
    public void clickOperButton(ReadableMap beanMap, ReadableMap detailMap, Callback callback) {
        if (PatchProxy.isSupport(new Object[]{beanMap, detailMap, callback}, this, changeQuickRedirect, false, "f13f09c6dd7d6d3c99c2dcfa2ab3359a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{beanMap, detailMap, callback}, this, changeQuickRedirect, false, "f13f09c6dd7d6d3c99c2dcfa2ab3359a");
            return;
        }
        LogUtils.warn("FlowCheckTag:OrderDetailMRNBridge-clickOperButton");
        LogUtils.info("[订单详情页桥]-按钮点击");
        // Posted to the main thread because the component is initialised with the current Activity
        // and may start UI work.
        uiHandler.post(() -> {
            try {
                final Gson gson = AppModule.getGson();
                // Round-trips each ReadableMap through a HashMap and JSON so Gson can bind it to a
                // typed class. A missing operate field stays 0, which falls to the default branch.
                final OperatBean bean = gson.fromJson(gson.toJson(beanMap.toHashMap()), OperatBean.class);
                final NWOrderDetail detail = gson.fromJson(gson.toJson(detailMap.toHashMap()), NWOrderDetail.class);

                // Removing before adding keeps a single registration of the listener however many
                // clicks arrive, so onHostDestroy runs the release once.
                reactContext.removeLifecycleEventListener(lifecycleEventListener);
                reactContext.addLifecycleEventListener(lifecycleEventListener);
                // The previous click's component is released first so it is not left holding
                // resources once replaced.
                if (orderDetailComponent != null) {
                    orderDetailComponent.release();
                    orderDetailComponent = null;
                }
                orderDetailComponent = new OrderDetailComponent();
                orderDetailComponent.init(getCurrentActivity(), detail);
                LogUtils.info("[订单详情页桥]-按钮点击-操作的批次: {0}", getCurrentSplitInfo(detail));
                // For example, operate 7 calls confirmReceipt with the JavaScript callback. Only
                // codes 1 and 7 hand the callback on; the other codes act without reporting back.
                switch (bean.operate) {
                    case 1: //取消订单
                        LogUtils.info("[订单详情页桥]-取消订单,orderNo={0}", getOrderNo(detail));
                        orderDetailComponent.cancelOrder(callback);
                        break;

                    case 2: //去支付
                        LogUtils.info("[订单详情页桥]-去支付,orderNo={0}", getOrderNo(detail));
                        orderDetailComponent.pay();
                        break;

                    case 3: //再次购买
                        LogUtils.info("[订单详情页桥]-再次购买,orderNo={0}", getOrderNo(detail));
                        orderDetailComponent.buyAgain();
                        break;

                    case 4: //售后详情
                        LogUtils.info("[订单详情页桥]-售后详情,orderNo={0}", getOrderNo(detail));
                        orderDetailComponent.showAfterSaleDetail();
                        break;

                    case 5: //联系司机
                        LogUtils.info("[订单详情页桥]-联系司机,orderNo={0}", getOrderNo(detail));
                        orderDetailComponent.contactDriver();
                        break;
                    case 6: //退款详情
                        LogUtils.warn("[订单详情页桥]-退款详情,orderNo={0}", getOrderNo(detail));
                        orderDetailComponent.showRefundDetail();
                        break;
                    case 7: //确认收货
                        LogUtils.info("[订单详情页桥]-确认收货,orderNo={0}", getOrderNo(detail));
                        orderDetailComponent.confirmReceipt(callback);
                        break;
                    default:
                        LogUtils.warn("[订单详情页桥]-按钮点击，未知类型: {0}", bean.operate);
                        break;
                }
            } catch (Exception e) {
                LogUtils.warn(e, "OrderDetailMRNBridge clickOperButton error");
            }
        });

    }

    /**
     * Null-tolerant order number used only in log messages; a null detail gives an empty string.
     */
    private String getOrderNo(NWOrderDetail detail) {
        if (PatchProxy.isSupport(new Object[]{detail}, this, changeQuickRedirect, false, "bc971b6b5049b0c4db6ba0e9a5b96728", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{detail}, this, changeQuickRedirect, false, "bc971b6b5049b0c4db6ba0e9a5b96728");
        }
        if (detail == null) {
            return "";
        }
        return detail.getOrderNo();
    }

    @Nullable
    private CurrentSplitInfo getCurrentSplitInfo(NWOrderDetail detail) {
        if (PatchProxy.isSupport(new Object[]{detail}, this, changeQuickRedirect, false, "3e5afcf6dfa2b736b00938f1336a7c55", 4611686018427387904L)) {
            return (CurrentSplitInfo) PatchProxy.accessDispatch(new Object[]{detail}, this, changeQuickRedirect, false, "3e5afcf6dfa2b736b00938f1336a7c55");
        }
        if (detail == null) {
            return null;
        }
        return detail.currentSplitInfo;
    }

    /**
     * Only onHostDestroy acts. It releases the component and unregisters itself, and the next
     * clickOperButton registers it again.
     */
    public LifecycleEventListener lifecycleEventListener = new LifecycleEventListener() {

        @Override
        public void onHostResume() {
        }

        @Override
        public void onHostPause() {

        }

        @Override
        public void onHostDestroy() {
            if (orderDetailComponent != null) {
                orderDetailComponent.release();
                orderDetailComponent = null;
            }
            reactContext.removeLifecycleEventListener(this);
        }
    };

    @Keep
    public static class OperatBean {

        /**
         * 控制按钮事件
         */
        public int operate;
        public String shortName;
        public String title;
    }

    /**
     * JavaScript looks the module up by this name, so changing it breaks the calling side.
     */
    @Nonnull
    @Override
    public String getName() {
        return "KLMOrderRNBridgeModule";
    }
}
