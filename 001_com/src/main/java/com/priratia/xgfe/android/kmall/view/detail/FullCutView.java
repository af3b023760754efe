/*
 * A FrameLayout that shows a full-cut offer row: a tag, a description, a "more" indicator and a
 * clickable area for the rest of the offers. Both constructors inflate the layout and bind the
 * four public fields through ButterKnife. It stays visible; callers fill the fields directly.
 */
package com.priratia.xgfe.android.kmall.view.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratia.xgfe.android.kmall.R;

/**
 * 满减活动信息View
 */
public class FullCutView extends FrameLayout {
    @BindView(R.id.vMoreFullCut)
    public View vMoreFullCut;           // 点击多个满减活动View
    @BindView(R.id.tvFullCutDesc)
    public TextView tvFullCutDesc;      // 满减描述
    @BindView(R.id.tvFullCutTag)
    public TextView tvFullCutTag;       // 满减标签
    @BindView(R.id.tvFullCutMore)
    public TextView tvFullCutMore;      // 满减标签列表右侧的多选icon

    public FullCutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FullCutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflating with a null root drops the XML root's layout params. addView then gives the
        // child FrameLayout's default params, which fill this view.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.view_fullcut, null));
        ButterKnife.bind(this);
    }
}
