/*
 * Binds a header Holder to its view tree. The ivPick view becomes both a holder field and the
 * target of a click listener that calls the holder's clickPick, and tvTitle and vTagLayout are
 * filled through Utils.a. The clicked view is kept in pickView so that unbind can remove the
 * listener it installed. unbind clears the three holder fields, detaches that listener and drops
 * both references.
 */
package com.priratia.xgfe.android.kmall.view.shoppingcart.items;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.utils.widget.CartGoodsTagLayout;

public class CartPkgGroupHeaderItem$Holder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CartPkgGroupHeaderItem.Holder holder;
    private View pickView;

    public CartPkgGroupHeaderItem$Holder_ViewBinding(CartPkgGroupHeaderItem.Holder holder, View source) {
        if (PatchProxy.isSupport(new Object[]{holder, source}, this, changeQuickRedirect, false, "d047f95b1d24671d066df22de661056a", 4611686018427387904L, new Class[]{CartPkgGroupHeaderItem.Holder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, source}, this, changeQuickRedirect, false, "d047f95b1d24671d066df22de661056a", new Class[]{CartPkgGroupHeaderItem.Holder.class, View.class}, Void.TYPE);
            return;
        }
        this.holder = holder;
        View view;
        // The single view returned here feeds both the ivPick field (through Utils.b) and the
        // click listener below.
        view = Utils.a(source, R.id.ivPick, "field 'ivPick' and method 'clickPick'");
        holder.ivPick = Utils.b(view, R.id.ivPick, "field 'ivPick'", ImageView.class);
        pickView = view;
        // DebouncingOnClickListener is ButterKnife's listener that ignores clicks arriving too
        // soon after one it has already handled. doClick runs for each click that gets through.
        pickView.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View clickedView) {
                if (PatchProxy.isSupport(new Object[]{clickedView}, this, changeQuickRedirect, false, "ee605d388bfe085783a9df5a9f409723", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{clickedView}, this, changeQuickRedirect, false, "ee605d388bfe085783a9df5a9f409723", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // The call goes to the holder passed into the constructor, not to the field, which
                // unbind sets to null.
                holder.clickPick();
            }
        });
        holder.tvTitle = Utils.a(source, R.id.title, "field 'tvTitle'", TextView.class);
        holder.vTagLayout = Utils.a(source, R.id.tagLayout, "field 'vTagLayout'", CartGoodsTagLayout.class);
    }

    @Override
    public void unbind() {
        CartPkgGroupHeaderItem.Holder holder = this.holder;
        this.holder = null;
        holder.ivPick = null;
        holder.tvTitle = null;
        holder.vTagLayout = null;
        // The listener is detached before pickView is dropped, because pickView is the only
        // reference this class keeps to the clicked view.
        pickView.setOnClickListener(null);
        pickView = null;
    }
}
