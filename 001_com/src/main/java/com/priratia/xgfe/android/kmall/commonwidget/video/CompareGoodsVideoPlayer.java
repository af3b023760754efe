/*
 * Wraps a BasePlayer and a PlayerControlView in a black FrameLayout that plays one video from the
 * start, keeps started and completed flags, and reports progress to an optional ReportListener.
 * The constructors build the control view first and then the player. The player binds to the
 * control view and puts its video view at index 0, below the controls. Once the video is prepared
 * it rewinds, then starts only when AppUpdateHelper.canAutoPlay allows it and otherwise stays
 * paused. A player error hides the view and detaches it from its parent.
 */
package com.priratia.xgfe.android.kmall.commonwidget.video;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.appupdate.AppUpdateHelper;

public class CompareGoodsVideoPlayer extends FrameLayout {

    /**
     * PatchProxy guards in this class check this field; when one reports support, the call goes to
     * accessDispatch and the rest of the method is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public BasePlayer player;
    public PlayerControlView controlView;
    /**
     * Set by play() and the non-completed branch of resume(), cleared by pause(), stop() and
     * completion; play() returns early while it is true.
     */
    public boolean started;
    /**
     * Set on completion and cleared by play(); resume() uses it to choose between replaying from
     * zero and resuming in place.
     */
    public boolean completed = false;
    public VideoPlayerPlayNativeView.ReportListener reportListener;

    public CompareGoodsVideoPlayer(@NonNull Context context) {
        super(context);

        initView(context);
    }

    public CompareGoodsVideoPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }


    /**
     * The control view must exist before initPlayer, because the new player is bound to
     * controlView there.
     */
    private void initView(Context context) {
        setBackgroundColor(ContextCompat.getColor(context, R.color.color_black));
        initControlView(context);
        initPlayer(context);
    }

    private void initControlView(Context context) {
        controlView = new PlayerControlView(context);
        // Closing the floating controls calls hide(), which stops playback before the view goes
        // GONE.
        controlView.setFloatCloseAction(this::hide);
        this.addView(controlView);
    }

    public final void hide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "401424043812e1bf77539a74ebc22ef6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "401424043812e1bf77539a74ebc22ef6");
            return;
        }
        stop();
        this.setVisibility(View.GONE);
    }

    private void initPlayer(Context context) {
        // On the call from initView the player is still null; the branch stops and removes an
        // earlier player so two video views never stack up.
        if (player != null) {
            player.stopPlayback();
            removeView(player.getVideoView());
        }
        player = new BasePlayer(context) {
            @Override
            public boolean canPause() {
                return super.canPause();
            }

            @Override
            public void onPlaying() {
                super.onPlaying();
            }

            @Override
            public void pause() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8282d120e0e760cdbb9fa61f3731c922", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8282d120e0e760cdbb9fa61f3731c922");
                    return;
                }
                super.pause();
            }

            @Override
            public void onCompletion() {
                // Clearing started lets a later play() run again, and completed makes resume()
                // replay from zero instead of resuming at the end.
                started = false;
                completed = true;
                if (reportListener != null) {
                    reportListener.onComplete();
                }
            }

            @Override
            public void onError(Exception exception) {
                super.onError(exception);
                // After an error the view is both hidden and removed from its parent, so it stays
                // off screen unless something adds it back.
                CompareGoodsVideoPlayer.this.setVisibility(View.GONE);
                removeFromParent();
            }

            @Override
            public void onPrepared() {
                // Each preparation rewinds to 0 and then either starts or pauses, depending on the
                // auto-play check in restartPlayback.
                restartPlayback();
            }

            @Override
            public void seekTo(int position) {
                super.seekTo(position);
            }
        };
        player.bindControlView(controlView);
        // Index 0 keeps the video under the control view added earlier; the video fills this
        // layout and is centred.
        addView(player.getVideoView(), 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    private void removeFromParent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c9f0b3f3b2ece07372330c51ad58b0bf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c9f0b3f3b2ece07372330c51ad58b0bf");
            return;
        }
        // Nothing happens when the view has no parent or the parent is not a ViewGroup.
        if (getParent() != null && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public void setVideoUrl(String url) {
        // A null or empty URL is ignored, and the player keeps whatever source it had before.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        player.setVideoUri(Uri.parse(url));
    }

    public void setPlayerStyle(@VideoPlayStyle String style) {
        if (PatchProxy.isSupport(new Object[]{style}, this, changeQuickRedirect, false, "ae59e4927424eabc938cee99cbbc2640", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{style}, this, changeQuickRedirect, false, "ae59e4927424eabc938cee99cbbc2640");
            return;
        }
        // The style is forwarded only to the control view; this class keeps no copy of it.
        controlView.setPlayerStyle(style);
    }

    public void play() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "40ce5764bf60d97c8eabd06836ab57c0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "40ce5764bf60d97c8eabd06836ab57c0");
            return;
        }
        if (started) {
            return;
        }
        // Starting and then seeking to 0 always plays from the beginning, so a clip stopped at 12
        // s restarts at 0.
        player.start();
        player.seekTo(0);
        started = true;
        completed = false;
    }

    /**
     * Pauses only a player that reports started, but clears started in every case and then reports
     * the controls' current position and duration, for example onReport(15000, 60000) when paused
     * 15000 into a 60000 clip.
     */
    public void pause() {
        if (player == null) {
            return;
        }
        if (player.isStarted()) {
            player.pause();
        }
        this.started = false;
        if (reportListener!=null && controlView != null && controlView.getmPlayerControl()!=null) {
            reportListener.onReport(controlView.getmPlayerControl().getCurrentPosition(), controlView.getmPlayerControl().getDuration());
        }
    }

    public void resume() {
        if (player == null) {
            return;
        }
        // After completion, play() runs, because started was cleared and it restarts from 0;
        // otherwise playback resumes where it paused.
        if(completed){
            play();
        }else {
            this.started = true;
            player.resumePlayback();
        }
    }

    /**
     * Stopping leaves completed unchanged, so a later resume() replays only if the clip had
     * finished.
     */
    public void stop() {
        if (player == null) {
            return;
        }
        player.stopPlayback();
        started = false;
    }

    /**
     * Does not touch started, so a play() after an auto-started preparation still runs start and
     * seekTo(0).
     */
    private void restartPlayback() {
        player.seekTo(0);
        if (AppUpdateHelper.canAutoPlay(getContext())) {
            player.start();
        } else {
            player.pause();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * The listener type is the ReportListener declared in VideoPlayerPlayNativeView; null means no
     * reports are sent.
     */
    public VideoPlayerPlayNativeView.ReportListener getOnReportListener() {
        return reportListener;
    }

    public void setOnReportListener(VideoPlayerPlayNativeView.ReportListener reportListener) {
        this.reportListener = reportListener;
    }
}
