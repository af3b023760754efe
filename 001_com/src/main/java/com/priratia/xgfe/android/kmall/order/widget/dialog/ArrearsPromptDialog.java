/*
 * Shows up to two title and description pairs in a dialog with one confirm button. The chained
 * setters only store text in fields; createContentView reads them once, when the view is built,
 * and fills and shows each view whose text is non-empty. Clicking the confirm button dismisses the
 * dialog. show and dismiss catch IllegalStateException from the fragment transaction and log it,
 * so a failed show or dismiss just does nothing.
 */
package com.priratia.xgfe.android.kmall.order.widget.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.lint.utils.ViewClickUtils;

public class ArrearsPromptDialog extends DialogFragment {

    public static ChangeQuickRedirect quickRedirect;

    /**
     * These texts are read only in createContentView, so changing them after the view exists does
     * not change what is shown.
     */
    private String descriptionText;
    private String secondDescriptionText;
    private String secondTitleText;
    private String titleText;
    /**
     * Filled by createContentView; they stay null until the view is built.
     */
    private TextView descriptionView;
    private TextView secondDescriptionView;
    private TextView secondTitleView;
    private TextView titleView;

    /**
     * Returns this so calls chain, as in new
     * ArrearsPromptDialog().setTitle(a).setDescription(b).show(fm, tag).
     */
    public ArrearsPromptDialog setTitle(String title) {
        this.titleText = title;
        return this;
    }

    public ArrearsPromptDialog setDescription(String description) {
        this.descriptionText = description;
        return this;
    }

    public ArrearsPromptDialog setSecondTitle(String secondTitle) {
        this.secondTitleText = secondTitle;
        return this;
    }

    public ArrearsPromptDialog setSecondDescription(String secondDescription) {
        this.secondDescriptionText = secondDescription;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, "8d15c7d4fd9894fefe32d27f38526d53", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, "8d15c7d4fd9894fefe32d27f38526d53");
        }
        // Builds a new content view on each call and ignores container and savedInstanceState.
        return createContentView(inflater);
    }

    private View createContentView(LayoutInflater inflater) {
        if (PatchProxy.isSupport(new Object[]{inflater}, this, quickRedirect, false, "e3dd7d574f425a62a414c81fe7eb44bd", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater}, this, quickRedirect, false, "e3dd7d574f425a62a414c81fe7eb44bd");
        }
        // Inflated with a null parent, so the layout root's own layout_* attributes are not
        // applied.
        View rootView = inflater.inflate(R.layout.dialog_order_detail_actual_pay_till, null);
        this.titleView = (TextView) rootView.findViewById(R.id.tv_title_first);
        this.descriptionView = (TextView) rootView.findViewById(R.id.tv_des_first);
        this.secondTitleView = (TextView) rootView.findViewById(R.id.tv_title_second);
        this.secondDescriptionView = (TextView) rootView.findViewById(R.id.tv_des_second);
        // TextUtils.isEmpty is true for both null and "", so an unset or empty text leaves its
        // view at the visibility the layout gives it.
        if (!TextUtils.isEmpty(this.titleText)) {
            this.titleView.setText(this.titleText);
            this.titleView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(this.descriptionText)) {
            this.descriptionView.setText(this.descriptionText);
            this.descriptionView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(this.secondTitleText)) {
            this.secondTitleView.setText(this.secondTitleText);
            this.secondTitleView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(this.secondDescriptionText)) {
            this.secondDescriptionView.setText(this.secondDescriptionText);
            this.secondDescriptionView.setVisibility(View.VISIBLE);
        }
        // The click goes through RxLogger.wrapAction and then calls onConfirmClicked with a Void
        // argument.
        ViewClickUtils.setClickAction(rootView.findViewById(R.id.tv_know), RxLogger.wrapAction(this::onConfirmClicked));
        return rootView;
    }

    /**
     * The argument is not used; a click only dismisses the dialog.
     */
    public final void onConfirmClicked(Void aVoid) {
        if (PatchProxy.isSupport(new Object[]{aVoid}, this, quickRedirect, false, "3734bda34b7322cb9e7010bf0a0e8b69", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{aVoid}, this, quickRedirect, false, "3734bda34b7322cb9e7010bf0a0e8b69");
        } else {
            dismiss();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (PatchProxy.isSupport(new Object[]{manager, tag}, this, quickRedirect, false, "6c5382c06a12a174df81d60bf46f719e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{manager, tag}, this, quickRedirect, false, "6c5382c06a12a174df81d60bf46f719e");
            return;
        }
        // super.show commits a fragment transaction, which can throw IllegalStateException once
        // the host has saved its state; here that is logged and the dialog is not shown.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            LogUtils.getLogger().logWithThrowable(Logger.Level.E, e, "ArrearsPromptDialog-show");
        }
    }

    @Override
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "bee252eff812f32cb86e7fe14a1eb358", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "bee252eff812f32cb86e7fe14a1eb358");
            return;
        }
        // Same guard as show: an IllegalStateException from the dismiss transaction is logged and
        // the dialog is left as it is.
        try {
            super.dismiss();
        } catch (IllegalStateException e) {
            LogUtils.getLogger().logWithThrowable(Logger.Level.E, e, "ArrearsPromptDialog-dismiss");
        }
    }
}
