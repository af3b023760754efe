/*
 * Implements ButterKnife's Unbinder for ExoPlayerActivity: it finds the video content frame, the
 * replay layout and button, the loading view, the close button and the MallVideoController by id,
 * and assigns them to the activity's fields. unbind nulls all six fields and refuses to run twice.
 * Binding must happen after the activity's content view is set, or the required lookups fail.
 */
package com.priratia.xgfe.android.kmall.view.detail;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.cplayer.MallVideoController;
import com.priratia.xgfe.android.kmall.R;

public class ExoPlayerActivity_ViewBinding implements Unbinder {
    private ExoPlayerActivity target;

    public ExoPlayerActivity_ViewBinding(ExoPlayerActivity target) {
        // For an activity the search root is the window's decor view, so ids anywhere in the
        // window are found.
        this(target, target.getWindow().getDecorView());
    }

    public ExoPlayerActivity_ViewBinding(ExoPlayerActivity target, View source) {
        this.target = target;

        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.video_play_content, "field 'frameLayout'", FrameLayout.class);
        target.mVideoReplayLayout = Utils.findRequiredView(source, R.id.play_repeat_layout, "field 'mVideoReplayLayout'");
        target.mVideoReplayView = Utils.findRequiredView(source, R.id.play_repeat, "field 'mVideoReplayView'");
        target.mVideoLoadingView = Utils.findRequiredView(source, R.id.video_loading, "field 'mVideoLoadingView'");
        target.btnExoPlayerClose = Utils.findRequiredView(source, R.id.btnExoPlayerClose, "field 'btnExoPlayerClose'");
        // A view with this id that is not a MallVideoController makes the lookup throw rather than
        // assign.
        target.mediaController = Utils.findRequiredViewAsType(source, R.id.mallVideoController, "field 'mediaController'",
                MallVideoController.class);
    }

    @Override
    public void unbind() {
        ExoPlayerActivity target = this.target;
        // Nulling target first means any later unbind call fails fast with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frameLayout = null;
        target.mVideoReplayLayout = null;
        target.mVideoReplayView = null;
        target.mVideoLoadingView = null;
        target.btnExoPlayerClose = null;
        target.mediaController = null;
    }
}
