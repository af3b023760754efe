/*
 * Fills the layout's annotated fields: views are looked up by id under source, and strings are
 * read from source's context resources. The required lookups fail at once if a view is missing or
 * has the wrong type. unbind only drops the target reference.
 */
package com.priratia.xgfe.android.kmall.aftersale.widget.credentials;

import butterknife.internal.Utils;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.priratia.xgfe.android.kmall.R;

public class AfterSaleCredentialsLayout_ViewBinding implements Unbinder {
    public AfterSaleCredentialsLayout target;

    @UiThread
    public AfterSaleCredentialsLayout_ViewBinding(AfterSaleCredentialsLayout target) {
        this(target, target);
    }

    @UiThread
    public AfterSaleCredentialsLayout_ViewBinding(AfterSaleCredentialsLayout target, View source) {
        this.target = target;
        target.tvUploadDeclare = Utils.findRequiredView(source, R.id.tvUploadDeclare, "field 'tvUploadDeclare'");
        target.vExampleLayout = Utils.findRequiredViewAsType(source, R.id.vExampleLayout, "field 'vExampleLayout'", AfterSalePictureGroup.class);
        target.vUploadLayout = Utils.findRequiredViewAsType(source, R.id.vUploadLayout, "field 'vUploadLayout'", AfterSalePictureGroup.class);
        target.tvTitleGuide = Utils.findRequiredViewAsType(source, R.id.tvTitleGuide, "field 'tvTitleGuide'", TextView.class);
        // Both strings are read once, at bind time. They act as fallbacks when the server's guide
        // or check message is empty.
        Resources r = source.getContext().getResources();
        target.uploadCheckMsg = r.getString(R.string.upload_check);
        target.defaultGuideStr = r.getString(R.string.upload_title_guide);
    }

    @Override
    public void unbind() {
        // A second unbind returns early, because target is already null.
        if (this.target == null) {
            return;
        }
        this.target = null;
    }
}
