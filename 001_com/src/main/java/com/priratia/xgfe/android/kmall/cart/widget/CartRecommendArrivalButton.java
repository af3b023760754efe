/*
 * Shows a button that lets the user subscribe to an arrival notice for one goods item in the cart
 * recommendations. setGoods or setArrivalTarget stores the item codes and queries the shared
 * manager once. While the view is attached, each signal from the manager's subject queries again
 * for the current csuCode. Every result passes through setArrivalNotice into updateArrivalState,
 * which hides or shows the view and enables or disables the icon. A click sends a request through
 * the view model, and that model's result streams show a success dialog or a toast; every
 * subscription is tied to the view's detach.
 */
package com.priratia.xgfe.android.kmall.cart.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.peacock.widget.toast.PeacockToast;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.data.bean.GoodsArrivalNoticeBean;
import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.data.resp.ArrivalNoticeInfo;
import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.data.resp.KMResArrivalNotice;
import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.viewmodel.ArrivalNoticeManager;
import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.viewmodel.ArrivalNoticeViewModel;
import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.widget.SubscribeArrivalNoticeSuccessDialog;
import com.priratia.xgfe.android.kmall.repo.http.KMResGoodsListCsu;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import butterknife.internal.DebouncingOnClickListener;
import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class CartRecommendArrivalButton extends FrameLayout {

    /**
     * Sends the subscribe requests; bindEvents subscribes to its subscribeResult and toastResult
     * streams.
     */
    public final ArrivalNoticeViewModel arrivalViewModel = new ArrivalNoticeViewModel(); // 到货通知
    /**
     * Shared instance taken from getInstance, so every button queries and listens to the same
     * manager.
     */
    public final ArrivalNoticeManager arrivalManager;
    public Subscription attachSubscription; // 到货通知刷新订阅管理
    /**
     * Replaced on each setArrivalTarget call, so only the query for the newest target stays
     * subscribed.
     */
    public Subscription arrivalSubscription; // 到货通知订阅管理
    /**
     * Runs right after a click with the stored notice info, but only once goodsBean has been set.
     */
    public Action1<ArrivalNoticeInfo> arrivalCallback;

    public ImageView arrivalIcon;
    /**
     * Compared with each incoming bean, so results for any other item are rejected.
     */
    public long csuCode;
    public long skuCode;
    /**
     * Set only by a result whose csuCode matches; until then isArrivalUnavailable blocks clicks.
     */
    @Nullable
    public GoodsArrivalNoticeBean goodsBean;

    public CartRecommendArrivalButton(@NonNull Context context) {
        this(context, null);
    }

    public CartRecommendArrivalButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so the manager and the icon are ready before the first
     * attach.
     */
    public CartRecommendArrivalButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        arrivalManager = ArrivalNoticeManager.getInstance();
        initView();
    }

    private void initView() {
        // attachToRoot is true, so the inflated layout becomes a child of this FrameLayout itself.
        LayoutInflater.from(getContext()).inflate(R.layout.cart_recommend_arrival_button, this, true);
        arrivalIcon = (ImageView) findViewById(R.id.icArrival);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // RxLifecycleAndroid.bindView ends this subscription on detach, so each attach builds a
        // new one, dropping any earlier one first so two never run at once. Here and below it comes
        // after the io subscription: it watches the view's detach, which must be subscribed on the
        // main thread.
        if (null != attachSubscription) {
            attachSubscription.unsubscribe();
            attachSubscription = null;
        }
        // flatMap ignores the emitted value and queries again with whatever csuCode is stored at
        // that moment.
        attachSubscription = arrivalManager.arrivalNoticeSubject.observe().flatMap(this::createArrivalObservable)
                .compose(RxSchedulers.ioMainThreadTransformer())
                .compose(RxLifecycleAndroid.bindView(this))
                .subscribe(RxLogger.wrapAction(this::setArrivalNotice));
        // Runs on every attach: the click listener is replaced, and the result subscriptions from
        // the last attach were already ended by bindView on detach.
        bindEvents();
    }

    /**
     * The Boolean from the subject is unused; only csuCode decides the query.
     */
    public final Observable createArrivalObservable(Boolean id) {
        return arrivalManager.queryArrivalNotice(csuCode);
    }

    private void bindEvents() {
        setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (isArrivalUnavailable()) {//按钮灰色则不点击
                    return;
                }
                // The callback below fires straight after the request is sent and does not wait
                // for its result.
                arrivalViewModel.requestArrivalNotice(csuCode, skuCode);
                if (null != arrivalCallback&& null !=goodsBean) {
                    arrivalCallback.call(goodsBean.arrivalNotice);
                }
            }
        });
        //订阅通知成功回调
        arrivalViewModel.subscribeResult.observe()
                .compose(RxSchedulers.ioMainThreadTransformer())
                .compose(RxLifecycleAndroid.bindView(this))
                .subscribe(RxLogger.wrapAction(this::showArrivalMessage));

        arrivalViewModel.toastResult.observe()
                .compose(RxSchedulers.ioMainThreadTransformer())
                .compose(RxLifecycleAndroid.bindView(this)).subscribe(RxLogger.wrapAction(this::showToast));

    }

    public final void showArrivalMessage(KMResArrivalNotice arrivalNotice) {
        showSuccessDialog(arrivalNotice.data.arrivalMessage);
    }

    public final void showToast(ArrivalNoticeViewModel.ToastResult toast) {
        PeacockToast.make(getContext(), toast.msg, PeacockToast.Duration.SHORT).show();
    }

    private boolean isArrivalUnavailable() {
        // For example, type 1 returns true and the click is dropped, while type 0 returns false.
        return (null == goodsBean || null == goodsBean.arrivalNotice || goodsBean.arrivalNotice.arrivalNoticeType == 1);
    }

    private void showSuccessDialog(String msg) {
        new SubscribeArrivalNoticeSuccessDialog(getContext()).showWithTitleResAndMessage(R.string.arrival_notice_title, msg);
    }

    public void setGoods(KMResGoodsListCsu goods, Action1<ArrivalNoticeInfo> arrivalCallback) {
        // A null goods item hides the view but keeps the earlier codes and subscriptions.
        if (null == goods) {
            setVisibility(GONE);
            return;
        }
        setArrivalTarget(goods.csuCode, goods.skuCode.intValue(), arrivalCallback);
    }

    public void setArrivalTarget(long csuCode, long skuCode, Action1<ArrivalNoticeInfo> arrivalCallback) {
        // The codes are stored before the query runs, so this result and later refreshes are both
        // checked against the new csuCode.
        this.csuCode = csuCode;
        this.skuCode = skuCode;
        this.arrivalCallback = arrivalCallback;

        if (null != arrivalSubscription) {
            arrivalSubscription.unsubscribe();
            arrivalSubscription = null;
        }
        arrivalSubscription = arrivalManager.queryArrivalNotice(csuCode)
                .compose(RxSchedulers.ioMainThreadTransformer())
                .compose(RxLifecycleAndroid.bindView(this))
                .subscribe(RxLogger.wrapAction(this::setArrivalNotice));
    }

    private void updateArrivalState(GoodsArrivalNoticeBean bean) {
        // A late reply for an earlier item, whose csuCode no longer matches, hides the view
        // instead of showing stale state.
        if (null == bean || bean.csuCode != csuCode) {
            setVisibility(GONE);
            return;
        }
        // Stored even when info is null, so later clicks are still rejected by the info check in
        // isArrivalUnavailable.
        this.goodsBean = bean;
        ArrivalNoticeInfo info = bean.arrivalNotice;
        if (null == info) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Type 0 enables the icon, and any other value disables it.
        if (info.arrivalNoticeType == 0) {
            arrivalIcon.setEnabled(true);

        } else {
            arrivalIcon.setEnabled(false);
        }

    }

    public void setArrivalImg(int selector) {
        // The caller picks the image, and the enabled flag from updateArrivalState is set on this
        // same icon.
        arrivalIcon.setImageResource(selector);
    }

    public final void setArrivalNotice(GoodsArrivalNoticeBean goods) {
        // Public entry for the manager's results, used by both the attach and the setArrivalTarget
        // subscriptions.
        updateArrivalState(goods);
    }


}
