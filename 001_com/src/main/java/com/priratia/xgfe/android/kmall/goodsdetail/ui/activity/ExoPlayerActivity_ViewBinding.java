/*
 * Assigns and clears the six view fields of ExoPlayerActivity. The one-argument constructor binds
 * against the activity's window decor view, and the two-argument constructor does the lookups
 * under any given root view. unbind sets the same six fields back to null and drops the reference
 * to the activity.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.cplayer.MallVideoController;
import com.priratia.xgfe.android.kmall.R;

public class ExoPlayerActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ExoPlayerActivity target;

    public ExoPlayerActivity_ViewBinding(ExoPlayerActivity target) {
        // Java requires this delegation first, so the lookups under the decor view have already
        // run before the patch check below.
        this(target, target.getWindow().getDecorView());
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "f3ed07be5b88781d5ca0f71741607e1b", 4611686018427387904L, new Class[]{ExoPlayerActivity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "f3ed07be5b88781d5ca0f71741607e1b", new Class[]{ExoPlayerActivity.class}, Void.TYPE);
        }
    }

    public ExoPlayerActivity_ViewBinding(ExoPlayerActivity target, View source) {
        // When a patch handles this call, target stays null and a later unbind throws.
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "a0677571d540c7cdd9bf2fdeb336de73", 4611686018427387904L, new Class[]{ExoPlayerActivity.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "a0677571d540c7cdd9bf2fdeb336de73", new Class[]{ExoPlayerActivity.class, View.class}, Void.TYPE);
            return;
        }
        this.target = target;

        // Required lookups throw IllegalStateException if an id is absent; frameLayout comes from
        // R.id.video_play_content and mediaController from R.id.mallVideoController.
        target.frameLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.video_play_content, "field 'frameLayout'", FrameLayout.class);
        // The replay, loading and close views are untyped lookups with no cast.
        target.mVideoReplayLayout = butterknife.internal.Utils.findRequiredView(source, R.id.play_repeat_layout, "field 'mVideoReplayLayout'");
        target.mVideoReplayView = butterknife.internal.Utils.findRequiredView(source, R.id.play_repeat, "field 'mVideoReplayView'");
        target.mVideoLoadingView = butterknife.internal.Utils.findRequiredView(source, R.id.video_loading, "field 'mVideoLoadingView'");
        target.btnExoPlayerClose = butterknife.internal.Utils.findRequiredView(source, R.id.btnExoPlayerClose, "field 'btnExoPlayerClose'");
        target.mediaController = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mallVideoController, "field 'mediaController'", MallVideoController.class);
    }

    @Override
    public void unbind() {
        ExoPlayerActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity must not touch these views until they are bound again.
        target.frameLayout = null;
        target.mVideoReplayLayout = null;
        target.mVideoReplayView = null;
        target.mVideoLoadingView = null;
        target.btnExoPlayerClose = null;
        target.mediaController = null;

    }
}
