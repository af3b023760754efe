/*
 * A GoodsNameView variant that uses the recommend title layout. Its three constructors funnel into
 * the base three-argument constructor, and its initView override inflates
 * view_goods_title_recommend into this view.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.R;

public class RecommendGoodsNameView extends GoodsNameView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public RecommendGoodsNameView(Context context) {
        this(context, null);
    }

    public RecommendGoodsNameView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendGoodsNameView(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_goods_title_recommend, this);
        // The inherited titleView has to be looked up after the inflate, because tv_title only
        // exists among this view's children once the layout is attached.
        titleView = (TextView) findViewById(R.id.tv_title);
    }

}
