package com.priratia.xgfe.android.kmall.commonwidget.goodscard;

import android.content.Context;

import com.priratia.xgfe.android.kmall.commonwidget.goodscard.data.resp.KMResSubscribeNoticeInfo;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.viewmodel.GoodsCardViewModel;
import com.priratia.xgfe.android.kmall.component.multiadapter.MultiItemRecyclerAdapter;
import com.priratia.xgfe.android.kmall.homepage.servicecard.ServiceCardStore;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

import rx.Subscription;

/**
 * Keeps the goods cards of a page's list in step with the subscribe-notice answers: each answer
 * from GoodsCardViewModel updates the matching goods of the attached adapter, which redraws that
 * row. The page retires it when it goes.
 */
public class GoodsCardBinder extends ServiceCardStore {

    private MultiItemRecyclerAdapter adapter;
    private final Subscription subscription;

    public GoodsCardBinder(Context context) {
        subscription = GoodsCardViewModel.getInstance().goodsNoticeSubject.subscribe(this::onNoticeChanged);
    }

    public void attachTo(MultiItemRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    private void onNoticeChanged(KMResSubscribeNoticeInfo.Data notice) {
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.items.size(); i++) {
            Object data = adapter.items.get(i).getData();
            if (data instanceof KMGoodsCard.CsuGoodsCard && ((KMGoodsCard.CsuGoodsCard) data).updateNoticeInfo(notice)) {
                adapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void retire() {
        super.retire();
        subscription.unsubscribe();
        adapter = null;
    }
}
