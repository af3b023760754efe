/*
 * Abstract base frame layout whose constructors inflate the subclass's layout resource into this
 * view and bind ButterKnife fields. Subclasses supply only getLayoutId, and their bound fields are
 * ready once this constructor returns.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

public abstract class BaseNHotMActivityView extends FrameLayout {

    public BaseNHotMActivityView(Context context) {
        super(context);
        initView(context);
    }

    public BaseNHotMActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseNHotMActivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // This runs during super construction, before subclass field initializers. getLayoutId
        // must therefore return a constant-like value, and anything it binds is filled before
        // subclass constructors continue.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        ButterKnife.bind(this);
    }

    public abstract int getLayoutId();

}
