/*
 * Fills the eight @BindView fields of BaseHomeFeedSecLayout with views found by id under a source
 * view and nulls them on unbind, in the form ButterKnife uses for that layout. Both constructors
 * first let PatchProxy take over through changeQuickRedirect.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class BaseHomeFeedSecLayout_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    @UiThread
    public BaseHomeFeedSecLayout_ViewBinding(BaseHomeFeedSecLayout target) {
        // The view serves as its own source; since this(...) must come first, the patch check here
        // follows the binding.
        this(target, target);
        Object[] objArr = {target};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1f2c91715ecf1056d1d5ee35544e7a07", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1f2c91715ecf1056d1d5ee35544e7a07");
            return;
        }
    }

    @UiThread
    public BaseHomeFeedSecLayout_ViewBinding(BaseHomeFeedSecLayout target, View source) {
        Object[] objArr = {target, source};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "410782004a0a282f61751e591d2d0044", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "410782004a0a282f61751e591d2d0044");
            return;
        }
        // Set before the lookups so unbind can undo them; an early patch return leaves it null and
        // makes unbind a no-op.
        this.target = target;

        // topBgView is a plain View, so no cast is needed; the other seven are found and cast to
        // their declared types, and a missing id or a wrong type throws with the quoted field
        // name.
        target.topBgView = Utils.findRequiredView(source, R.id.view_top_bg, "field 'topBgView'");
        target.secKillTitleIV = Utils.findRequiredViewAsType(source, R.id.iv_sec_kill_title, "field 'secKillTitleIV'", DPImageView.class);
        target.countDownLY = Utils.findRequiredViewAsType(source, R.id.ly_count_down, "field 'countDownLY'", LinearLayout.class);
        target.secKillTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_sec_title, "field 'secKillTitleTV'", TextView.class);
        target.countDownTV = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'countDownTV'", TextView.class);
        target.goodsContainerLY = Utils.findRequiredViewAsType(source, R.id.ly_goods_container, "field 'goodsContainerLY'", LinearLayout.class);
        target.layoutGoodsItem = Utils.findRequiredViewAsType(source, R.id.layout_goods_item, "field 'layoutGoodsItem'", FeedSecKillAutoScrollGoodsItem.class);
        target.clickAreaRL = Utils.findRequiredViewAsType(source, R.id.rl_click_area, "field 'clickAreaRL'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // target is cleared first, so a repeated unbind stops at the null check; each field set in
        // the constructor is nulled here.
        BaseHomeFeedSecLayout baseHomeFeedSecLayout = this.target;
        if (baseHomeFeedSecLayout != null) {
            this.target = null;
            baseHomeFeedSecLayout.topBgView = null;
            baseHomeFeedSecLayout.secKillTitleIV = null;
            baseHomeFeedSecLayout.countDownLY = null;
            baseHomeFeedSecLayout.secKillTitleTV = null;
            baseHomeFeedSecLayout.countDownTV = null;
            baseHomeFeedSecLayout.goodsContainerLY = null;
            baseHomeFeedSecLayout.layoutGoodsItem = null;
            baseHomeFeedSecLayout.clickAreaRL = null;
        }
    }

    public BaseHomeFeedSecLayout target;
}
