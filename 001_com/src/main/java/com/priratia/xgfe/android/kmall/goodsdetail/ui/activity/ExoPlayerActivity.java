/*
 * Plays a single video, whose url arrives as a routed parameter, full-window in an ExoVideoPlayer
 * that the mall video controller drives. The player's callbacks move playerState and switch the
 * overlay between loading, replay and playing. That state drives a retry timer after errors, a
 * saved position that is restored once the player is prepared again, and the pause and resume
 * handling. The controller's orientation button and the back key switch between portrait and
 * fullscreen landscape.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.ui.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.annimon.stream.Optional;
import com.google.common.base.Strings;
import com.priratia.xgfe.android.cplayer.ExoVideoPlayer;
import com.priratia.xgfe.android.cplayer.IVideoPlayer;
import com.priratia.xgfe.android.cplayer.MallVideoController;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.component.router.ActivityRouter;
import com.priratia.xgfe.android.router.annotation.ParamInject;
import com.priratia.xgfe.android.router.annotation.Route;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

@Route(path = "/mall/activity/exoPlayer")
public class ExoPlayerActivity extends BaseActivity {

    /**
     * Key under which the router injects movieUrl.
     */
    public static final String KEY_MOVIE_URL = "KEY_URL";

    @ParamInject(key = KEY_MOVIE_URL)
    public String movieUrl;
    /**
     * 视频播放器
     */
    public FrameLayout frameLayout;
    public MallVideoController mediaController;

    /**
     * 视频加载
     */
    public View mVideoLoadingView;
    public View mVideoReplayView;
    public View mVideoReplayLayout;
    /**
     * 关闭view
     */
    public View btnExoPlayerClose;

    /**
     * Last saved playback position; onPlayerPrepared seeks to it when it is above 0, so a
     * re-prepared player resumes instead of restarting.
     */
    private int playerPosition;

    private IVideoPlayer iVideoPlayer;

    /**
     * Changed only by the player callbacks, not by refreshVideo or onPause, so onResume sees the
     * state from before the pause.
     */
    private PlayerState playerState = PlayerState.INIT;

    /**
     * 视频监听
     */
    private View.OnClickListener onClickListener = view -> {
        switch (view.getId()) {
            case R.id.play_repeat:
                showLoadingState();
                // Position is zeroed first so the replay starts from the beginning, not from a
                // position saved by an earlier error or pause.
                playerPosition = 0;
                refreshVideo();
                break;
            case R.id.btnExoPlayerClose:
                finish();
                overridePendingTransition(R.anim.alp_in, R.anim.alp_out);
                break;
        }
    };


    private void showLoadingState() {
        // Runs only when both the loading view and the replay layout are non-null, because map
        // yields empty when the lambda returns null.
        Optional.ofNullable(mVideoLoadingView).map(ignored -> mVideoReplayLayout).ifPresent(replayLayout -> {
            mVideoLoadingView.setVisibility(View.VISIBLE);
            mVideoReplayLayout.setVisibility(View.GONE);
        });
    }

    private void showRepeatState() {
        Optional.ofNullable(mVideoLoadingView).map(ignored -> mVideoReplayLayout).ifPresent(replayLayout -> {
            mVideoLoadingView.setVisibility(View.GONE);
            mVideoReplayLayout.setVisibility(View.VISIBLE);
        });
    }

    private void showPlayingState() {
        Optional.ofNullable(mVideoLoadingView).map(ignored -> mVideoReplayLayout).ifPresent(replayLayout -> {
            mVideoLoadingView.setVisibility(View.GONE);
            mVideoReplayLayout.setVisibility(View.GONE);
        });
    }


    public void onPlayerPrepared() {
        if (playerPosition > 0) {
            iVideoPlayer.seekTo(playerPosition);
        } else {
            playerPosition = 0;
        }
        showPlayingState();
        iVideoPlayer.start();
    }

    public void refreshVideo() {
        showLoadingState();
        // Prepares only when movieUrl is non-empty and the controller exists; otherwise the
        // loading overlay just stays up. The controller is reset before each prepare.
        Optional.ofNullable(movieUrl)
            .filter(path -> mediaController != null)
            .filter(path -> !Strings.isNullOrEmpty(path))
            .map(Uri::parse)
            .ifPresent(uri -> {
                mediaController.reset();
                iVideoPlayer.prepare(uri);
            });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_video_play_view);
        ButterKnife.bind(this);
        ActivityRouter.getInstance().inject(this);

        // initView wires the replay, close and controller views and builds the player, so these
        // views and frameLayout must already be set here.
        initView();
        refreshVideo();
    }

    private void initView() {
        mVideoReplayView.setOnClickListener(onClickListener);
        btnExoPlayerClose.setOnClickListener(onClickListener);

        mediaController.setOnOrientationChange(this::changeOrientation);

        createExoVideoView();
    }

    Subscription tryReplaySub = null;

    private void tryRePlayLater() {
        // Any earlier timer is cancelled first, so at most one retry loop runs.
        cancelTryRePlayLater();

        tryReplaySub = Observable.interval(5000, TimeUnit.MILLISECONDS)
                                 .compose(mainAndLifecycle()).subscribe(RxSubscribers.onNextOnly(tick -> {
                    // Each tick re-prepares while the state is still ERROR and stops once it is
                    // not. For example, after an error the first retry comes 5000 ms later, then
                    // every 5000 ms until a callback moves the state.
                    if (!Objects.equals(playerState, PlayerState.ERROR)) {
                        cancelTryRePlayLater();
                    } else {
                        refreshVideo();
                    }
                }));
    }

    private void cancelTryRePlayLater() {
        Optional.ofNullable(tryReplaySub)
                        .filter(sub -> !sub.isUnsubscribed())
                        .ifPresent(Subscription::unsubscribe);
                // The field is cleared even when the subscription was already finished, so a later
                // tryRePlayLater starts from nothing.
                tryReplaySub = null;
    }

    private void createExoVideoView() {

        // A previous player is released and its view removed before a new one is added, so
        // frameLayout never holds two player views.
        if (iVideoPlayer != null) {
            iVideoPlayer.release();
            frameLayout.removeView(iVideoPlayer.getView());
        }
        iVideoPlayer = new ExoVideoPlayer(this) {
            @Override
            public void onError(Exception e) {
                // Only the first error in a row saves the position. If playback fails at 12000, a
                // failing retry does not overwrite it, and the next successful prepare seeks back
                // to 12000.
                if (!Objects.equals(playerState, PlayerState.ERROR)) {
                    playerPosition = iVideoPlayer.getCurrentPosition();
                }
                showLoadingState();
                playerState = PlayerState.ERROR;
                tryRePlayLater();

            }

            @Override
            protected void onCompletion() {
                showRepeatState();
                playerState = PlayerState.COMPLETED;
            }

            @Override
            protected void onPrepared() {
                onPlayerPrepared();
            }

            @Override
            protected void onBuffering() {
                showLoadingState();
                playerState = PlayerState.LOADING;
            }

            @Override
            protected void onPlaying() {
                showPlayingState();
                playerState = PlayerState.PLAYING;
            }
        };

        View exoPlayerView = iVideoPlayer.getView();
        // Inserted at index 0 so the player draws beneath the other children of frameLayout, such
        // as the overlays and the close button.
        frameLayout.addView(exoPlayerView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        iVideoPlayer.setMediaController(mediaController);
    }


    @Override
    public void onResume() {
        super.onResume();
        Optional.ofNullable(iVideoPlayer)
            .filter(ignored -> !Strings.isNullOrEmpty(movieUrl))
            .ifPresent(em -> {
                // onPause released the player, so a video that was playing or buffering is
                // prepared again and resumes from the saved position. After an error the retry
                // timer, cancelled on pause, starts again. A completed or initial state is left as
                // is.
                if (Objects.equals(playerState, PlayerState.PLAYING) || Objects.equals(playerState, PlayerState.LOADING)) {
                    refreshVideo();
                } else if (Objects.equals(playerState, PlayerState.ERROR)) {
                    tryRePlayLater();
                }
            });
    }

    @Override
    public void onPause() {
        super.onPause();
        Optional.ofNullable(iVideoPlayer)
            .ifPresent(em -> {
                if (Objects.equals(playerState, PlayerState.PLAYING) || Objects.equals(playerState, PlayerState.LOADING)) {
                    // The position is saved only while playing or loading. After an error it
                    // already holds the pre-error value, and after completion a resume does not
                    // replay.
                    playerPosition = em.getCurrentPosition();
                }
                em.release();
                cancelTryRePlayLater();
            });
    }

    @Override
    public void onDestroy() {
        // Releases again even though onPause already has; iVideoPlayer is never null here once
        // initView has run.
        iVideoPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // In landscape, back returns to portrait rather than closing the activity.
        if ((getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE)) {
            changeOrientation(true);
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.alp_in, R.anim.alp_out);
        }
    }

    /**
     * Called with true by the back key and with the controller's choice by its orientation
     * callback. Portrait drops the fullscreen flag and landscape adds it, each keeping sensor
     * rotation within that orientation.
     */
    private void changeOrientation(boolean toVertical) {
        if (toVertical) {
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        } else {

            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Optional.ofNullable(mediaController).ifPresent(mc -> {
            // 通过此方法，知道当前是横屏还是竖屏
            if (getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE) {
                // The controller's scale button is set from the new orientation: true in
                // landscape, false in portrait, unchanged otherwise.
                mc.setScaleButtonImg(true);

            } else if (getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT) {
                mc.setScaleButtonImg(false);
            }
        });
    }

    private enum PlayerState {
        PLAYING, COMPLETED, ERROR, INIT, LOADING
    }

}
