/*
 * Fills the @BindView fields of BaseHomeFeedSceneTopicView with views found by id under a source
 * view, and clears them again on unbind, in the form ButterKnife uses for that view. The
 * one-argument constructor binds against the view itself. Each constructor first lets PatchProxy
 * take over through changeQuickRedirect.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class BaseHomeFeedSceneTopicView_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    @UiThread
    public BaseHomeFeedSceneTopicView_ViewBinding(BaseHomeFeedSceneTopicView target) {
        // this(...) has to be the first statement, so the patch check below runs only after the
        // binding has already happened.
        this(target, target);
        Object[] objArr = {target};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "50f40dc3f9d7b2980e3822e6c0cc5372", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "50f40dc3f9d7b2980e3822e6c0cc5372");
            return;
        }
    }

    @UiThread
    public BaseHomeFeedSceneTopicView_ViewBinding(BaseHomeFeedSceneTopicView target, View source) {
        Object[] objArr = {target, source};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "521697308610370df7929ee0c81d50ef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "521697308610370df7929ee0c81d50ef");
            return;
        }
        // target is stored before the lookups so unbind can clear them; if the patch check above
        // returns early, target stays null and unbind does nothing.
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from source or the view has another
        // type, and the quoted field name goes into that error message.
        target.activityTagTV = Utils.findRequiredViewAsType(source, R.id.tv_activity_tag, "field 'activityTagTV'", TextView.class);
        target.goodsLayout = Utils.findRequiredViewAsType(source, R.id.scene_topic_goods_layout, "field 'goodsLayout'", HomeSceneTopicGoodsLayout.class);
        target.mainTitleLY = Utils.findRequiredViewAsType(source, R.id.ly_main_title, "field 'mainTitleLY'", LinearLayout.class);
        target.mainTitleIV = Utils.findRequiredViewAsType(source, R.id.iv_main_title, "field 'mainTitleIV'", ImageView.class);
        target.mainTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'mainTitleTV'", TextView.class);
        target.subTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'subTitleTV'", TextView.class);
        target.seeMoreTV = Utils.findRequiredViewAsType(source, R.id.tv_see_more, "field 'seeMoreTV'", TextView.class);
    }

    @Override
    public void unbind() {
        // A local copy lets target be nulled first; a second unbind finds null and returns, and
        // the view references are released.
        BaseHomeFeedSceneTopicView baseHomeFeedSceneTopicView = this.target;
        if (baseHomeFeedSceneTopicView != null) {
            this.target = null;
            baseHomeFeedSceneTopicView.activityTagTV = null;
            baseHomeFeedSceneTopicView.goodsLayout = null;
            baseHomeFeedSceneTopicView.mainTitleLY = null;
            baseHomeFeedSceneTopicView.mainTitleIV = null;
            baseHomeFeedSceneTopicView.mainTitleTV = null;
            baseHomeFeedSceneTopicView.subTitleTV = null;
            baseHomeFeedSceneTopicView.seeMoreTV = null;
        }
    }

    public BaseHomeFeedSceneTopicView target;
}
