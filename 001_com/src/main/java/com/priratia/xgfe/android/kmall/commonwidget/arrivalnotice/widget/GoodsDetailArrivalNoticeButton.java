/*
 * Shows and drives the arrival-notice button on the goods detail page. bind stores the product
 * codes, hides the view and loads the notice for csuCode through ArrivalNoticeManager.
 * applyArrivalNotice then shows the notice in a subscribable or a subscribed style. While the view
 * is attached, each emission of the manager's subject re-queries the current csuCode. A click on a
 * subscribable notice asks the view model to subscribe. On success a dialog appears and the button
 * emits on that subject, which reloads its own state; failures arrive as toasts.
 */
package com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.meituan.peacock.widget.toast.PckToast;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.common.rxsupport.RxSchedulers;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.data.ArrivalNoticeType;
import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.data.bean.GoodsArrivalNoticeBean;
import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.data.resp.ArrivalNoticeInfo;
import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.data.resp.KMResArrivalNotice;
import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.viewmodel.ArrivalNoticeManager;
import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.viewmodel.ArrivalNoticeViewModel;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;

/**
 * @desc: 商品详情页使用的到货通知view
 */

public class GoodsDetailArrivalNoticeButton extends FrameLayout {
    /**
     * Each button owns its own view model; the click handler and both result streams in
     * bindViewModel use this one instance.
     */
    private final ArrivalNoticeViewModel viewModel = new ArrivalNoticeViewModel();
    /**
     * Supplies both the per-csuCode query and the subject whose emissions trigger re-queries while
     * attached.
     */
    private final ArrivalNoticeManager arrivalNoticeRepository = ArrivalNoticeManager
            .getInstance();
    /**
     * The codes are set only by bind and read later by queries, clicks and reports, so their
     * defaults of 0 and null apply until bind runs.
     */
    private long csuCode;
    private long skuCode;
    private String warehouseId;
    private TextView noticeTextView;
    private Long csuId;

    /**
     * The last bean accepted by applyArrivalNotice, which is always one for the csuCode current at
     * that time; while it is null, clicks do nothing.
     */
    @Nullable
    private GoodsArrivalNoticeBean arrivalNoticeBean;

    /**
     * The pending load started by bind; it is cancelled when bind runs again.
     */
    private Subscription loadSubscription;

    /**
     * The subject stream started by the latest attach.
     */
    private Subscription attachSubscription;

    public GoodsDetailArrivalNoticeButton(@NonNull Context context) {
        this(context, null);
    }

    public GoodsDetailArrivalNoticeButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsDetailArrivalNoticeButton(@NonNull Context context,
                                          @Nullable AttributeSet attrs,
                                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing attachToRoot as true adds the layout directly under this FrameLayout, so the
        // findViewById call below can find the text view.
        LayoutInflater.from(context).inflate(R.layout.view_goods_detail_arrival_notice, this,
                true);

        noticeTextView = (TextView) findViewById(R.id.tv_arrival_notice);
        setArrivalNoticeWidth(context);
    }

