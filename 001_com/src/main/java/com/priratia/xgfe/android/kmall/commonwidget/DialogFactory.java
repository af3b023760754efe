/*
 * Builds a themed, title-less Dialog from a DialogConfig, whose title and ordered list of text
 * rows are collected through chained builder calls. createDialog inflates the dialog layout and
 * wires the fixed button to dismiss the dialog. It then turns each ButtonConfig into a TextView
 * row through addMessageView. Rows that have a listener become clickable and are styled
 * differently, and a click on one dismisses the dialog before running that listener through
 * dismissAndClick. Every method except setTitle first asks PatchProxy whether a patch is
 * registered under its numeric id, and if so runs the patch and returns its result instead of its
 * own body.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹窗一般化工具 <br/>
 */
public final class DialogFactory {

    // Robust 热修复补丁分发入口
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(-5679484940062569067L);
    }

    @SuppressLint("TypeForceCastDetector")
    private static void addMessageView(Context context, final Dialog dialog, String msg,
            boolean canClick, final View.OnClickListener listener, LayoutInflater inflater, LinearLayout msgPanel) {
        // The boolean is boxed as a Byte of 1 or 0 so it can travel in the Object array handed to
        // the patch dispatcher.
        Object[] args = {context, dialog, msg, Byte.valueOf((byte) (canClick ? 1 : 0)), listener, inflater, msgPanel};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 2959282)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 2959282);
            return;
        }
        // Inflating with msgPanel as parent but without attaching gives the row the panel's layout
        // params; the row is attached only after it is fully styled. The cast requires the
        // layout's root to be a TextView.
        TextView tv = (TextView) inflater.inflate(R.layout.dialog_register_msg, msgPanel, false);
        tv.setText(msg);
        if (canClick) {
          tv.setOnClickListener(v -> {
                dismissAndClick(dialog, listener, v);
            });
            tv.setTextColor(context.getResources().getColor(R.color.register_tel));
            // getDimension already returns pixels, so the size is set in PX units to avoid scaling
            // it a second time.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textSizePhone));
        } else {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textSizeInfo));
        }
        msgPanel.addView(tv);
    }

    private static void dismissAndClick(Dialog dialog, View.OnClickListener listener, View v) {
        Object[] args = {dialog, listener, v};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 7050397)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 7050397);
            return;
        }
        // The dialog is dismissed before the listener runs. listener is non-null here because
        // addMessageView only installs this handler when canClick is true, which createDialog
        // derives from a non-null listener.
        dialog.dismiss();
        listener.onClick(v);
    }

    private static void dismissOnClick(Dialog dialog, View v) {
        Object[] args = {dialog, v};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 12578092)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 12578092);
            return;
        }
        dialog.dismiss();
    }

    public static Dialog createDialog(Context context, DialogConfig config) {
        Object[] args = {context, config};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 12306995)) {
            return (Dialog) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 12306995);
        }
        Dialog customDialog = new Dialog(context, R.style.AppThemeCustomDialog);
        // The feature request must happen before setContentView at the end of this method, because
        // Android rejects feature requests once content is set.
        customDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflaterTitel = LayoutInflater.from(context);
        View dialog = inflaterTitel.inflate(R.layout.dialog_register, null);

        // With no config, a separate bare dialog with the same theme and no content view is
        // returned, and the dialog and layout built above go unused.
        if (config == null) {
            return new Dialog(context, R.style.AppThemeCustomDialog);
        }

        LinearLayout msgPanel = (LinearLayout) dialog.findViewById(R.id.msgPanel);

        TextView confirmBtn = (TextView) dialog.findViewById(R.id.button);
        confirmBtn.setOnClickListener(v -> {
            dismissOnClick(customDialog, v);
        });

        // Rows appear in the panel in list order. For example, addButton("a", null) then
        // addButton("b", l) gives a plain info-size row "a", followed by a colored phone-size row
        // "b" whose click dismisses the dialog and calls l.
        for (DialogConfig.ButtonConfig buttonConfig : config.buttons) {
            boolean canClick = buttonConfig.listener != null;
            addMessageView(context, customDialog, buttonConfig.text, canClick, buttonConfig.listener, inflaterTitel, msgPanel);
        }

        TextView titleView = (TextView) dialog.findViewById(R.id.dialog_title);
        // TextUtils.isEmpty treats null and "" alike, so an unset title hides the title view
        // entirely.
        if (TextUtils.isEmpty(config.title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(config.title);
        }

        customDialog.setContentView(dialog);
        return customDialog;
    }

    /**
     * Mutable builder read by createDialog; addButton and setTitle return this so calls can be
     * chained. buttons starts as an empty list, so a config with no rows renders only the title
     * and the confirm button.
     */
    public static class DialogConfig {

        public static ChangeQuickRedirect changeQuickRedirect;

        public String title;
        public List<ButtonConfig> buttons;

        public DialogConfig() {
            Object[] args = new Object[0];
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13340698)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13340698);
                return;
            }
            buttons = new ArrayList<>();
        }

        public DialogConfig addButton(String buttonTitle, View.OnClickListener listener) {
            Object[] args = {buttonTitle, listener};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5027984)) {
                return (DialogConfig) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5027984);
            }
            buttons.add(new ButtonConfig(buttonTitle, listener));
            return this;
        }

        public DialogConfig setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * One row of the dialog: its text, plus a listener that decides whether the row is
         * clickable, with null meaning plain text.
         */
        static class ButtonConfig {

            public static ChangeQuickRedirect changeQuickRedirect;

            public String text;
            public View.OnClickListener listener;

            public ButtonConfig(String text, View.OnClickListener listener) {
                Object[] args = {text, listener};
                if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10083888)) {
                    PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10083888);
                    return;
                }
                this.text = text;
                this.listener = listener;
            }
        }
    }
}
