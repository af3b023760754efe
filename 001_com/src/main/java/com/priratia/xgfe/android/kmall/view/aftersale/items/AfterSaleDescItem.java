/*
 * Describes one row of an after-sale list: a title, an optional description line and an optional
 * icon that opens a dialog of rule lines. The list library creates the Holder, and the generated
 * binding fills its views. bind then copies the attributes onto those views each time the row is
 * shown. A tap on the icon runs onIconClick and then showDiscountDialog, which joins descList into
 * one newline-separated message, inflates the dialog layout and shows it. The dialog's confirm
 * view closes it through dismissDialog. equals and hashCode cover all four attributes.
 */
package com.priratia.xgfe.android.kmall.view.aftersale.items;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.annimon.stream.Stream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.DialogHelper;
import com.priratia.xgfe.android.kmall.view.common.list.BaseListHolder;

import java.util.List;

public abstract class AfterSaleDescItem extends EpoxyModelWithHolder<AfterSaleDescItem.Holder> {

    /**
     * View references for one row. AfterSaleDescItem$Holder_ViewBinding fills each field and sets
     * it back to null on unbind, so the fields are usable only between those two calls.
     */
    static class Holder extends BaseListHolder {

        @BindView(R.id.tv_item_title)
        public TextView tvItemTitle;
        @BindView(R.id.tv_item_desc)
        public TextView tvItemDesc;
        @BindView(R.id.iv_item_icon)
        public ImageView ivItemIcon;

        public Holder() {
        }
    }

    /**
     * Static slot passed to every PatchProxy.isSupport check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Row content read by bind. All four attributes take part in equals and hashCode.
     */
    @EpoxyAttribute
    public String title;
    @EpoxyAttribute
    public String desc;
    @EpoxyAttribute
    public boolean showIcon;
    /**
     * Rule lines for the icon dialog. They are read only when the icon is tapped, so they matter
     * only while showIcon is true.
     */
    @EpoxyAttribute
    public List<String> descList;

