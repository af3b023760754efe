/*
 * Panel view that inflates its own layout and binds a description text, an arrow image and an
 * image container. It fills them from a KMSimilarInfo plus a list of picture URLs, with each image
 * loaded through Picasso. All three constructors end in initView, so the children exist before
 * bindData is called.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.changeskin.SkinColorUtils;
import com.priratia.xgfe.android.kmall.repo.http.KMSimilarInfo;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 首页猜你喜欢 商品查找相似布局
 */
public class HomeRecommendGoodsSimilarLayout extends RelativeLayout {

    /**
     * {@code Robust} 热修复
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.rl_goods_img_container)
    public RelativeLayout containerRL;

    @BindView(R.id.tv_desc)
    public TextView descTV;

    @BindView(R.id.iv_right_arrow)
    public ImageView arrowIV;

    /**
     * Slot order for bindData: URL i goes to the i-th id, so URLs past the third are ignored.
     */
    public static final int[] goodsImgIds = {R.id.iv_goods_img_1, R.id.iv_goods_img_2, R.id.iv_goods_img_3};

    public HomeRecommendGoodsSimilarLayout(Context context) {
        super(context);
        initView();
    }

    public HomeRecommendGoodsSimilarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeRecommendGoodsSimilarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // attachToRoot true adds the inflated views under this layout, which
        // ButterKnife.bind(this) then searches; binding before inflating would find no views.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_home_recommend_similar, this, true);
        ButterKnife.bind(this);
    }

    /**
     * The entry's text (in its colour, white by default), arrow picture, and the similar goods'
     * pictures in the image slots; the slots' container hides when no picture is given.
     */
    public void bindData(List<String> goodsImgUrls, KMSimilarInfo similarInfo) {
        // similarInfo is dereferenced without a check, so it must not be null.
        descTV.setText(similarInfo.content);
        SkinColorUtils.setTextColor(getContext(), descTV, similarInfo.textColor, R.color.color_white);
        // With a null or empty actionIcon, the arrow keeps whatever image it already shows.
        if (!TextUtils.isEmpty(similarInfo.actionIcon)) {
            Picasso.with(getContext()).load(similarInfo.actionIcon).into(arrowIV);
        }
        boolean hasImages = goodsImgUrls != null && !goodsImgUrls.isEmpty();
        containerRL.setVisibility(hasImages ? VISIBLE : GONE);
        // Example: two URLs fill slots 1 and 2 and leave slot 3 untouched, with any earlier
        // picture still in it; an empty or null list hides the container and skips the loop.
        for (int i = 0; hasImages && i < goodsImgIds.length; i++) {
            ImageView slot = containerRL.findViewById(goodsImgIds[i]);
            if (slot != null && i < goodsImgUrls.size()) {
                Picasso.with(getContext()).load(goodsImgUrls.get(i)).into(slot);
            }
        }
    }
}
