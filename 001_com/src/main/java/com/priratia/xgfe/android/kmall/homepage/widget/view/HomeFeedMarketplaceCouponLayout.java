/*
 * Compound coupon view that inflates its own layout in every constructor and then binds its
 * background image and two text fields, so all three are ready as soon as construction returns.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;

public class HomeFeedMarketplaceCouponLayout extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.iv_bg)
    public DPImageView bgIV;
    @BindView(R.id.tv_reduce_content)
    public FontScaleTextView reduceContentTV;
    @BindView(R.id.tv_see_more)
    public FontScaleTextView seemoreTV;

    public HomeFeedMarketplaceCouponLayout(Context context) {
        super(context);
        initView(context);
    }

    public HomeFeedMarketplaceCouponLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeFeedMarketplaceCouponLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_marketplace_coupon,
                this);
        // Binding must follow inflation, because the required views exist only once the layout is
        // attached under this view. Reversing the order would make the lookups throw.
        ButterKnife.bind(this);
    }
}
