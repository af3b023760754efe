/*
 * Generated binding that wires the live-video card's six annotated fields to views found under a
 * source view, and clears them again on unbind. The two-argument constructor does all the work;
 * the one-argument form searches within the card itself. The target reference doubles as the bound
 * state: it is non-null after construction and null after unbind.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class HomeFeedLiveVideoCardLayout_ViewBinding implements Unbinder {

    public static ChangeQuickRedirect changeQuickRedirect;
    public HomeFeedLiveVideoCardLayout target;

    @UiThread
    public HomeFeedLiveVideoCardLayout_ViewBinding(HomeFeedLiveVideoCardLayout target) {
        this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "fc9911611a7fcfbd4d4971a2b579fd88", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "fc9911611a7fcfbd4d4971a2b579fd88");
            return;
        }
    }

    @UiThread
    public HomeFeedLiveVideoCardLayout_ViewBinding(HomeFeedLiveVideoCardLayout target, View source) {
        // PatchProxy.isSupport checks whether a runtime patch is registered through
        // changeQuickRedirect. If one is, accessDispatch runs the patch in place of this body, and
        // the constructor returns without binding anything.
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "2c804e12cfa6499483e73f24d26c860f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "2c804e12cfa6499483e73f24d26c860f");
            return;
        }
        this.target = target;

        // Each lookup throws if the id is absent under source or the found view is not of the
        // requested class, naming the quoted field in the message. A layout missing any of these
        // ids therefore fails at bind time rather than later through a null field.
        target.group = Utils.findRequiredViewAsType(source, R.id.group_title, "field 'group'", Group.class);
        target.imgTitle = Utils.findRequiredViewAsType(source, R.id.image_title, "field 'imgTitle'", DPImageView.class);
        target.tvActionBtn = Utils.findRequiredViewAsType(source, R.id.tvActionBtn, "field 'tvActionBtn'", TextView.class);
        target.feedTodayRealShotItem1 = Utils.findRequiredViewAsType(source, R.id.feedTodayRealShotItem1, "field 'feedTodayRealShotItem1'",
                FeedLiveVideoCardItem.class);
        target.feedTodayRealShotItem2 = Utils.findRequiredViewAsType(source, R.id.feedTodayRealShotItem2, "field 'feedTodayRealShotItem2'",
                FeedLiveVideoCardItem.class);
        target.clLiveRoot = Utils.findRequiredViewAsType(source, R.id.cl_live_root, "field 'clLiveRoot'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        HomeFeedLiveVideoCardLayout target = this.target;
        // Guards against a second unbind. The target is captured in a local first, so this.target
        // can be cleared before the fields are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.group = null;
        target.imgTitle = null;
        target.tvActionBtn = null;
        target.feedTodayRealShotItem1 = null;
        target.feedTodayRealShotItem2 = null;
        target.clLiveRoot = null;
    }
}
