package com.priratia.xgfe.android.kmall.homepage.widget.recommended;

import android.content.Context;
import android.text.TextUtils;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResSecKillHotSales;
import com.priratia.xgfe.android.kmall.homepage.data.resp.SecKillHotSaleGoods;

import java.util.List;

/**
 * The hot-sale column of RecommendSeKillHotSaleLayout: its title and goods tiles, four in a full
 * column, two beside sec kill. The column mode is fixed when it is made; a tap on the title opens
 * the activity.
 */
public class HotSaleView extends LinearLayout {
    private final boolean fullColumn;
    private final TextView titleView;
    private final LinearLayout goodsContainer;

    public HotSaleView(Context context, boolean fullColumn) {
        super(context);
        this.fullColumn = fullColumn;
        LayoutInflater.from(context).inflate(R.layout.layout_recommended_sec_kill, this, true);
        titleView = findViewById(R.id.tv_recommended_main_title);
        findViewById(R.id.view_recommended_count_down).setVisibility(GONE);
        findViewById(R.id.tv_recommended_sub_title).setVisibility(GONE);
        goodsContainer = findViewById(R.id.ll_recommended_goods);
    }

    public boolean isFullColumn() {
        return fullColumn;
    }

    /** The mode is fixed at construction (the layout makes a new view when it changes). */
    public void setFullColumn(boolean fullColumn) {
    }

    public void setData(KMResSecKillHotSales.HotSale hotSale) {
        goodsContainer.removeAllViews();
        if (hotSale == null) {
            return;
        }
        titleView.setText(hotSale.subTitle);
        titleView.setOnClickListener(TextUtils.isEmpty(hotSale.activityUrl) ? null
                : v -> Router.getInstance().open(v.getContext(), hotSale.activityUrl));
        List<SecKillHotSaleGoods> goods = hotSale.getGoodsList();
        int columns = fullColumn ? 4 : 2;
        for (int i = 0; i < columns && i < goods.size(); i++) {
            RecommendedSecKillGoodsView tile = new RecommendedSecKillGoodsView(getContext());
            tile.setData(new Pair<>(goods.get(i), null), i, 1);
            goodsContainer.addView(tile, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
