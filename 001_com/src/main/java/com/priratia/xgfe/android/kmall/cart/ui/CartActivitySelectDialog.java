/*
 * Bottom-sheet dialog that shows the activityList of one cart goods item through
 * CartActivitySelectAdapter, which also receives the view model. The caller must hand in the goods
 * and the CartViewModel with setGoods and setViewModel before the view is created, because
 * onCreateView builds the adapter and subscribes only when both are present. The view model's
 * activitySelectedEvent closes the sheet, and its activitySelectErrorEvent shows a toast. Both
 * subscriptions live from onCreateView until onDestroyView. The close icon, wired by the view
 * binding class, also dismisses the sheet.
 */
package com.priratia.xgfe.android.kmall.cart.ui;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meituan.peacock.widget.toast.PckToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.cart.adapter.CartActivitySelectAdapter;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartCsuGoodsData;
import com.priratia.xgfe.android.kmall.cart.viewmodel.CartViewModel;
import com.priratia.xgfe.android.kmall.utils.ErrorMessageUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtil;

import rx.Subscription;

public class CartActivitySelectDialog extends BottomSheetDialogFragment {
    public static ChangeQuickRedirect patchRedirect;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    public CartViewModel viewModel;
    public CartActivitySelectAdapter adapter;
    /**
     * Subscription to activitySelectedEvent; kept so onDestroyView can release it.
     */
    private Subscription primarySubscription;
    /**
     * Subscription to activitySelectErrorEvent, released alongside the primary one.
     */
    private Subscription secondarySubscription;

    /**
     * Cart row whose csuId, cartItemId and activityList feed the adapter; set through setGoods
     * before the view is created.
     */
    private CartCsuGoodsData goods;

    public CartActivitySelectDialog() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f00bed257960f89f2186deb08ab011fd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f00bed257960f89f2186deb08ab011fd", new Class[0], Void.TYPE);
        }
    }

    public void setViewModel(CartViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void setGoods(CartCsuGoodsData goods) {
        this.goods = goods;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "6e42cbda3072b5c4b8d96234628ce207", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "6e42cbda3072b5c4b8d96234628ce207", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // Inflate without attaching, then bind so recyclerView is filled before it is used on the
        // next line.
        final View view = inflater.inflate(R.layout.dialog_select_activitiy_layout, container, false);
        ButterKnife.bind(this, view);

        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        // Only logs a missing view model; the view is still returned, just with an empty list and
        // no subscriptions.
        if(viewModel == null){
            LogUtil.log("CartActivitySelectDialog  bindViewModel() cartViewModel == null", new Object[0]);
        }
        // Both inputs are needed: a null goods or view model leaves the list empty with no events
        // observed, so selection results then never close the sheet.
        if (goods != null && viewModel != null) {
            adapter = new CartActivitySelectAdapter(goods.csuId, goods.cartItemId, goods.activityList, viewModel);
            recyclerView.setAdapter(adapter);

            subscribeViewModel();
        }
        return view;
    }

    private void subscribeViewModel() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0c5f67a4939e27bf2022cb758288b3fb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0c5f67a4939e27bf2022cb758288b3fb", new Class[0], Void.TYPE);
            return;
        }
        // Any missing event source skips subscribing entirely, so neither stream is observed even
        // if the other exists.
        if (viewModel == null || viewModel.activitySelectedEvent == null || viewModel.activitySelectErrorEvent == null) {
            return;
        }
        // Every Boolean from activitySelectedEvent ends in dismissOnResult, so true and false both
        // close the sheet.
        primarySubscription = viewModel.activitySelectedEvent.asObservable()
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(RxLogger.wrapAction((Boolean aBoolean) -> {
                    dismissOnResult(aBoolean);
                }));
        // Each error goes to showError as a short toast and leaves the sheet open.
        secondarySubscription = viewModel.activitySelectErrorEvent.asObservable()
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(RxLogger.wrapAction((Throwable throwable) -> {
                    showError(throwable);
                }));
    }

    /**
     * The success value is not read; any result closes the dialog.
     */
    public final void dismissOnResult(Boolean success) {
        if (PatchProxy.isSupport(new Object[]{success}, this, patchRedirect, false, "34a3056b2a6b012187c4c66a83bcd459", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{success}, this, patchRedirect, false, "34a3056b2a6b012187c4c66a83bcd459", new Class[]{Boolean.class}, Void.TYPE);
            return;
        }
        dismiss();
    }

    public final void showError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, patchRedirect, false, "564c8ccba02e60963e92e5e3e166f55b", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, patchRedirect, false, "564c8ccba02e60963e92e5e3e166f55b", new Class[]{Throwable.class}, Void.TYPE);
            return;
        }
        // Returns early when getContext() is null, because PckToast.make needs a Context.
        if (getContext() == null) return;
        // ErrorMessageUtils turns the throwable into the text shown in the short toast.
        String message = ErrorMessageUtils.getMessage(throwable);
        PckToast.make(getContext(), message, PckToast.Duration.SHORT).show();
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5b7c2a65ca5f5b25010e67cd13c6c9ca", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5b7c2a65ca5f5b25010e67cd13c6c9ca", new Class[0], Void.TYPE);
            return;
        }
        // Both subscriptions are dropped here, so later events do not call dismiss or showError
        // once the view is gone. The null checks cover the case where onCreateView never
        // subscribed.
        super.onDestroyView();
        if (primarySubscription != null && !primarySubscription.isUnsubscribed()) {
            primarySubscription.unsubscribe();
        }
        if (secondarySubscription != null && !secondarySubscription.isUnsubscribed()) {
            secondarySubscription.unsubscribe();
        }
    }

    /**
     * Target of the close-icon listener set up in CartActivitySelectDialog_ViewBinding.
     */
    @OnClick(R.id.iv_close)
    public void onCloseClicked() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c9d823edf152632b385404afb0f277d5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c9d823edf152632b385404afb0f277d5", new Class[0], Void.TYPE);
        } else {
            dismiss();
        }
    }
}
