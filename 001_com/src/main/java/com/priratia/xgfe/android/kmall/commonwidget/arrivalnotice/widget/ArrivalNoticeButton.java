/*
 * Shows a goods card's arrival-notice pill and lets the user subscribe to a restock notice by
 * tapping it. bindGoods stores the goods code and loads its notice through the shared repository,
 * and each repository update signal received while attached reloads it. Every loaded bean goes
 * through setGoodsBean to renderArrivalNotice, which draws it only when its code matches the bound
 * one. A tap is acted on only when the stored bean holds a notice whose type is not 1; it asks the
 * view model to subscribe, and the view model's two subjects answer with a success dialog or a
 * toast. The static nested classes route these Rx callbacks back onto the button.
 */
package com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.meituan.peacock.widget.toast.PckToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.rxsupport.RxSchedulers;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.data.bean.GoodsArrivalNoticeBean;
import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.data.resp.ArrivalNoticeInfo;
import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.data.resp.KMResArrivalNotice;
import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.viewmodel.ArrivalNoticeRepository;
import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.viewmodel.ArrivalNoticeViewModel;
import com.priratia.xgfe.android.kmall.repo.http.KMResGoodsListCsu;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class ArrivalNoticeButton extends FrameLayout {

    /**
     * Static, so one value serves every instance; each PatchProxy.isSupport check in this class
     * passes it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView errorInfoView;
    private View arrivalNoticeLayout;
    private TextView arrivalNoticeView;
    private TextView estimateTimeView;
    private ArrivalNoticeViewModel viewModel;
    /**
     * A single shared instance, so its updateSubject reaches every attached button at once; this
     * is why renderArrivalNotice checks the goods code before drawing.
     */
    private ArrivalNoticeRepository repository;

    /**
     * Held so that a second attach can cancel the first repository listener before adding another.
     */
    private Subscription subscription;

    // 通知到货数据
    private GoodsArrivalNoticeBean goodsBean;
    private Action1<ArrivalNoticeInfo> arrivalNoticeCallback;
    /**
     * Code of the bound goods, set by bindGoods; it is both the load key and the filter in
     * renderArrivalNotice, and it stays 0 until bindGoods runs.
     */
    private long csuCode;
    /**
     * Sent with each subscribe request in doClick alongside csuCode.
     */
    private int sourceType;

    public ArrivalNoticeButton(Context context) {
        this(context, null);
        // The PatchProxy check runs only after the delegated constructor has finished, so a
        // patched call here adds to the normal setup and cannot skip it.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "c330fc4bfd68a2c8b3bacd29770e277e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "c330fc4bfd68a2c8b3bacd29770e277e");
        }
    }

    public ArrivalNoticeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "9247b5b507dc22f5ae901b762b5136d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "9247b5b507dc22f5ae901b762b5136d6");
        }
    }

    public ArrivalNoticeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // When PatchProxy reports a patch for this method, the call goes to the patch and the
        // return skips the body below; the other methods here follow the same pattern.
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "f5e82fe66fbeb289db8c3511a797948c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "f5e82fe66fbeb289db8c3511a797948c");
            return;
        }
        // Each button gets its own view model, while the repository is shared by all buttons.
        viewModel = new ArrivalNoticeViewModel();
        repository = ArrivalNoticeRepository.getInstance();
        // Inflating with attachToRoot true makes the layout's views children of this FrameLayout,
        // so the findViewById calls below find them right away.
        LayoutInflater.from(context).inflate(R.layout.view_arrival_notice, this, true);
        errorInfoView = (TextView) findViewById(R.id.tvErrorInfo);
        arrivalNoticeLayout = findViewById(R.id.ll_arrival_notice);
        arrivalNoticeView = (TextView) findViewById(R.id.tv_arrival_notice);
        estimateTimeView = (TextView) findViewById(R.id.tv_estimate_arrival_time);
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "86d354bceaeadcd021af5964ef9193a2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "86d354bceaeadcd021af5964ef9193a2");
            return;
        }
        super.onAttachedToWindow();
        // Without this, re-attaching would leave two repository listeners, and each update signal
        // would load and render twice.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }

        // Each Boolean from the repository becomes a fresh load for the csuCode bound at that
        // moment; bindView ends the chain when the view detaches, and every loaded bean ends in
        // setGoodsBean.
        subscription = repository.updateSubject.asObservable()
                .flatMap(new ArrivalNoticeFetcher(this))
                .compose(RxLifecycleAndroid.bindView(this))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(RxLogger.wrapAction(new ArrivalNoticeUpdateAction(this)));

        // Runs on every attach because its subscriptions are bound to the view and end on detach.
        bindActions();
    }

    /**
     * Loads by csuCode alone; ArrivalNoticeFetcher treats the raw Observable returned here as a
     * stream of beans.
     */
    public final Observable observeArrivalNotice(final Boolean hasError) {
        if (PatchProxy.isSupport(new Object[]{hasError}, this, changeQuickRedirect, false, "081003b3eef850ba35cb1fedb324b07b", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{hasError}, this, changeQuickRedirect, false, "081003b3eef850ba35cb1fedb324b07b");
        } else {
            return repository.loadArrivalNotice(csuCode);
        }
    }

    private void bindActions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e9480b787b2b34f45ae988b0a172de3b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e9480b787b2b34f45ae988b0a172de3b");
            return;
        }
        // The debouncing listener filters rapid repeat taps, so a double tap sends one subscribe
        // request.
        setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "a6292f6eeee6542b6724df23e38b930f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "a6292f6eeee6542b6724df23e38b930f");
                    return;
                }
                // 不可点击
                if (!isArrivalNoticeHidden()) {
                    // The callback gets the notice already on screen, before the subscribe request
                    // has answered.
                    viewModel.subscribeArrivalNotice(csuCode, sourceType);
                    if (arrivalNoticeCallback != null && goodsBean != null) {
                        arrivalNoticeCallback.call(goodsBean.arrivalNotice);
                    }
                }
            }
        });
        // Success path: each response from the view model opens the success dialog through
        // ArrivalNoticeTypeAction.
        viewModel.updateSubject.asObservable()
                .compose(RxLifecycleAndroid.bindView(this))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(RxLogger.wrapAction(new ArrivalNoticeTypeAction(this)));
        // Failure path: each message string becomes a short toast through ArrivalNoticeTextAction.
        viewModel.typeSubject.asObservable()
                .compose(RxLifecycleAndroid.bindView(this))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(RxLogger.wrapAction(new ArrivalNoticeTextAction(this)));
    }

    public final void showArrivalMessage(KMResArrivalNotice result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "85e61b1b446314cb6ba3b9ceccbcc477", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "85e61b1b446314cb6ba3b9ceccbcc477");
        } else {
            showSuccessDialog(result.data.arrivalMessage);
        }
    }

    public final void showToast(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "3339619879766e5181d98efeec4103d0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "3339619879766e5181d98efeec4103d0");
        } else {
            PckToast.make(getContext(), msg, PckToast.Duration.SHORT).show();
        }
    }

    /**
     * For example, a notice of type 0 is tappable and type 1 is not, and so is a missing bean or
     * notice; any other type, say 2, is tappable although it is drawn gray.
     */
    private boolean isArrivalNoticeHidden() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6fe7bdcc7bc5563c826bcaf8e3def333", 4611686018427387904L)
                ? (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6fe7bdcc7bc5563c826bcaf8e3def333")
                : goodsBean == null || goodsBean.arrivalNotice == null || goodsBean.arrivalNotice.arrivalNoticeType == 1;
    }

    private void showSuccessDialog(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "31abb08292776f34591b7e9e480e77eb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "31abb08292776f34591b7e9e480e77eb");
        } else {
            new SubscribeArrivalNoticeSuccessDialog(getContext()).showWithTitleResAndMessage(R.string.arrival_notice_title, message);
        }
    }

    private void renderArrivalNotice(GoodsArrivalNoticeBean goodsArrivalNoticeBean) {
        if (PatchProxy.isSupport(new Object[]{goodsArrivalNoticeBean}, this, changeQuickRedirect, false, "bcc197191af9f96bdabb4de232421ff0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{goodsArrivalNoticeBean}, this, changeQuickRedirect, false, "bcc197191af9f96bdabb4de232421ff0");
            return;
        }
        // Because the repository broadcasts to all buttons, a bean for another goods (code 200
        // reaching a button bound to 100) hides the layout here instead of drawing the wrong
        // notice.
        if (goodsArrivalNoticeBean != null && goodsArrivalNoticeBean.csuCode == csuCode) {
            // The bean is stored even when its notice is null, so a later tap finds it and counts
            // the pill as hidden.
            this.goodsBean = goodsArrivalNoticeBean;
            ArrivalNoticeInfo arrivalNotice = goodsArrivalNoticeBean.arrivalNotice;

            if (arrivalNotice == null) {
                arrivalNoticeLayout.setVisibility(GONE);
                return;
            } else {
                errorInfoView.setVisibility(GONE);
                arrivalNoticeLayout.setVisibility(VISIBLE);
                // The button itself is made visible here as well, and this method never hides it
                // again.
                setVisibility(VISIBLE);
            }
            // Type 0 gets the primary-colored outline; every other type gets the gray outline and
            // gray text.
            if (arrivalNotice.arrivalNoticeType == 0) {
                arrivalNoticeView.setBackgroundResource(R.drawable.outline_ff3b0a_corner_10);
                arrivalNoticeView.setTextColor(ContextCompat.getColor(getContext(), R.color.primary));
            } else {
                arrivalNoticeView.setBackgroundResource(R.drawable.outline_999999_corner_10);
                arrivalNoticeView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
            }
            arrivalNoticeView.setText(arrivalNotice.arrivalNoticeInfo);
            estimateTimeView.setText(arrivalNotice.estimateArrivalTime);
        } else {
            arrivalNoticeLayout.setVisibility(GONE);
        }
    }

    /**
     * Points the button at the card's goods and loads its notice; a tap then subscribes that goods
     * and hands the callback the notice shown.
     */
    public final void bindGoods(KMResGoodsListCsu goods, Action1<ArrivalNoticeInfo> callback) {
        // The code must be set before loading, or the result would fail the match in
        // renderArrivalNotice and be hidden.
        this.csuCode = goods.csuCode;
        this.arrivalNoticeCallback = callback;
        // This one-off load uses RxSchedulers.ioToMain rather than the repository listener, and
        // bindView still drops its result if the view detaches first.
        observeArrivalNotice(false)
                .compose(RxSchedulers.ioToMain())
                .compose(RxLifecycleAndroid.bindView(this))
                .subscribe(RxLogger.wrapAction(new ArrivalNoticeUpdateAction(this)));
    }

    /**
     * The single path by which beans reach rendering, for both the repository listener and
     * bindGoods.
     */
    public final void setGoodsBean(GoodsArrivalNoticeBean bean) {
        renderArrivalNotice(bean);
    }

    /** The repository asks the cards to load again: this button loads its goods. */
    static final class ArrivalNoticeFetcher implements Func1<Boolean, Observable<GoodsArrivalNoticeBean>> {
        private final ArrivalNoticeButton button;

        ArrivalNoticeFetcher(ArrivalNoticeButton button) {
            this.button = button;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Observable<GoodsArrivalNoticeBean> call(Boolean hasError) {
            // flatMap in onAttachedToWindow merges these loads, so overlapping loads all reach
            // setGoodsBean in the order they complete.
            return button.observeArrivalNotice(hasError);
        }
    }

    /**
     * Forwards each loaded bean to setGoodsBean, whose code check decides whether it is drawn.
     */
    static final class ArrivalNoticeUpdateAction implements Action1<GoodsArrivalNoticeBean> {
        private final ArrivalNoticeButton button;

        ArrivalNoticeUpdateAction(ArrivalNoticeButton button) {
            this.button = button;
        }

        @Override
        public void call(GoodsArrivalNoticeBean bean) {
            button.setGoodsBean(bean);
        }
    }

    /** A subscription answered: its success dialog. */
    static final class ArrivalNoticeTypeAction implements Action1<KMResArrivalNotice> {
        private final ArrivalNoticeButton button;

        ArrivalNoticeTypeAction(ArrivalNoticeButton button) {
            this.button = button;
        }

        @Override
        public void call(KMResArrivalNotice result) {
            // Assumes result.data is present, because showArrivalMessage reads its arrivalMessage
            // directly.
            button.showArrivalMessage(result);
        }
    }

    /** A subscription failed: its message. */
    static final class ArrivalNoticeTextAction implements Action1<String> {
        private final ArrivalNoticeButton button;

        ArrivalNoticeTextAction(ArrivalNoticeButton button) {
            this.button = button;
        }

        @Override
        public void call(String message) {
            // The message is shown as given, with short duration.
            button.showToast(message);
        }
    }
}
