/*
 * Goods tile for the marketplace feed. Each constructor inflates the goods item layout into this
 * LinearLayout and binds the image, price, label container, icon and label fields, so callers can
 * fill them right after construction.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;

public class HomeFeedMarketplaceGoodsItemLayout extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.iv_good_img)
    public DPImageView goodsImgIV;
    @BindView(R.id.tv_price)
    public FontScaleTextView priceTV;
    @BindView(R.id.ly_label)
    public LinearLayout labelLY;
    @BindView(R.id.view_icon)
    public View iconView;
    @BindView(R.id.tv_label)
    public FontScaleTextView labelTV;

    public HomeFeedMarketplaceGoodsItemLayout(Context context) {
        super(context);
        initView(context);
    }

    public HomeFeedMarketplaceGoodsItemLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeFeedMarketplaceGoodsItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with this as root adds the layout's views as children of this view, which is what
     * lets the bind step find them. The attrs and defStyleAttr values are used only by the
     * superclass constructor.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_new_marketplace_goodsitem,
                this);
        ButterKnife.bind(this);
    }

}
