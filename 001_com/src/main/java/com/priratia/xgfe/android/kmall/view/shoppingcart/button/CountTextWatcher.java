/*
 * Turns each edit of a cart count field into a count for the owning NewDetailCartButton. After the
 * text changes, afterTextChanged builds a chain from the Editable through ToStringMapper,
 * NonEmptyFilter, a CountParser holding this watcher and a CountApplier holding the owner, so
 * parsing goes back through parseCount to the owner's own parser. Every method first asks the
 * Robust PatchProxy whether a patch is registered on patchRedirect and, if so, lets the dispatched
 * call stand in for its body.
 */
package com.priratia.xgfe.android.kmall.view.shoppingcart.button;

import android.text.Editable;

import com.annimon.stream.Optional;
import com.google.common.base.Strings;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.listeners.SimpleTextWatcher;

/**
 * 规定数据商品数量输入更改回调
 */

public class CountTextWatcher extends SimpleTextWatcher {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Button whose parser and count this watcher feeds; it is fixed at construction and handed to
     * the parser and applier steps of the chain.
     */
    public final NewDetailCartButton owner;

    public CountTextWatcher(NewDetailCartButton owner) {
        this.owner = owner;
    }

    public static final boolean isNotEmpty(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, null, patchRedirect, true, "6533652036e75bffa5ecd2386d6ecd0a", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{str}, null, patchRedirect, true, "6533652036e75bffa5ecd2386d6ecd0a", new Class[]{String.class}, Boolean.TYPE);
        }
        // Guava check: null and "" give false, while whitespace such as " " counts as not empty.
        return !Strings.isNullOrEmpty(str);
    }

    public final Integer parseCount(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, patchRedirect, false, "6e07c85cf29f9e401f3b184f640e89f1", 4611686018427387904L, new Class[]{String.class}, Integer.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{str}, this, patchRedirect, false, "6e07c85cf29f9e401f3b184f640e89f1", new Class[]{String.class}, Integer.class);
        }
        return Integer.valueOf(owner.parseCount(str));
    }


    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, patchRedirect, false, "98f415f9e85876da82b442bc66ee2b29", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, patchRedirect, false, "98f415f9e85876da82b442bc66ee2b29", new Class[]{Editable.class}, Void.TYPE);
            return;
        }
        super.afterTextChanged(s);
        Optional.b(s)
                .a(ToStringMapper.INSTANCE)
                .a(NonEmptyFilter.INSTANCE)
                .a(new CountParser(this))
                .a(new CountApplier(owner));

    }
}
