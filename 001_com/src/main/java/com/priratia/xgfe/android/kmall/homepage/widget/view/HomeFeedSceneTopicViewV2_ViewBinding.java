/*
 * ButterKnife view binding that extends the base scene-topic binding: the base constructor binds
 * the inherited fields first, this class then binds the card background into target.cardLY, and
 * unbind releases that field before handing off to the base unbind. Each constructor opens with a
 * Robust PatchProxy check that can route the call to a replacement implementation.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class HomeFeedSceneTopicViewV2_ViewBinding extends BaseHomeFeedSceneTopicView_ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    public HomeFeedSceneTopicViewV2 target;

    @UiThread
    public HomeFeedSceneTopicViewV2_ViewBinding(HomeFeedSceneTopicViewV2 target) {
        // The view itself serves as the root searched for its child views.
        this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "a870b39bf08ad855e6df12695cf3cb8a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "a870b39bf08ad855e6df12695cf3cb8a");
        }
    }

    @UiThread
    public HomeFeedSceneTopicViewV2_ViewBinding(HomeFeedSceneTopicViewV2 target, View source) {
        super(target, source);
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "b6f5b0bf78ce9bf07179f0a7027a332e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "b6f5b0bf78ce9bf07179f0a7027a332e");
            return;
        }
        this.target = target;
        // findRequiredViewAsType throws if ly_card_bg is absent under source or is not a
        // LinearLayout, so the layout must contain it.
        target.cardLY = Utils.findRequiredViewAsType(source, R.id.ly_card_bg, "field 'cardLY'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HomeFeedSceneTopicViewV2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind hit the check above and throw.
        this.target = null;
        target.cardLY = null;
        // The base unbind runs last, after this subclass's own field is released.
        super.unbind();
    }
}
