/*
 * Binds the fields of HomeTwoFeedSecLayout to views found by id under a source view, and clears
 * them again on unbind. Construction looks up every field in order, and each lookup fails if its
 * id is missing or the found view has the wrong type. Unbind nulls the same fields once and
 * refuses a second call.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class HomeTwoFeedSecLayout_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held until unbind and null afterwards, which is how a repeated unbind is detected.
     */
    public HomeTwoFeedSecLayout target;

    @UiThread
    public HomeTwoFeedSecLayout_ViewBinding(HomeTwoFeedSecLayout target) {
        // Uses the layout itself as the view to search, so its ids must sit inside its own
        // hierarchy. This delegation runs before the patch check below.
        this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "f0c3db7c6e71877b43015b6728f20dbb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "f0c3db7c6e71877b43015b6728f20dbb");
            return;
        }
    }

    @UiThread
    public HomeTwoFeedSecLayout_ViewBinding(HomeTwoFeedSecLayout target, View source) {
        // When a patch is registered on changeQuickRedirect, the call is dispatched to it and none
        // of the lookups below run, which leaves the fields unset.
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "16e776438051221d78513ebc41bb0a51", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "16e776438051221d78513ebc41bb0a51");
            return;
        }
        this.target = target;

        // This lookup alone keeps a plain View; the rest are cast to the declared field type.
        target.vTopBg = Utils.findRequiredView(source, R.id.vTopBg, "field 'vTopBg'");

        target.ivSecKillTitle = Utils.findRequiredViewAsType(source, R.id.iv_sec_kill_title, "field 'ivSecKillTitle'", ImageView.class);

        target.llCountDown = Utils.findRequiredViewAsType(source, R.id.ll_count_down, "field 'llCountDown'", ViewGroup.class);

        target.tvSecTitle = Utils.findRequiredViewAsType(source, R.id.tv_sec_title, "field 'tvSecTitle'", TextView.class);

        target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);

        target.goodsContainer = Utils.findRequiredViewAsType(source, R.id.goodsContainer, "field 'goodsContainer'", LinearLayout.class);

        target.firstGoods = Utils.findRequiredViewAsType(source, R.id.firstGoods, "field 'firstGoods'", FeedSecKillGoodsItem.class);

        target.secondGoods = Utils.findRequiredViewAsType(source, R.id.secGoods, "field 'secondGoods'", FeedSecKillGoodsItem.class);

        target.rlTitleClick = Utils.findRequiredViewAsType(source, R.id.titleClickArea, "field 'rlTitleClick'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeTwoFeedSecLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields so that the guard above trips on any later
        // call.
        this.target = null;

        target.vTopBg = null;

        target.ivSecKillTitle = null;

        target.llCountDown = null;

        target.tvSecTitle = null;

        target.tvCountDown = null;

        target.goodsContainer = null;

        target.firstGoods = null;

        target.secondGoods = null;

        target.rlTitleClick = null;

    }
}
