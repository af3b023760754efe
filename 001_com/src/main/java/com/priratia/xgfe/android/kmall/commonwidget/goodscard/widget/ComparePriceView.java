/*
 * View that shows a compare-price block: an optional title, a seller-count line with an arrow, and
 * a vertical list of compared goods. initView sets up the views and the list's adapter and
 * decoration once; bindData then fills each part from one CompareCsuInfo and hides any part whose
 * data is empty. A null CompareCsuInfo leaves the view as the previous bind left it.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.adapter.CompareGoodsAdapter;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.search.widget.view.SpacesItemDecoration;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

/**
 * 比价视图：标题、报价人数和比价商品列表
 */
public class ComparePriceView extends RelativeLayout {
    @BindView(R.id.tv_title)
    public TextView titleTV;
    @BindView(R.id.tv_more)
    public TextView moreTV;
    @BindView(R.id.iv_right_arrow)
    public ImageView rightArrowIV;
    @BindView(R.id.rv_goods_list)
    public RecyclerView goodsListRV;
    /**
     * Created once per view and reused; each bindData passes new data to this adapter instead of
     * building a new one.
     */
    public CompareGoodsAdapter adapter;

    public ComparePriceView(Context context) {
        super(context);
        initView();
    }

    public ComparePriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ComparePriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_compare_price, this, true);
        ButterKnife.bind(this);

        // Vertical and not reversed, with 4dp converted to pixels for the spacing between rows.
        goodsListRV.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new CompareGoodsAdapter();
        goodsListRV.addItemDecoration(new SpacesItemDecoration(DensityUtils.dip2px(getContext(), 4.0F)));
        goodsListRV.setAdapter(adapter);
    }

    public void bindData(KMGoodsCard.CompareCsuInfo compareCsuInfo, String spuId, int categoryId, long csuId, long shopId, int displayStyle, String parentId, String sponsorId, boolean isPlate, int cardShowType) {
        // Returning early keeps whatever the last bind displayed, visibility included.
        if (compareCsuInfo == null) {
            return;
        }

        bindTitle(compareCsuInfo);
        bindSellerNum(compareCsuInfo);
        bindGoodsList(compareCsuInfo, spuId, categoryId, csuId, shopId, displayStyle, parentId, sponsorId, isPlate, cardShowType);
    }

    private void bindTitle(@NonNull KMGoodsCard.CompareCsuInfo compareCsuInfo) {
        if (!TextUtils.isEmpty(compareCsuInfo.titleDesc)) {
            titleTV.setVisibility(VISIBLE);
            titleTV.setText(compareCsuInfo.titleDesc);
        } else {
            titleTV.setVisibility(GONE);
        }
    }

    private void bindSellerNum(@NonNull KMGoodsCard.CompareCsuInfo compareCsuInfo) {
        if (!TextUtils.isEmpty(compareCsuInfo.sellerNumDesc)) {
            moreTV.setVisibility(VISIBLE);
            // The text and the arrow are always shown and hidden together.
            rightArrowIV.setVisibility(VISIBLE);
            moreTV.setText(compareCsuInfo.sellerNumDesc);
        } else {
            moreTV.setVisibility(GONE);
            rightArrowIV.setVisibility(GONE);
        }
    }

    private void bindGoodsList(@NonNull KMGoodsCard.CompareCsuInfo compareCsuInfo, String spuId, int categoryId, long csuId, long shopId, int displayStyle, String parentId, String sponsorId, boolean isPlate, int cardShowType) {
        // When the list is null or empty, the RecyclerView is hidden and the adapter is not given
        // new data.
        if (ListUtils.isNotEmpty(compareCsuInfo.compareGoodsList)) {
            goodsListRV.setVisibility(VISIBLE);
            // setData takes displayStyle, shopId and csuId in that order, unlike this method's
            // csuId, shopId, displayStyle, so these argument positions must follow setData's
            // signature if either one changes.
            adapter.setData(compareCsuInfo.compareGoodsList, spuId, categoryId, displayStyle, shopId, csuId, parentId, sponsorId, isPlate, cardShowType);
        } else {
            goodsListRV.setVisibility(GONE);
        }
    }
}
