/*
 * Relative layout holding a left and a right description text, which ButterKnife fills from the
 * layout this view inflates into itself.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.R;

public class HomeRecommendGoodsChooseSpecLayout extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.tv_desc_left)
    public TextView descLeftTV;

    @BindView(R.id.tv_desc_right)
    public TextView descRightTV;

    /**
     * Each constructor calls initView itself rather than chaining, so every construction path
     * inflates and binds once.
     */
    public HomeRecommendGoodsChooseSpecLayout(Context context) {
        super(context);
        initView();
    }

    public HomeRecommendGoodsChooseSpecLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeRecommendGoodsChooseSpecLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_home_recommend_choose_spec, this, true);
        // Binding must follow inflation, because ButterKnife looks up tv_desc_left and
        // tv_desc_right among the children just added. The returned Unbinder is not kept.
        ButterKnife.bind(this);
    }
}