    /**
     * The icon is hidden unless the caller sets showIcon. If the constructor is redirected, this
     * assignment is skipped, and the field keeps Java's default of false.
     */
    public AfterSaleDescItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ced8b91c9649f6ed462d5c372ed169aa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ced8b91c9649f6ed462d5c372ed169aa", new Class[0], Void.TYPE);
        } else {
            showIcon = false;
        }
    }

    @Override
    public void bind(Holder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "46507b9e4a5432bfe8cf939547df04f0", 4611686018427387904L, new Class[]{Holder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "46507b9e4a5432bfe8cf939547df04f0", new Class[]{Holder.class}, Void.TYPE);
            return;
        }
        super.bind(holder);
        holder.tvItemTitle.setText(title);
        // TextUtils.isEmpty treats both null and "" as empty, so a missing description hides the
        // line with GONE instead of leaving a blank line.
        if (TextUtils.isEmpty(desc)) {
            holder.tvItemDesc.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches because a reused holder may still show the state
            // of an earlier row.
            holder.tvItemDesc.setVisibility(View.VISIBLE);
            holder.tvItemDesc.setText(desc);
        }

        if (showIcon) {
            holder.ivItemIcon.setVisibility(View.VISIBLE);
            holder.ivItemIcon.setOnClickListener(v -> onIconClick(holder, v));
        } else {
            holder.ivItemIcon.setVisibility(View.GONE);
            // The listener is cleared when the icon is hidden. Otherwise a reused holder would
            // keep a listener bound to an earlier row's model.
            holder.ivItemIcon.setOnClickListener(null);
        }
    }

    public final void onIconClick(Holder holder, View v) {
        if (PatchProxy.isSupport(new Object[]{holder, v}, this, changeQuickRedirect, false, "e23ec37f58ef077dba45d5d2a72c87d7", 4611686018427387904L, new Class[]{Holder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, v}, this, changeQuickRedirect, false, "e23ec37f58ef077dba45d5d2a72c87d7", new Class[]{Holder.class, View.class}, Void.TYPE);
            return;
        }
        // The holder's context is used both to inflate the dialog and to host it.
        showDiscountDialog(holder.getContext(), descList);
    }

    private void showDiscountDialog(Context context, List<String> list) {
        if (PatchProxy.isSupport(new Object[]{context, list}, this, changeQuickRedirect, false, "b53c788cba2db2033b4431bb94ce837d", 4611686018427387904L, new Class[]{Context.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, list}, this, changeQuickRedirect, false, "b53c788cba2db2033b4431bb94ce837d", new Class[]{Context.class, List.class}, Void.TYPE);
            return;
        }
        // An empty list shows nothing, and no dialog is created.
        if (!list.isEmpty()) {
            StringBuilder ruleBuilder = new StringBuilder();
            // The first rule is added as it is, and each later rule goes through appendLine with a
            // newline in front. So ["A","B","C"] becomes "A\nB\nC", with no trailing newline.
            ruleBuilder.append(list.get(0));
            Stream.of(list).skip(1L).forEach(rule -> appendLine(ruleBuilder, rule));
            // Inflated with a null parent because setView on the AlertDialog supplies the
            // container.
            View discountDialog = LayoutInflater.from(context).inflate(R.layout.dialog_discount_introduction, null);
            TextView msgTv = discountDialog.findViewById(R.id.tv_msg);
            View confirmBtn = discountDialog.findViewById(R.id.layout_i_know);
            msgTv.setText(ruleBuilder.toString());
            // setCancelable(true) lets the back key close the dialog, as well as the confirm view.
            AlertDialog dialog = new AlertDialog.Builder(context, R.style.AppThemeCustomDialog)
                    .setView(discountDialog)
                    .setCancelable(true)
                    .create();
            // The listener is attached after create() so that the lambda can capture the built
            // dialog.
            confirmBtn.setOnClickListener(v -> dismissDialog(dialog, v));
            DialogHelper.show(dialog);
        }
    }

    // Each further rule goes on its own line
    public static final void appendLine(StringBuilder ruleBuilder, String rule) {
        if (PatchProxy.isSupport(new Object[]{ruleBuilder, rule}, null, changeQuickRedirect, true, "9cd56496149bc978156c3ef6096fa8cb", 4611686018427387904L, new Class[]{StringBuilder.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ruleBuilder, rule}, null, changeQuickRedirect, true, "9cd56496149bc978156c3ef6096fa8cb", new Class[]{StringBuilder.class, String.class}, Void.TYPE);
            return;
        }
        ruleBuilder.append("\n");
        ruleBuilder.append(rule);
    }

    /**
     * Static target of the confirm view's click listener. The clicked view v is not used.
     */
    public static final void dismissDialog(Dialog dialog, View v) {
        if (PatchProxy.isSupport(new Object[]{dialog, v}, null, changeQuickRedirect, true, "a22fac1eb2e1d171e1a51b16af220b1d", 4611686018427387904L, new Class[]{Dialog.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, v}, null, changeQuickRedirect, true, "a22fac1eb2e1d171e1a51b16af220b1d", new Class[]{Dialog.class, View.class}, Void.TYPE);
            return;
        }
        DialogHelper.dismiss(dialog);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "81e9eacb2ff44e2fe0fb7cbc5b50f75e", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            result = (Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "81e9eacb2ff44e2fe0fb7cbc5b50f75e", new Class[]{Object.class}, Boolean.TYPE);
        } else if (this == o) {
            result = true;
        } else if (o != null && getClass() == o.getClass() && super.equals(o)) {
            AfterSaleDescItem item = (AfterSaleDescItem) o;
            if (showIcon == item.showIcon
                    && (title != null ? title.equals(item.title) : item.title == null)
                    && (desc != null ? desc.equals(item.desc) : item.desc == null)) {
                // Reached only when showIcon, title and desc all match. The result then depends on
                // List.equals, which compares descList element by element, in order.
                result = descList != null ? descList.equals(item.descList) : item.descList == null;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        int result;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8919457a5c390ae037dc06db24de9566", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            result = (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8919457a5c390ae037dc06db24de9566", new Class[0], Integer.TYPE);
        } else {
            // Starts from the base hash and folds in each attribute with multiplier 31, counting
            // null as 0. For example, with base b, title null, desc null, showIcon true and
            // descList null, the result is 31*(31*(31*(31*b+0)+0)+1)+0.
            result = super.hashCode();
            result = 31 * result + (title != null ? title.hashCode() : 0);
            result = 31 * result + (desc != null ? desc.hashCode() : 0);
            result = 31 * result + (showIcon ? 1 : 0);
            result = 31 * result + (descList != null ? descList.hashCode() : 0);
        }
        return result;
    }
}
