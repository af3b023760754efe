package com.priratia.xgfe.android.kmall.order.widget.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public final class DeliveryHeaderTabView_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public DeliveryHeaderTabView target;

    /**
     * Binds the title, icon and indicator of one header tab.
     */
    @UiThread
    public DeliveryHeaderTabView_ViewBinding(DeliveryHeaderTabView deliveryHeaderTabView) {
        // The tab is its own lookup root, so the ids must be among its descendants.
        this(deliveryHeaderTabView, deliveryHeaderTabView);
        // The two-argument constructor has already bound the fields before this check runs.
        Object[] objArr = {deliveryHeaderTabView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fe7ce1573ba29e31f6b3532f451f0570", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fe7ce1573ba29e31f6b3532f451f0570");
        }
    }

    @UiThread
    public DeliveryHeaderTabView_ViewBinding(DeliveryHeaderTabView target2, View source) {
        Object[] objArr = {target2, source};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a redirect is registered, the call goes to it and the lookups below are skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "07afca5a491afba852a55e9e925cf453", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "07afca5a491afba852a55e9e925cf453");
            return;
        }
        this.target = target2;
        target2.tvTitle = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target2.imgIcon = (ImageView) Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
        // The indicator is bound as a plain View with no cast, because only its visibility is
        // changed.
        target2.vIndicator = Utils.findRequiredViewAsType(source, R.id.v_indicator, "field 'vIndicator'", View.class);
    }

    @Override
    public void unbind() {
        if (this.target == null) {
            return;
        }
        this.target = null;
    }
}
