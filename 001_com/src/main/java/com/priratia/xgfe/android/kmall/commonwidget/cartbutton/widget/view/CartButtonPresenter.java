package com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view;

import android.view.View;

import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.viewmodel.CartButtonViewModel;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Tells a card the cart's goods count changed: while the card's view is attached, a rise of the
 * count is {@link CartButtonListener#onCartAdd()}, a fall {@link CartButtonListener#onCartReduce()}.
 * The card keeps it through its attach listener, so constructing it is enough.
 */
public class CartButtonPresenter implements View.OnAttachStateChangeListener {

    private final CartButtonListener listener;
    private Subscription subscription;
    private Integer lastCount;

    public CartButtonPresenter(CartButtonListener listener) {
        this.listener = listener;
        if (listener instanceof View) {
            View view = (View) listener;
            view.addOnAttachStateChangeListener(this);
            if (view.isAttachedToWindow()) {
                onViewAttachedToWindow(view);
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (subscription != null) {
            return;
        }
        lastCount = null;
        subscription = CartButtonViewModel.getInstance().cartCount.observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCount, error -> { });
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    private void onCount(Integer count) {
        if (count == null) {
            return;
        }
        if (lastCount != null && count > lastCount) {
            listener.onCartAdd();
        } else if (lastCount != null && count < lastCount) {
            listener.onCartReduce();
        }
        lastCount = count;
    }
}
