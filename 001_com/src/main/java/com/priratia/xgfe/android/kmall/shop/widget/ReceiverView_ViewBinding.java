/*
 * Binds the eight child views of a receiver row to the public fields of ReceiverView, and nulls
 * them again on unbind. The one-argument constructor uses the view itself as the search root,
 * because the row's layout is inflated directly into it. unbind may run once per binding, since a
 * second call finds target null and throws.
 */
package com.priratia.xgfe.android.kmall.shop.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class ReceiverView_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ReceiverView target;

    @UiThread
    public ReceiverView_ViewBinding(ReceiverView receiverView) {
        // The view is both the target and the root to search, and Java makes this delegating call
        // run before the patch check below.
        this(receiverView, receiverView);
        Object[] objArr = {receiverView};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6c74f32d210096129a939f8a4b2181f6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6c74f32d210096129a939f8a4b2181f6");
            return;
        }
    }

    @UiThread
    public ReceiverView_ViewBinding(ReceiverView receiverView, View view) {
        Object[] objArr = {receiverView, view};
        // When PatchProxy reports a replacement for this constructor, the call is forwarded and
        // none of the eight fields is bound.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "471865cf7ccac1710528adb192ae0fc4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "471865cf7ccac1710528adb192ae0fc4");
            return;
        }
        this.target = receiverView;
        // Each lookup fails, naming the field, if its id is missing from the inflated layout, and
        // casts the found view to ImageView or TextView.
        receiverView.ivSelect = Utils.findRequiredViewAsType(view, R.id.iv_select, "field 'ivSelect'", ImageView.class);
        receiverView.tvShopName = Utils.findRequiredViewAsType(view, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        receiverView.tvTips = Utils.findRequiredViewAsType(view, R.id.tv_tips, "field 'tvTips'", TextView.class);
        receiverView.tvAddress = Utils.findRequiredViewAsType(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
        receiverView.tvRecipientName = Utils.findRequiredViewAsType(view, R.id.tv_recipient_name, "field 'tvRecipientName'", TextView.class);
        receiverView.tvRecipientTel = Utils.findRequiredViewAsType(view, R.id.tv_recipient_tel, "field 'tvRecipientTel'", TextView.class);
        receiverView.ivEditContact = Utils.findRequiredViewAsType(view, R.id.iv_edit_contact, "field 'ivEditContact'", ImageView.class);
        receiverView.ivEye = Utils.findRequiredViewAsType(view, R.id.iv_eye, "field 'ivEye'", ImageView.class);
    }

    @Override
    public void unbind() {
        ReceiverView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a second unbind throws instead of passing silently; the
        // nulled fields must not be used until the view is bound again.
        this.target = null;
        target.ivSelect = null;
        target.tvShopName = null;
        target.tvTips = null;
        target.tvAddress = null;
        target.tvRecipientName = null;
        target.tvRecipientTel = null;
        target.ivEditContact = null;
        target.ivEye = null;
    }
}
