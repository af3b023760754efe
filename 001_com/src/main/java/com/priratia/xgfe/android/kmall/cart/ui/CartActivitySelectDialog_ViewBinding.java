/*
 * Binds CartActivitySelectDialog's views: the constructor looks up recycler_view into the dialog's
 * recyclerView field and hooks the iv_close view to onCloseClicked. The binder holds the dialog
 * and the close view until unbind, which releases both so the close listener no longer reaches the
 * dialog.
 */
package com.priratia.xgfe.android.kmall.cart.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class CartActivitySelectDialog_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect patchRedirect;
    private CartActivitySelectDialog target;

    private View closeView;

    public CartActivitySelectDialog_ViewBinding(final CartActivitySelectDialog target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, patchRedirect, false, "9a17797249174204969c263c7198801c", 4611686018427387904L, new Class[]{CartActivitySelectDialog.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, patchRedirect, false, "9a17797249174204969c263c7198801c", new Class[]{CartActivitySelectDialog.class, View.class}, Void.TYPE);
            return;
        }
        this.target = target;
        // findRequiredViewAsType fails with the quoted description when the layout lacks the id or
        // the view is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onCloseClicked'");
        closeView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap calls onCloseClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "9572b7db44072d6ab22806c1ac9f22b5", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "9572b7db44072d6ab22806c1ac9f22b5", new Class[]{View.class}, Void.TYPE);
                } else {
                    target.onCloseClicked();
                }
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind finds target null and returns, so clearing twice does nothing more.
        if (target == null) {
            return;
        }
        target.recyclerView = null;
        target = null;
        // The listener captured the dialog through the constructor parameter, so nulling the field
        // alone would not release it; clearing the listener does.
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
