package com.priratia.xgfe.android.kmall.login.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.paladin.b;
import com.meituan.epassport.base.constants.a;
import com.meituan.epassport.base.ui.g;

import java.util.Arrays;

public class InterCodeText extends g {

    static {
        b.c(205464878988221858L);
    }

    /**
     * Tapping the text and tapping the right drawable both end in z(), so the two paths behave the
     * same.
     */
    @Override
    public void s() {
        super.s();
        r(Arrays.asList(a.a));
        setupClickListener();
        setOnRightCompoundDrawableListen(this::onRightDrawableClicked);
    }

    public InterCodeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setupClickListener() {
        setOnClickListener(view ->{
            onTextClicked(view);
        });
    }

    private void onRightDrawableClicked(View view) {
        z();
    }

    private void onTextClicked(View view) {
        z();
    }

}
