/*
 * Binds the after-sale application screen's views into fields of ApplyForAfterSalesActivity. The
 * one-argument constructor uses the activity window's decor view as the root and delegates to the
 * two-argument one. That constructor looks up each id under the root and assigns the view to the
 * matching activity field. Each method first asks PatchProxy whether a replacement is registered
 * and, if so, dispatches to it instead; unbind only drops the reference to the activity.
 */
package com.priratia.xgfe.android.kmall.aftersale.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.aftersale.widget.AfterSaleGoodsLayout;
import com.priratia.xgfe.android.kmall.aftersale.widget.AfterSalePhoneNumLayout;
import com.priratia.xgfe.android.kmall.aftersale.widget.AfterSaleTipsView;
import com.priratia.xgfe.android.kmall.aftersale.widget.credentials.AfterSaleCredentialsLayout;
import com.priratia.xgfe.android.kmall.aftersale.widget.date.AfterSaleReturnDateLayout;
import com.priratia.xgfe.android.kmall.aftersale.widget.lossratio.AfterSaleLossRatioLayout;
import com.priratia.xgfe.android.kmall.aftersale.widget.reason.AfterSaleReasonLayout;
import com.priratia.xgfe.android.kmall.aftersale.widget.voice.AfterSaleTextInputLayout;
import com.priratia.xgfe.android.kmall.commonwidget.KMallLoadingView;

public class ApplyForAfterSalesActivity_ViewBinding implements Unbinder {
    /**
     * Consulted by every PatchProxy check in this class to decide whether a call is dispatched
     * elsewhere instead of running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only when the two-argument constructor runs its own body; unbind resets it to null.
     */
    public ApplyForAfterSalesActivity target;

    @UiThread
    public ApplyForAfterSalesActivity_ViewBinding(ApplyForAfterSalesActivity target) {
        // The delegated constructor runs before the patch check below, so the views are already
        // bound, or the replacement has run, when the check happens; nothing follows the dispatch
        // here, so it needs no early return.
        this(target, target.getWindow().getDecorView());
        Object[] objArr = {target};
        ChangeQuickRedirect changeQuickRedirect = ApplyForAfterSalesActivity_ViewBinding.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8902c1f8cb807b29a95e99a14452dfb5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8902c1f8cb807b29a95e99a14452dfb5");
        }
    }

    @UiThread
    public ApplyForAfterSalesActivity_ViewBinding(ApplyForAfterSalesActivity target, View source) {
        Object[] objArr = {target, source};
        ChangeQuickRedirect changeQuickRedirect = ApplyForAfterSalesActivity_ViewBinding.changeQuickRedirect;
        // When a replacement is registered it receives both arguments and the method returns
        // before any field is assigned, leaving target null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1859f230c12d4b52d1d54e23852a552b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1859f230c12d4b52d1d54e23852a552b");
            return;
        }
        this.target = target;
        // findRequiredView throws if the id is absent under source, with the quoted field
        // description in the message; findRequiredViewAsType also casts to the given class, so a
        // view of another type fails here rather than at first use.
        target.vBack = Utils.findRequiredView(source, R.id.back, "field 'vBack'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
        target.vTipsView = Utils.findRequiredViewAsType(source, R.id.vTipsView, "field 'vTipsView'", AfterSaleTipsView.class);
        target.vLoadingView = Utils.findRequiredViewAsType(source, R.id.vLoadingView, "field 'vLoadingView'", KMallLoadingView.class);
        target.vScrollView = Utils.findRequiredViewAsType(source, R.id.vScrollView, "field 'vScrollView'", ScrollView.class);
        target.vGoodsLayout = Utils.findRequiredViewAsType(source, R.id.vGoodsLayout, "field 'vGoodsLayout'", AfterSaleGoodsLayout.class);
        target.vReasonLayout = Utils.findRequiredViewAsType(source, R.id.vReasonLayout, "field 'vReasonLayout'", AfterSaleReasonLayout.class);
        target.vReturnDateLayout = Utils.findRequiredViewAsType(source, R.id.vReturnDateLayout, "field 'vReturnDateLayout'", AfterSaleReturnDateLayout.class);
        target.vLossRatioLayout = Utils.findRequiredViewAsType(source, R.id.vLossRatioLayout, "field 'vLossRatioLayout'", AfterSaleLossRatioLayout.class);
        target.vCredentialsLayout = Utils.findRequiredViewAsType(source, R.id.vCredentialsLayout, "field 'vCredentialsLayout'", AfterSaleCredentialsLayout.class);
        target.vTextInputLayout = Utils.findRequiredViewAsType(source, R.id.vTextInputLayout, "field 'vTextInputLayout'", AfterSaleTextInputLayout.class);
        target.vPhoneNumLayout = Utils.findRequiredViewAsType(source, R.id.vPhoneNumLayout, "field 'vPhoneNumLayout'", AfterSalePhoneNumLayout.class);
        target.vSubmit = Utils.findRequiredView(source, R.id.vSubmit, "field 'vSubmit'");
    }

    @Override
    public void unbind() {
        // A second call, or a call after the replacement path skipped the assignment, finds target
        // null and does nothing; the activity fields assigned above keep their views.
        if (this.target == null) {
            return;
        }
        this.target = null;
    }
}
