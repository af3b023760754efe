/*
 * Connects the five child views of a NewFeedMarketplaceLayout to its fields and later disconnects
 * them. The two-argument constructor looks up each child under the source view by resource id and
 * stores it, cast to the field's type, into the target. unbind nulls the same fields and the
 * stored target, and may run only once per binding.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.AutoScrollRecyclerView;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;

public class NewFeedMarketplaceLayout_ViewBinding implements Unbinder {
    /**
     * Shared by every instance. When PatchProxy.isSupport accepts a method's arguments, that call
     * goes to PatchProxy.accessDispatch and the rest of the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Non-null from construction until unbind, which treats null here as a sign of a second call.
     */
    public NewFeedMarketplaceLayout target;

    @UiThread
    public NewFeedMarketplaceLayout_ViewBinding(NewFeedMarketplaceLayout target) {
        // Uses the layout itself as the source for the lookups. Because this call must come first,
        // all fields are already bound before the redirect check below runs, so that check cannot
        // skip the binding.
        this(target, target);
        Object[] objArr = {target};
        ChangeQuickRedirect changeQuickRedirect = NewFeedMarketplaceLayout_ViewBinding.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "dedb7276319817fae316993299264fd9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "dedb7276319817fae316993299264fd9");
            return;
        }
    }

    @UiThread
    public NewFeedMarketplaceLayout_ViewBinding(NewFeedMarketplaceLayout target, View source) {
        Object[] objArr = {target, source};
        ChangeQuickRedirect changeQuickRedirect = NewFeedMarketplaceLayout_ViewBinding.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "66bedfeb5271e6a40b3fa312543223e2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "66bedfeb5271e6a40b3fa312543223e2");
            return;
        }
        this.target = target;
        // Each lookup throws IllegalStateException, with the quoted field description in its
        // message, if the id is absent under source or the view is not of the given class. A
        // layout lacking any of these ids therefore fails at construction.
        target.headerAreaRL = Utils.findRequiredViewAsType(source, R.id.rl_header_area, "field 'headerAreaRL'", RelativeLayout.class);
        target.titleIV = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'titleIV'", DPImageView.class);
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", FontScaleTextView.class);
        target.actionTV = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'actionTV'", FontScaleTextView.class);
        target.goodsListRV = Utils.findRequiredViewAsType(source, R.id.rv_goods_list, "field 'goodsListRV'", AutoScrollRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewFeedMarketplaceLayout target = this.target;
        if (target != null) {
            // The target is cleared before the fields, so any later call falls through to the
            // exception below.
            this.target = null;
            target.headerAreaRL = null;
            target.titleIV = null;
            target.titleTV = null;
            target.actionTV = null;
            target.goodsListRV = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
