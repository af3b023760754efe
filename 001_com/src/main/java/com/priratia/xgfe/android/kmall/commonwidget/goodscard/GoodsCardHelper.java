package com.priratia.xgfe.android.kmall.commonwidget.goodscard;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.viewmodel.CartButtonViewModel;

import com.priratia.xgfe.android.kmall.commonwidget.goodscard.data.resp.KMResSubscribeNoticeInfo;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.viewmodel.GoodsCardViewModel;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Keeps the goods cards of a list in step with the cart: when the cart changes (an add here or on
 * another page), the bound list binds its cards again; and hands on each subscribe-notice
 * answer to its notice listener; both until released.
 */
public class GoodsCardHelper {

    private final Context context;
    private Subscription cartChanges;
    private Subscription noticeChanges;

    public GoodsCardHelper(Context context) {
        this.context = context;
    }

    public void bindAdapter(RecyclerView.Adapter<?> adapter) {
        if (cartChanges != null) {
            cartChanges.unsubscribe();
        }
        cartChanges = CartButtonViewModel.getInstance().cartObservable.observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(changed -> adapter.notifyDataSetChanged(), error -> { });
    }

    public void release() {
        if (cartChanges != null) {
            cartChanges.unsubscribe();
            cartChanges = null;
        }
        if (noticeChanges != null) {
            noticeChanges.unsubscribe();
            noticeChanges = null;
        }
    }

    /** Each subscribe-notice answer (a card's notice subscribed) goes to listener, until released. */
    public void setOnNoticeListener(Action1<KMResSubscribeNoticeInfo.Data> listener) {
        if (noticeChanges != null) {
            noticeChanges.unsubscribe();
        }
        noticeChanges = GoodsCardViewModel.getInstance().goodsNoticeSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener, error -> { });
    }
}
