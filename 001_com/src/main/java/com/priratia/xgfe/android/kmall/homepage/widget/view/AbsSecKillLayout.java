/*
 * Abstract base for relative layouts that get their content from a subclass-chosen layout
 * resource. Each constructor inflates that resource into this view and then binds annotated fields
 * with ButterKnife. A countdown callback can be stored through a setter.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import rx.functions.Action0;

abstract public class AbsSecKillLayout extends RelativeLayout{
    private Action0 countDownCallback;

    public AbsSecKillLayout(Context context) {
        super(context);
        initView(context);
    }

    public AbsSecKillLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AbsSecKillLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // This runs inside the constructor, so getLayoutId is called before any subclass field
        // initializer has run and must not depend on subclass instance state. Inflating first is
        // required because bind looks up the views it fills.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        ButterKnife.bind(this);
    }

    public void setCountDownCallback(Action0 countDownCallback) {
        this.countDownCallback = countDownCallback;
    }

    abstract public int getLayoutId();
}
