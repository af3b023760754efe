/*
 * Epoxy model for one suggestion row. SearchSuggestController builds rows with
 * SuggestItemModelBuilder, setting suggestText and a click listener. The override of a copies both
 * onto the row's Holder, whose text view is filled by SearchSuggestItem$Holder_ViewBinding. The
 * constructor and a first check PatchProxy and defer to a registered patch.
 */
package com.priratia.xgfe.android.kmall.view.home.search;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.view.common.list.BaseListHolder;

public abstract class SearchSuggestItem extends com.airbnb.epoxy.n<SearchSuggestItem.Holder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * May be a plain String or a SpannableString that carries the highlight span; TextView.setText
     * keeps such spans when it displays the text.
     */
    @EpoxyAttribute
    public CharSequence suggestText;

    @EpoxyAttribute
    public View.OnClickListener clickListener;

    /**
     * Calls super first, then sets both views on every bind, because a recycled row still holds
     * the text and listener of the suggestion it last showed. A null clickListener replaces the
     * old listener with none.
     */
    @Override
    public void a(Holder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false,
                "a21c7d58f2da5ffe07ff00de726d14b1", 4611686018427387904L, new Class[]{Holder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false,
                    "a21c7d58f2da5ffe07ff00de726d14b1", new Class[]{Holder.class}, Void.TYPE);
        } else {
            super.a(holder);
            holder.text.setText(suggestText);
            holder.itemView.setOnClickListener(clickListener);
        }
    }

    /**
     * The text field is filled by SearchSuggestItem$Holder_ViewBinding and set back to null by its
     * unbind.
     */
    static class Holder extends BaseListHolder {
        @BindView(R.id.tvSuggestText)
        public TextView text;

        public Holder() {
        }
    }

    public SearchSuggestItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "f3ebbd4a399864f4a4067835b8f2105f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "f3ebbd4a399864f4a4067835b8f2105f", new Class[0], Void.TYPE);
        }
    }
}
