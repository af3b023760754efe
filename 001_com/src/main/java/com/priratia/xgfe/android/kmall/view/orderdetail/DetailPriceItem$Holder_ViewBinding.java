/*
 * Binds the four views of a DetailPriceItem holder from its layout and sends debounced taps on the
 * icon to the holder's onItemIconClick. The constructor fills the holder's fields and attaches the
 * listener, and unbind later clears them. Unbind may run only once per binding, because the first
 * call clears target and any later call throws.
 */
package com.priratia.xgfe.android.kmall.view.orderdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.RmbView;

public class DetailPriceItem$Holder_ViewBinding implements Unbinder {
    private DetailPriceItem.Holder target;

    /**
     * The icon view is kept here so that unbind can detach the click listener that the constructor
     * attached.
     */
    private View iconView;

    public DetailPriceItem$Holder_ViewBinding(final DetailPriceItem.Holder target, View source) {
        this.target = target;

        target.vTopSpace = Utils.findRequiredViewAsType(source, R.id.top_space, "field 'vTopSpace'", Space.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'tvTitle'", TextView.class);
        // The icon is looked up once as a plain View, so the same reference fills ivIcon and also
        // receives the listener.
        View view = Utils.findRequiredView(source, R.id.iv_item_icon, "field 'ivIcon' and method 'onItemIconClick'");
        target.ivIcon = Utils.castView(view, R.id.iv_item_icon, "field 'ivIcon'", ImageView.class);
        iconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onItemIconClick();
            }
        });
        target.vRmbView = Utils.findRequiredViewAsType(source, R.id.rmb_view, "field 'vRmbView'", RmbView.class);
    }

    @Override
    public void unbind() {
        DetailPriceItem.Holder target = this.target;
        // A null target means unbind already ran, so a repeated call fails instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vTopSpace = null;
        target.tvTitle = null;
        target.ivIcon = null;
        target.vRmbView = null;

        // Removing the listener drops the anonymous listener, which still holds the holder through
        // the captured target.
        iconView.setOnClickListener(null);
        iconView = null;
    }
}
