/*
 * Renders the footer row of a paged list as an Epoxy model whose look follows a LoadMoreState. The
 * bind method a(Holder) maps the state to a pair of visibilities, a string resource and an
 * optional click listener. It hands them to Holder.update, which writes them into the row view,
 * the progress bar and the text. This class's equals and hashCode add only loadMoreState to the
 * superclass result and leave retryClick out.
 */
package com.priratia.xgfe.android.kmall.view.common.list;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public abstract class LoadingItem extends EpoxyModelWithHolder<LoadingItem.Holder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    @EpoxyAttribute
    public View.OnClickListener retryClick;
    @EpoxyAttribute
    public LoadMoreState loadMoreState;

    public LoadingItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a82b8fa80b08a0c674750218a5a2910b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a82b8fa80b08a0c674750218a5a2910b", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void a(Holder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "6bcb2073c5b98d75452b8901202cd1f7", 4611686018427387904L, new Class[]{Holder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "6bcb2073c5b98d75452b8901202cd1f7", new Class[]{Holder.class}, Void.TYPE);
            return;
        }
        super.a(holder);
        // The first two numbers are the row and progress-bar visibilities, where 0 is View.VISIBLE
        // and 8 is View.GONE. For example, LAST gives 0 and 8: a visible row with the spinner
        // hidden and the goods_no_more string.
        switch (this.loadMoreState) {
            case LOADING:
                Holder.update(holder, 0, 0, R.string.loading, null);
                return;
            case LAST:
                Holder.update(holder, 0, 8, R.string.goods_no_more, null);
                return;
            case FAILED:
                // Only this state passes retryClick. The other states pass null, which replaces
                // any listener left on the row from an earlier bind.
                Holder.update(holder, 0, 8, R.string.button_reload, this.retryClick);
                return;
            default:
                // Any other state, HIDE included, hides both the whole row and the spinner.
                Holder.update(holder, 8, 8, R.string.empty, null);
                return;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "9498ee5faedafa7af017f41a1924c701", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "9498ee5faedafa7af017f41a1924c701", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        } else if (this == obj) {
            return true;
        } else {
            if (obj == null || getClass() != obj.getClass() || !super.equals(obj)) {
                return false;
            }
            LoadingItem loadingItem = (LoadingItem) obj;
            return this.loadMoreState == loadingItem.loadMoreState;
        }
    }

    @Override
    public int hashCode() {
        // Multiplies the superclass hash by 31 and adds the state hash, using 0 for a null state,
        // to stay consistent with equals. For example, a super hash of 2 and a state hash of 5
        // give 67.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d47b602a7a41dbaeb68c02e17c97f527", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d47b602a7a41dbaeb68c02e17c97f527", new Class[0], Integer.TYPE)).intValue() : (this.loadMoreState != null ? this.loadMoreState.hashCode() : 0) + (super.hashCode() * 31);
    }

    public static class Holder extends BaseListHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        @BindView
        public ProgressBar progressBar;
        @BindView
        public TextView tvMore;

        public Holder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "813d7d75e73554b62bad2d02bc84c1e5", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "813d7d75e73554b62bad2d02bc84c1e5", new Class[0], Void.TYPE);
            }
        }

        /**
         * Applies one footer look: row visibility, spinner visibility, text from string resource
         * i3, and the click listener on the whole row.
         */
        private void updateViews(int i, int i2, int i3, View.OnClickListener onClickListener) {
            if (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2), new Integer(i3), onClickListener}, this, changeQuickRedirect, false, "2a9f2bec32603fb84ac089b0f92f832f", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, View.OnClickListener.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2), new Integer(i3), onClickListener}, this, changeQuickRedirect, false, "2a9f2bec32603fb84ac089b0f92f832f", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, View.OnClickListener.class}, Void.TYPE);
                return;
            }
            this.itemView.setVisibility(i);
            this.progressBar.setVisibility(i2);
            this.tvMore.setText(i3);
            this.itemView.setOnClickListener(onClickListener);
        }

        /**
         * Static wrapper used by a(Holder) that forwards all four values to updateViews on the
         * given holder.
         */
        public static void update(Holder holder, int i, int i2, int i3, View.OnClickListener onClickListener) {
            holder.updateViews(i, i2, i3, onClickListener);
        }
    }
}
