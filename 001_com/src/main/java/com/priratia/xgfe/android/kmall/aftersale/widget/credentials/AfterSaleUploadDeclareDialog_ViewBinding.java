/*
 * Binds the dialog's two TextView fields to views found by id in a source view, and drops the
 * dialog reference on unbind. The one-argument constructor uses the dialog window's decor view as
 * the source and hands off to the two-argument constructor, which does the lookups.
 */
package com.priratia.xgfe.android.kmall.aftersale.widget.credentials;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

/**
 * 功能描述： 上传申报弹窗的视图绑定
 */
public class AfterSaleUploadDeclareDialog_ViewBinding implements Unbinder {
    public AfterSaleUploadDeclareDialog target;
    public static ChangeQuickRedirect changeQuickRedirect;

    @UiThread
    public AfterSaleUploadDeclareDialog_ViewBinding(AfterSaleUploadDeclareDialog target) {
        // Java requires the delegating call to come first, so this constructor's patch check runs
        // only after the two-argument constructor has finished its lookups.
        this(target, target.getWindow().getDecorView());
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "d15a192bd5a137c42b14ff6ff71de326", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "d15a192bd5a137c42b14ff6ff71de326");
        }
    }

    @UiThread
    public AfterSaleUploadDeclareDialog_ViewBinding(AfterSaleUploadDeclareDialog target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "48fae8080985c99be8edd6defa673f00", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "48fae8080985c99be8edd6defa673f00");
        } else {
            this.target = target;

            // Each lookup throws if the id is absent or the view is not a TextView; the quoted
            // field name goes into that error message.
            target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
            target.tvKnown = Utils.findRequiredViewAsType(source, R.id.tvKnown, "field 'tvKnown'", TextView.class);
        }
    }

    @Override
    public void unbind() {
        // Calling unbind after the first time does nothing, because target is already null.
        if (this.target == null) {
            return;
        }
        this.target = null;
    }
}
