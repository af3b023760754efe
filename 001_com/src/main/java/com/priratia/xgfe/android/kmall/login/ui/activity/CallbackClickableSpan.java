/*
 * Draws clickable text in the app's primary color without an underline and, when tapped, runs the
 * supplied Action0.
 */
package com.priratia.xgfe.android.kmall.login.ui.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.meituan.android.paladin.b;
import com.priratia.xgfe.android.kmall.R;

import rx.functions.Action0;

public class CallbackClickableSpan extends ClickableSpan {

    static {
        b.c(7574348666550019227L);
    }

    @NonNull
    public Action0 action;

    @NonNull
    public Context context;

    public CallbackClickableSpan(@NonNull Context context, @NonNull Action0 action) {
        this.action = action;
        this.context = context;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(context.getResources().getColor(R.color.primary));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(@NonNull View widget) {
        action.call();
    }
}