    /**
     * 屏幕宽度小于375dp时，到货通知宽度为屏幕宽度-30dp，高度45dp
     */
    private void setArrivalNoticeWidth(Context context) {
        int screenWidth = DensityUtils.getScreenWidth(context);
        //375dp手机平台上px
        int designPxWidth = DensityUtils.dp2px(context, 375.0F);
        //45dp手机平台上px
        int pxHeight = DensityUtils.dp2px(context, 45.0F);
        // The branch runs only on narrow screens. For example, if the screen is 1080px wide and
        // 375dp converts to 1125px, the text view gets new params; on wider screens the inflated
        // params stay.
        if (designPxWidth > screenWidth) {
            try {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        pxHeight);
                //15dp手机平台上px
                params.leftMargin = DensityUtils.dp2px(context, 15.0F);
                params.rightMargin = DensityUtils.dp2px(context, 15.0F);
                params.gravity = Gravity.CENTER_VERTICAL;
                noticeTextView.setLayoutParams(params);
            } catch (Exception e) {
                // A failure while replacing the params is only logged, and the view keeps its
                // inflated layout.
                LogUtils.logError("商品详情页到货通知在小屏手机上兼容设置时异常，{0}", e);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Drops a stream left by an earlier attach, so repeated attaches never leave two subject
        // streams feeding this view.
        if (attachSubscription != null) {
            attachSubscription.unsubscribe();
            attachSubscription = null;
        }
        // Every emission of the shared subject re-queries this view's current csuCode. bindView
        // ends the stream on detach; it comes after the io subscription, as it watches the view's
        // detach, which must be subscribed on the main thread.
        attachSubscription = arrivalNoticeRepository.arrivalNoticeSubject.observe()
                .flatMap(this::queryArrivalNotice)
                .compose(RxSchedulers.ioToMain())
                .compose(
                        RxLifecycleAndroid.bindView(GoodsDetailArrivalNoticeButton.this))
                .subscribe(RxLogger.logErrors(arrivalNoticeBeans -> {
                    // Results go through applyArrivalNotice, which ignores beans for another
                    // product. An example is a query for product 1 that finishes after bind has
                    // switched to product 2.
                    applyArrivalNotice(arrivalNoticeBeans);
                }));
        // Runs on every attach: the click listener is replaced, and the two view-model streams are
        // subscribed again; bindView ends those streams at detach.
        bindViewModel();
    }

    /**
     * The Boolean from the subject is ignored; only the csuCode current when the emission arrives
     * is queried.
     */
    public final Observable<GoodsArrivalNoticeBean> queryArrivalNotice(Boolean reload) {
        return arrivalNoticeRepository.queryArrivalNotice(csuCode);
    }

    private void bindViewModel() {
        noticeTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Only a loaded notice whose type is not ALREADY_SUBSCRIBE sends a request and a
                // click report; the debouncing listener drops rapid repeat clicks.
                if (!isAlreadySubscribed()) {
                    viewModel.requestArrivalNotice(csuCode, skuCode);
                    reportClick();
                }
            }
        });
        viewModel.subscribeResult.observe().compose(RxSchedulers.ioToMain())
                .compose(RxLifecycleAndroid.bindView(GoodsDetailArrivalNoticeButton.this))
                .subscribe(RxLogger.logErrors(results -> {
                    showSubscribeSuccess(results);
                    // Emitting true on the manager's subject makes the attach stream re-query this
                    // csuCode, so the button reloads its state after a subscribe.
                    arrivalNoticeRepository.arrivalNoticeSubject.onNext(true);
                }));

        viewModel.toastResult.observe().compose(RxSchedulers.ioToMain())
                .compose(RxLifecycleAndroid.bindView(GoodsDetailArrivalNoticeButton.this))
                .subscribe(RxLogger.logErrors(toast -> {
                    // 显示错误toast
                    showToast(toast.msg);
                }));
    }

    /**
     * 显示到货通知订阅成功页
     */
    public final void showSubscribeSuccess(KMResArrivalNotice results) {
        // Expects results.data to be non-null, since its arrivalMessage becomes the dialog text.
        showSuccessDialog(results.data.arrivalMessage);
    }

    /**
     * 显示toast
     */
    public final void showToast(String msg) {
        PckToast.make(getContext(), msg, PckToast.Duration.SHORT).show();
    }

    /**
     * A missing bean or missing info counts as subscribed, which blocks clicks until a result
     * exists; any type other than ALREADY_SUBSCRIBE counts as not subscribed.
     */
    private boolean isAlreadySubscribed() {
        return this.arrivalNoticeBean == null || this.arrivalNoticeBean.arrivalNotice == null
                || this.arrivalNoticeBean.arrivalNotice.arrivalNoticeType == ArrivalNoticeType.ALREADY_SUBSCRIBE;
    }

    private void reportClick() {
        // Builds {custom: {csu_id, arrival_time when non-empty, warehouseId}}. The capacity of 1
        // is only a sizing hint, since the inner map holds up to three entries.
        Map<String, Object> custom = new HashMap<>(1);
        Map<String, Object> val = new HashMap<>(1);
        val.put("csu_id", csuId);
        if (!TextUtils.isEmpty(getArrivalTime())) {
            val.put("arrival_time", getArrivalTime());
        }

        val.put("warehouseId",warehouseId);
        custom.put("custom", val);
        ReportUtils.reportClick(this, "b_kuailv_8p6c275e_mc",
                "page_csu_detail", custom);
    }

    private void showSuccessDialog(String message) {
        new SubscribeArrivalNoticeSuccessDialog(getContext()).showWithTitleResAndMessage(R.string.arrival_notice_title, message);
    }

    /**
     * Can run before or after attach. It stores the codes that the attach stream, clicks and
     * reports read, then replaces any pending load with a new one.
     */
    public void bind(long csuCode, long skuCode, Long csuId, String warehouseId) {
        this.csuCode = csuCode;
        this.skuCode = skuCode;
        this.csuId = csuId;
        this.warehouseId = warehouseId;
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
            loadSubscription = null;
        }
        // Hidden until a matching result is applied, so the previous product's text and style are
        // not shown for the new product.
        setVisibility(View.GONE);
        // Cancel any earlier load first, although applyArrivalNotice also drops results for
        // another csuCode.
        // bindView comes after the io subscription: the view's detach is watched on the main thread.
        loadSubscription = arrivalNoticeRepository.queryArrivalNotice(csuCode)
                .compose(RxSchedulers.ioToMain())
                .compose(
                        RxLifecycleAndroid.bindView(GoodsDetailArrivalNoticeButton.this))
                .subscribe(RxLogger.logErrors(arrivalNoticeBeans -> {
                    // setArrivalNotice delegates to applyArrivalNotice, which rechecks that the
                    // bean still matches csuCode.
                    setArrivalNotice(arrivalNoticeBeans);
                }));
    }

    /**
     * Sends the same payload as reportClick, but as an exposure event. It runs each time a
     * subscribable notice is applied, so every re-query that returns one reports again.
     */
    private void reportExposure() {
        Map<String, Object> val = new HashMap<>();
        val.put("csu_id", csuId);
        if (!TextUtils.isEmpty(getArrivalTime())) {
            val.put("arrival_time", getArrivalTime());
        }

        val.put("warehouseId",warehouseId);
        Map<String, Object> customParams = new HashMap<>();
        customParams.put("custom", val);
        ReportUtils.reportExposure(this, "b_kuailv_8p6c275e_mv",
                "page_csu_detail", customParams);
    }
    private String getArrivalTime(){
        // Returns null rather than an empty string, so both reports leave out the arrival_time key
        // when no time is known.
        if(arrivalNoticeBean != null && arrivalNoticeBean.arrivalNotice != null && !TextUtils.isEmpty(arrivalNoticeBean.arrivalNotice.estimateArrivalTime)){
            return arrivalNoticeBean.arrivalNotice.estimateArrivalTime;
        }
        return null;
    }

    private void applyArrivalNotice(GoodsArrivalNoticeBean arrivalNotice) {
        // The check uses the csuCode current now, not the one the query started with.
        if (arrivalNotice == null || arrivalNotice.csuCode != csuCode) {
            return;
        }
        this.arrivalNoticeBean = arrivalNotice;
        ArrivalNoticeInfo arrivalNoticeInfo = arrivalNotice.arrivalNotice;
        // A bean without info hides the button completely.
        if (arrivalNoticeInfo == null) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            // Any other type, including ALREADY_SUBSCRIBE, gets the grey style and no exposure
            // report; the text is set in both cases.
            if (arrivalNoticeInfo.arrivalNoticeType == ArrivalNoticeType.CAN_SUBSCRIBE) {
                // 可以订阅的样式
                noticeTextView.setBackgroundResource(R.drawable.bg_ff3b0a_corner_22);
                reportExposure();
            } else {
                // 已经订阅状态的样式
                noticeTextView.setBackgroundResource(R.drawable.bg_bdbdbd_corner_22);
            }
            noticeTextView.setText(arrivalNoticeInfo.arrivalNoticeInfo);
        }
    }

    /**
     * A public entry point that behaves exactly like applyArrivalNotice, including its csuCode
     * check.
     */
    public final void setArrivalNotice(GoodsArrivalNoticeBean arrivalNotice) {
        applyArrivalNotice(arrivalNotice);
    }
}
