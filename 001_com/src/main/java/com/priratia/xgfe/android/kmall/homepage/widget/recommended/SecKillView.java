/*
 * Fills the sec-kill column from a SecKill and an optional OnSale: setData sets the titles and
 * title tap, starts the countdown, then rebuilds one RecommendedSecKillGoodsView per column. The
 * countdown callback has to be set before setData, because setData hands the stored callback to
 * the countdown when it starts it. fullColumn is read only inside setData, so a setFullColumn call
 * shows up on the next setData.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.recommended;

import android.content.Context;
import android.text.TextUtils;
import android.support.v4.util.Pair;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.timecounter.MainTimeCounterView;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResSecKill;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResSecKillHotSales;
import com.priratia.xgfe.android.kmall.homepage.data.resp.SecKillHotSaleGoods;
import com.priratia.xgfe.android.kmall.homepage.widget.view.AbsSecKillLayout;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

/**
 * The sec-kill column of RecommendSeKillHotSaleLayout: title, the session's countdown (its end is
 * told to the countdown callback) and a row of goods tiles, four in a full column, three beside
 * hot sale. Each tile pairs a sec-kill goods with the on-sale goods at its index, or, without
 * on-sale goods, with the sec-kill goods one row further on (eight goods in four tiles).
 */
public class SecKillView extends AbsSecKillLayout {
    private final TextView titleView;
    private final TextView subTitleView;
    private final MainTimeCounterView countDownView;
    private final LinearLayout goodsContainer;
    private boolean fullColumn;
    private Action0 countDownCallback;

    public SecKillView(Context context, boolean fullColumn) {
        super(context);
        this.fullColumn = fullColumn;
        titleView = findViewById(R.id.tv_recommended_main_title);
        subTitleView = findViewById(R.id.tv_recommended_sub_title);
        countDownView = findViewById(R.id.view_recommended_count_down);
        goodsContainer = findViewById(R.id.ll_recommended_goods);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_recommended_sec_kill;
    }

    @Override
    public void setCountDownCallback(Action0 countDownCallback) {
        super.setCountDownCallback(countDownCallback);
        // Kept here as well as passed to the parent because setData gives this field to
        // countDownView.start; a callback set after setData misses the countdown already started.
        this.countDownCallback = countDownCallback;
    }

    public void setFullColumn(boolean fullColumn) {
        this.fullColumn = fullColumn;
    }

    public void setData(KMResSecKill.SecKill secKill, KMResSecKillHotSales.OnSale onSale) {
        // A null sec kill stops the countdown and empties the tiles but leaves the old title and
        // sub title text in place.
        if (secKill == null) {
            stopCountDown();
            goodsContainer.removeAllViews();
            return;
        }
        titleView.setText(secKill.mainTitle);
        subTitleView.setText(secKill.subTitle);
        // An empty activity URL clears the listener, so a reused view stops opening the previous
        // session's page.
        titleView.setOnClickListener(TextUtils.isEmpty(secKill.activityUrl) ? null
                : v -> Router.getInstance().open(v.getContext(), secKill.activityUrl));
        countDownView.start(secKill.countDown, countDownCallback);
        List<SecKillHotSaleGoods> goods = secKill.getGoodsList();
        List<SecKillHotSaleGoods> onSaleGoods = onSale == null ? new ArrayList<>() : onSale.getGoodsList();
        int columns = fullColumn ? 4 : 3;
        // Old tiles are dropped and new ones built on every call; nothing is rebound in place.
        goodsContainer.removeAllViews();
        for (int i = 0; i < columns && i < goods.size(); i++) {
            SecKillHotSaleGoods second;
            // Pairing with columns 4: with three on-sale goods, tiles 0 to 2 pair with on-sale 0
            // to 2 and tile 3 gets none; with no on-sale goods and eight sec-kill goods, tile 1
            // pairs goods 1 with goods 5; with six sec-kill goods, tiles 2 and 3 get no second.
            if (!onSaleGoods.isEmpty()) {
                second = i < onSaleGoods.size() ? onSaleGoods.get(i) : null;
            } else {
                second = i + columns < goods.size() ? goods.get(i + columns) : null;
            }
            RecommendedSecKillGoodsView tile = new RecommendedSecKillGoodsView(getContext());
            tile.setData(new Pair<>(goods.get(i), second), i, 0);
            // Width 0 with weight 1 splits the row evenly among the tiles actually added, so two
            // goods in a full column each take half.
            goodsContainer.addView(tile, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    /**
     * Public so the owner can stop the countdown; setData itself stops it only when the sec kill
     * is null.
     */
    public void stopCountDown() {
        countDownView.stopCountdown();
    }
}
