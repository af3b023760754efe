package com.priratia.xgfe.android.kmall.commonwidget.goodscard;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.viewmodel.CartButtonViewModel;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Keeps the goods cards of a list in step with the cart: when the cart changes (an add here or on
 * another page), the bound list binds its cards again, until released.
 */
public class GoodsCardHelper {

    private final Context context;
    private Subscription cartChanges;

    public GoodsCardHelper(Context context) {
        this.context = context;
    }

    public void bindAdapter(RecyclerView.Adapter<?> adapter) {
        release();
        cartChanges = CartButtonViewModel.getInstance().cartObservable.observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(changed -> adapter.notifyDataSetChanged(), error -> { });
    }

    public void release() {
        if (cartChanges != null) {
            cartChanges.unsubscribe();
            cartChanges = null;
        }
    }
}
