/*
 * Base for dialogs whose content is a subclass layout on a rounded, solid-colour background, shown
 * through KLDialogWrapper. A subclass sets activity, names the layout, binds its views in
 * initViews and may override the colour and corner radius. show then builds and displays a new
 * wrapper on each call and stores it in dialog, which subclass click handlers use to dismiss it.
 */
package com.priratia.xgfe.android.kmall.commonwidget.dialog;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;

import com.rentenia.android.ui.kldialog.KLDialogWrapper;
import com.rentenia.android.utils.DisplayUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

public abstract class BaseCustomDialog {

    public Activity activity;
    public KLDialogWrapper dialog;

    private View createContentView(Activity activity) {
        // Inflated with no parent, so the view is built before any dialog exists; the drawable set
        // below replaces any background the layout gives.
        View view = LayoutInflater.from(activity).inflate(getLayoutId(), null, false);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(ContextCompat.getColor(activity, getBackgroundColor()));
        // Radius is in dp; the default 4 becomes 8 px on a screen of density 2.
        gradientDrawable.setCornerRadius(DisplayUtils.dpToPx(activity, getCornerRadius()));
        view.setBackground(gradientDrawable);
        // initViews runs after the background is set and before the view goes to the dialog, so
        // subclasses bind text and listeners first.
        initViews(view);
        return view;
    }

    public void show(boolean isCancelable) {
        // activity must be set first, as the subclass constructors do; otherwise nothing is shown.
        if (this.activity == null) {
            LogUtils2.logError("BaseCustomKLDialog activity is null");
            return;
        }
        dialog = new KLDialogWrapper.Builder2(activity)
            .setCustomView(createContentView(activity))
            .setCanceledOnTouchOutside(isCancelable)
            .setCancelable(isCancelable).create();
        dialog.showSafely();
    }

    public abstract void initViews(View view);

    @LayoutRes
    public abstract int getLayoutId();

    @ColorRes
    public int getBackgroundColor() {
        return R.color.white;
    }

    public int getCornerRadius() {
        return 4;
    }
}
