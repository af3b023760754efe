/*
 * Epoxy model showing a title, an optional description and an optional info icon. bind sets
 * visibility from description and showIcon, and attaches the icon's click action through
 * ClickLintUtils, wrapped by RxLogger. A tap reaches onIconClicked, which joins the introductions
 * strings into one message and shows it in a dialog; the dialog's button cancels it through
 * dismissDialog. equals requires the exact same class and compares all four attributes, and
 * hashCode folds the same four fields.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.annimon.stream.Stream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.epoxy.BaseEpoxyHolder;
import com.priratia.xgfe.android.kmall.utils.UiUtils;
import com.priratia.xgfe.lint.utils.ClickLintUtils;

import java.util.List;

/**
 * 售后商品优惠模块描述
 */
@EpoxyModelClass(layout = R.layout.adapter_after_sale_desc_layout)
public abstract class AfterSaleDescItem extends EpoxyModelWithHolder<AfterSaleDescItem.Holder> {

    /**
     * Its views are assigned by AfterSaleDescItem$Holder_ViewBinding; apart from those views it
     * keeps no state.
     */
    static class Holder extends BaseEpoxyHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        @BindView(R.id.tv_item_title)
        public TextView tvItemTitle;

        @BindView(R.id.tv_item_desc)
        public TextView tvItemDesc;

        @BindView(R.id.iv_item_icon)
        public ImageView ivItemIcon;

        public Holder() {}

    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @EpoxyAttribute
    public String title;

    @EpoxyAttribute
    public String description;

    @EpoxyAttribute
    public List<String> introductions;

    /**
     * Set to false in the constructor, so the icon stays hidden unless a caller turns it on.
     */
    @EpoxyAttribute
    public boolean showIcon;

    public AfterSaleDescItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a6f1b07e0484930fc1a6f973b46fd234", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a6f1b07e0484930fc1a6f973b46fd234");
            return;
        }
        showIcon = false;
    }

    @Override
    public void bind(@NonNull final Holder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "64850e9a1a3afc25fd7dd59a17143f43", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "64850e9a1a3afc25fd7dd59a17143f43");
            return;
        }
        super.bind(holder);
        // The title is set in every case; a null title shows an empty text view rather than hiding
        // it.
        holder.tvItemTitle.setText(title);
        // Both branches set visibility, so a reused holder ends up right whatever an earlier model
        // left behind.
        if (TextUtils.isEmpty(description)) {
            holder.tvItemDesc.setVisibility(View.GONE);
        } else {
            holder.tvItemDesc.setVisibility(View.VISIBLE);
            holder.tvItemDesc.setText(description);
        }
        if (showIcon) {
            holder.ivItemIcon.setVisibility(View.VISIBLE);
            // The action captures this holder and calls onIconClicked with it; the dialog then
            // reads introductions from this model.
            ClickLintUtils.setClickAction(holder.ivItemIcon, RxLogger.wrapAction((avoid) -> onIconClicked(holder, avoid)));
        } else {
            holder.ivItemIcon.setVisibility(View.GONE);
            // Clearing the listener drops any action captured by an earlier bind, so it no longer
            // references that holder and model.
            holder.ivItemIcon.setOnClickListener(null);
        }
    }

    /**
     * Handles an icon tap by opening the introduction dialog with the holder's context and this
     * model's introductions.
     */
    public final void onIconClicked(@NonNull final Holder holder, Void avoid) {
        if (PatchProxy.isSupport(new Object[]{holder, avoid}, this, changeQuickRedirect, false, "832a440564ad51568b1fd2696781998f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder, avoid}, this, changeQuickRedirect, false, "832a440564ad51568b1fd2696781998f");
            return;
        }
        showIntroDialog(holder.getContext(), introductions);
    }

    /**
     * Builds one message from rules and shows it in a cancelable dialog with a custom theme; an
     * empty list shows nothing. rules.get(0) is reached only after the isEmpty check.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void showIntroDialog(@NonNull Context context, @NonNull List<String> rules) {
        if (PatchProxy.isSupport(new Object[]{context, rules}, this, changeQuickRedirect, false, "6f3cede5302f39a8a1e0b8107fa65b61", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, rules}, this, changeQuickRedirect, false, "6f3cede5302f39a8a1e0b8107fa65b61");
            return;
        }

        if(rules.isEmpty()){
            return;
        }

        // The first line goes in bare and each later line gets a leading newline, so ["a","b","c"]
        // becomes "a\nb\nc" with no trailing newline.
        final StringBuilder rule = new StringBuilder();
        rule.append(rules.get(0));

        Stream.of(rules).skip(1).forEach(line -> appendLine(rule, line));

        // Inflated with no parent, since the AlertDialog takes the view through setView.
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_discount_introduction, null);
        TextView tvMsg = (TextView) view.findViewById(R.id.tv_msg);
        View btnKnow = view.findViewById(R.id.layout_i_know);
        tvMsg.setText(rule.toString());
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.AppThemeCustomDialog)
            .setView(view)
            .setCancelable(true)
            .create();
        // The layout_i_know view cancels the dialog through dismissDialog; setCancelable(true)
        // also lets the back key cancel it.
        ClickLintUtils.setClickAction(btnKnow, RxLogger.wrapAction(illegal -> dismissDialog(dialog, illegal)));
        UiUtils.safeShow(dialog);
    }

    /**
     * Static helper for the stream in showIntroDialog; because the separator goes before each
     * line, newlines fall only between lines.
     */
    public static final void appendLine(StringBuilder builder, String line) {
        if (PatchProxy.isSupport(new Object[]{builder, line}, null, changeQuickRedirect, true, "88bb36a2cea2e2cf28253928b7540963", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{builder, line}, null, changeQuickRedirect, true, "88bb36a2cea2e2cf28253928b7540963");
            return;
        }
        builder.append("\n");
        builder.append(line);
    }

    /**
     * Static target for the dialog button's click action; it passes the dialog on to
     * UiUtils.safeCancel.
     */
    public static final void dismissDialog(Dialog dialog, Void illegal) {
        if (PatchProxy.isSupport(new Object[]{dialog, illegal}, null, changeQuickRedirect, true, "72affc7bbaa8f25f05458699035c2111", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog, illegal}, null, changeQuickRedirect, true, "72affc7bbaa8f25f05458699035c2111");
            return;
        }
        UiUtils.safeCancel(dialog);
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "a3e3bc6094c5c41daacd6743c99afaea", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "a3e3bc6094c5c41daacd6743c99afaea");
        }
        if (this == o) {
            return true;
        }
        // Comparing getClass means an instance equals only one of exactly the same runtime class,
        // not a subclass.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        AfterSaleDescItem that = (AfterSaleDescItem) o;
        if (showIcon != that.showIcon) {
            return false;
        }
        if (title != null ? !title.equals(that.title) : that.title != null) {
            return false;
        }
        if (description != null ? !description.equals(that.description) : that.description != null) {
            return false;
        }
        // List.equals compares elements in order, so the same introductions in a different order
        // make a different model.
        return introductions != null ? introductions.equals(that.introductions) : that.introductions == null;
    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "beedbb64dc0e83f4d26d02e491882456", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "beedbb64dc0e83f4d26d02e491882456");
        }
        int result = super.hashCode();
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        // The boolean is folded in as 1 or 0. The field order differs from equals, but both cover
        // the same four fields, so equal models still hash alike.
        result = 31 * result + (showIcon ? 1 : 0);
        result = 31 * result + (introductions != null ? introductions.hashCode() : 0);
        return result;
    }
}
