/*
 * Defines a list item that shows an editable order comment. Binding a holder swaps in the item's
 * TextWatcher, subscribes to commentRelay so that each emitted string overwrites the field through
 * setCommentText, asks for the soft keyboard, and finally fills the field with comment. The
 * subscription is composed with the holder's lifecycle. Only comment, beside the base model state,
 * takes part in equality and hash.
 */
package com.priratia.xgfe.android.kmall.view.order.items;

import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.rxsupport.RxSchedulers;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.component.utils.ToastUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.view.common.list.BaseListHolder;

public abstract class CommentItem extends EpoxyModelWithHolder<CommentItem.Holder> {
    public static ChangeQuickRedirect quickRedirect;
    @EpoxyAttribute
    public String comment;
    /**
     * Source of replacement texts; it must be non-null whenever a holder is bound, since bind
     * subscribes to it without a check.
     */
    @EpoxyAttribute
    public com.jakewharton.rxrelay.c<String> commentRelay;
    /**
     * Attached to the EditText on bind and recorded in the holder so that the next bind can remove
     * it.
     */
    @EpoxyAttribute
    public TextWatcher textWatcher;

    static class Holder extends BaseListHolder {
        @BindView(R.id.order_comment_content)
        public EditText etComment;
        /**
         * Remembers which watcher is on etComment now, so rebinding a reused holder removes the
         * old one instead of stacking listeners from earlier items.
         */
        private TextWatcher boundWatcher;

        public Holder() {
        }
    }

    public CommentItem() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "caf75211aac8f97a599e447cbb0658ca", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "caf75211aac8f97a599e447cbb0658ca", new Class[0], Void.TYPE);
        }
    }

    // Puts the given comment into the field and shows the 20-character limit toast.
    public static final void setCommentText(Holder holder, String commentString) {
        // The method is static, so the patch check passes null as the target and true as the
        // static flag.
        if (PatchProxy.isSupport(new Object[]{holder, commentString}, null, quickRedirect, true, "00041313d0c6ede124d8bd8188360339", 4611686018427387904L, new Class[]{Holder.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, commentString}, null, quickRedirect, true, "00041313d0c6ede124d8bd8188360339", new Class[]{Holder.class, String.class}, Void.TYPE);
            return;
        }
        holder.etComment.setText(commentString);
        // Moves the cursor to the end of the new text, so "abc" puts it at index 3; commentString
        // must be non-null because its length is read here.
        holder.etComment.setSelection(commentString.length());
        ToastUtils.getInstance().setText("备注不得超过20个汉字!").show(holder.getContext());
    }

    @Override
    public void a(Holder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, quickRedirect, false, "092b186d27cc306f13efbb6fb56fec4a", 4611686018427387904L, new Class[]{Holder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, quickRedirect, false, "092b186d27cc306f13efbb6fb56fec4a", new Class[]{Holder.class}, Void.TYPE);
            return;
        }
        super.a(holder);
        // On the first bind of a holder there is no previous watcher, so nothing is removed.
        if (holder.boundWatcher != null) {
            holder.etComment.removeTextChangedListener(holder.boundWatcher);
        }
        holder.boundWatcher = this.textWatcher;
        // The watcher is attached before the final setText, so it also receives the change caused
        // by filling in comment.
        holder.etComment.addTextChangedListener(this.textWatcher);
        // Emissions pass through RxSchedulers.applySchedulers and are then composed with
        // holder.lifecycle; each received string goes to setCommentText, which replaces the text
        // and shows the toast.
        this.commentRelay.compose(RxSchedulers.applySchedulers()).compose(com.trello.rxlifecycle.android.a.a(holder.lifecycle)).subscribe(RxLogger.subscriber(text -> setCommentText(holder, text)));
        // The service is looked up by the name "input_method" from the application context; when
        // it is missing, the keyboard is simply not requested.
        InputMethodManager imm = (InputMethodManager) holder.getContext().getApplicationContext().getSystemService("input_method");
        if (imm != null) {
            imm.showSoftInput(holder.etComment, 0);
        }
        // Runs last, so the bound comment replaces anything written to the field earlier in this
        // method.
        holder.etComment.setText(this.comment);
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, quickRedirect, false, "648686feabcc185180a383568c5d43e7", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, quickRedirect, false, "648686feabcc185180a383568c5d43e7", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        } else if (this == o) {
            return true;
        } else {
            if (!(o instanceof CommentItem) || !super.equals(o)) {
                return false;
            }
            CommentItem that = (CommentItem) o;
            // Only comment is compared here, so commentRelay and textWatcher do not affect
            // equality.
            return this.comment != null ? this.comment.equals(that.comment) : that.comment == null;
        }
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals; for example, a base hash of 7 with a null comment gives
        // 7 * 31 + 0 = 217.
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "7be26dc5fbc1d69530d01f22d09c72c1", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "7be26dc5fbc1d69530d01f22d09c72c1", new Class[0], Integer.TYPE)).intValue() : (super.hashCode() * 31) + (this.comment != null ? this.comment.hashCode() : 0);
    }
}
