/*
 * Plays a video in a black FrameLayout with a PlayerControlView on top, and coordinates views that
 * loaded the same key through two static maps. viewsByKey groups the views by key, and
 * positionsByKey holds the position a view of that key resumes from. loadVideo registers the view
 * under its key and sets the source. When the player is prepared it seeks to the saved position,
 * then starts only for non-float styles when auto-play is allowed and playback is not blocked.
 * When playback completes, the view sends a csu report, marks float views complete and hides them,
 * and runs completeAction; an error removes the view from its parent.
 */
package com.priratia.xgfe.android.kmall.commonwidget.video;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.LongSparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.annimon.stream.Optional;
import com.google.common.base.Strings;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.appupdate.AppUpdateHelper;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.utils.ActivityUtils;
import com.priratia.xgfe.android.kmall.utils.ConfigHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Player view that shares a saved position with other views loaded under the same key. Through
 * setup(), only one view of a key plays at a time. A view leaves the static lists when its page
 * closes; positions are only ever added to.
 */
public class VideoPlayerPlayNativeView extends FrameLayout {

    public BasePlayer player;
    public PlayerControlView controlView;

    /**
     * Set only at the end of setup() and cleared by pause(), stop() and completion; setup() reads
     * it to find the playing sibling and to return early for this view.
     */
    public boolean playing;
    /**
     * One of the VideoPlayStyle values; PLAY_FLOAT changes what happens on completion and on
     * preparation.
     */
    public String playerStyle;
    /**
     * Set by hide(); no method here clears it.
     */
    public boolean hidden;
    /**
     * Set only when playback completes in the float style.
     */
    public boolean complete;
    /**
     * Key from the last loadVideo with a non-empty URL, and 0 before that; it indexes both static
     * maps and the cleanup in onDetachedFromWindow.
     */
    public long key;
    public Action0 completeAction;
    public Action0 playingAction;
    public static ChangeQuickRedirect changeQuickRedirect;

    // Views that share the same video key
    public static LongSparseArray<List<VideoPlayerPlayNativeView>> viewsByKey =  new LongSparseArray<>();
    // Last saved playback position for each video key
    public static LongSparseArray<Integer> positionsByKey =  new LongSparseArray<>();
    /**
     * Sent as csu_id in the completion report and passed on to the controls; it is 0 until
     * setCsuId is called.
     */
    public long csuId;

    public VideoPlayerPlayNativeView(@NonNull Context context) {
        super(context);

        initView(context);
    }

    public VideoPlayerPlayNativeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }


    /**
     * The control view is built first, because initPlayer binds the new player to controlView.
     */
    private void initView(Context context) {
        setBackgroundColor(ContextCompat.getColor(context, R.color.color_black));
        initControlView(context);
        initPlayer(context);
    }

    private void initControlView(Context context) {
        controlView = new PlayerControlView(context);
        controlView.setFloatCloseAction(this::hide);
        // Orientation changes from the controls go to the static setFlag.
        controlView.setOnOrientationChange(VideoPlayerPlayNativeView::setFlag);
        this.addView(controlView);
    }

    public final void hide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8646a9927f69936f189a323147e8cfb5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8646a9927f69936f189a323147e8cfb5");
            return;
        }
        // Hiding stops playback and sets the flag, but the view stays registered in viewsByKey.
        stop();
        this.setVisibility(View.GONE);
        hidden = true;
    }

    private void initPlayer(Context context) {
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
                if(playingAction != null ){
                    playingAction.call();
                }
            }

            @Override
            public void pause() {
                super.pause();
            }

            @Override
            public void onCompletion() {
                // Stores 0 only when the key has no saved position; an existing entry is left as
                // is, so a later setup() seeks to that last saved point rather than to 0.
                if(positionsByKey.get(key)==null ){
                    positionsByKey.put(key, 0);
                }
                playing = false;
                reportCsuDetail();
                if (VideoPlayStyle.PLAY_FLOAT.equals(playerStyle)) {
                    // INVISIBLE rather than GONE keeps the view's space in the layout while
                    // getHasComplete() starts returning true.
                    VideoPlayerPlayNativeView.this.setVisibility(View.INVISIBLE);
                    complete = true;
                }
                if (completeAction != null) {
                    completeAction.call();
                }
            }

            @Override
            public void onError(Exception exception) {
                super.onError(exception);
                // After an error the view is hidden and removed from its parent but stays in
                // viewsByKey until a closing page detaches it.
                VideoPlayerPlayNativeView.this.setVisibility(View.GONE);
                removeFromParent();
            }

            @Override
            public void onPrepared() {
                // Each preparation moves to the key's saved position and decides whether to start;
                // see seekToSaved.
                seekToSaved(key);
            }

            @Override
            public void seekTo(int position) {
                super.seekTo(position);
            }
        };
        player.bindControlView(controlView);
        addView(player.getVideoView(), 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    private void removeFromParent() {
        if (getParent() != null && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public void loadVideo(String videoUrl, long key, @Nullable Action1<Integer> onPositionChange ) {
        if (PatchProxy.isSupport(new Object[]{videoUrl, key, onPositionChange}, this, changeQuickRedirect, false, "632666cae3626d26acad1f4f20ec9faa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{videoUrl, key, onPositionChange}, this, changeQuickRedirect, false, "632666cae3626d26acad1f4f20ec9faa");
            return;
        }
        // Returns before the key or the registration change, so an empty URL leaves the previous
        // key in place.
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        this.key = key;
        controlView.setCurrentPositionCall(onPositionChange);
        // Each call adds this view again; loading twice under one key lists it twice, and the
        // removeAll in onDetachedFromWindow takes out every copy.
        if(viewsByKey.get(key) == null){
            List<VideoPlayerPlayNativeView> list = new ArrayList<>();
            list.add(this);
            viewsByKey.put(key, list);
        }else {
            viewsByKey.get(key).add(this);
        }

        // Parses the URL and hands it to setVideoUri; preparing that source later leads to
        // seekToSaved.
        Optional.ofNullable(videoUrl).filter(VideoPlayerPlayNativeView::isNotEmpty).map(Uri::parse).ifPresent(this::setVideoUri);
    }

    /**
     * True for any non-null, non-empty string, including whitespace such as " ".
     */
    public static final boolean isNotEmpty (String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, true, "d8a33c10cbb3ce82a2bf8ac495ca5101", 4611686018427387904L)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, true, "d8a33c10cbb3ce82a2bf8ac495ca5101");
        } else {
            return !Strings.isNullOrEmpty(url);
        }
    }

    public final void setVideoUri(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, "98e04d539c41272b32b38d787d54f50d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, "98e04d539c41272b32b38d787d54f50d");
            return;
        }
        player.setVideoUri(uri);
    }

    public boolean getHasComplete() {
        return complete;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setPlayerStyle(@VideoPlayStyle String style) {
        this.playerStyle = style;
        controlView.setPlayerStyle(style);
    }

    /**
     * Example: views A and B share key 7, A plays at 20000, and B calls setup(7). B is not
     * playing, so an existing entry for key 7 becomes 20000; with no entry, 0 is stored instead. A
     * is paused, then B starts, seeks to the stored value and is marked playing. With no list for
     * the key, nothing happens.
     */
    public void setup(long key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "7dcd84eb1b20efb46d1f6d0756d3c502", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "7dcd84eb1b20efb46d1f6d0756d3c502");
            return;
        }
        if (viewsByKey.get(key) != null) {
            for (VideoPlayerPlayNativeView view : viewsByKey.get(key)) {
                if (view != this && view.playing) {
                    if(!playing) {
                        if(positionsByKey.get(key)==null){
                            positionsByKey.put(key, 0);
                        }else {
                            positionsByKey.put(key, view.player.getCurrentPosition());
                        }
                    }
                    view.pause();
                }
            }
            // Views already playing still pause their siblings, but they save no position and do
            // not restart or seek.
            if(playing) {
                return;
            }
            // The player starts before the seek, so the seek is applied to a player already
            // running.
            player.start();
            if(positionsByKey.get(key)==null){
                positionsByKey.put(key, 0);
            }
            player.seekTo(positionsByKey.get(key));
            playing = true;
        }
    }

    /**
     * Saves no position; positionsByKey changes only in setup() and on completion, and playing is
     * cleared even when the player was not started.
     */
    public void pause() {
        if (player == null) {
            return;
        }
        if (player.isStarted()) {
            player.pause();
        }
        this.playing = false;
    }

    /**
     * Stopping does not touch positionsByKey or viewsByKey.
     */
    public void stop() {
        if (player == null) {
            return;
        }
        player.stopPlayback();
        playing = false;
    }

    /**
     * Example: a saved 30000 seeks to 30000 and no entry seeks to 0. Float style then always
     * pauses; other styles start only if canAutoPlay is true and playback is not blocked, and
     * pause otherwise.
     */
    private void seekToSaved(long key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "d4654b5cc213226bed1c03391ab490c7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "d4654b5cc213226bed1c03391ab490c7");
            return;
        }
        if(positionsByKey.get(key)!=null){
            player.seekTo(positionsByKey.get(key));
        }else {
            player.seekTo(0);
        }
        if (VideoPlayStyle.PLAY_FLOAT.equals(playerStyle)) {
            player.pause();
        } else {
            if (AppUpdateHelper.canAutoPlay(getContext()) && !ConfigHolder.getInstance().isPlaybackBlocked()) {
                player.start();
            } else {
                player.pause();
            }
        }
    }

    /**
     * Runs on every completion, after the report and the float handling.
     */
    public void setCompleteAction(Action0 callAction) {
        this.completeAction = callAction;
    }
    /**
     * Runs on every onPlaying callback from the player, after the base handling.
     */
    public void setPlayingAction(Action0 callAction) {
        this.playingAction = callAction;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A view scrolled out of a page that stays open comes back and plays again, so only the
        // view of a closing page stops its player and leaves the static lists.
        if (getContext() instanceof Activity && ActivityUtils.isActivityAlive((Activity) getContext())) {
            return;
        }
        stop();
        // Once the key's list is empty it is dropped, and setup() for that key then does nothing
        // until a view loads it again.
        List<VideoPlayerPlayNativeView> views = viewsByKey.get(key);
        if (views != null) {
            views.removeAll(Collections.singletonList(this));
            if (views.isEmpty()) {
                viewsByKey.remove(key);
            }
        }
    }

    public void setCsuId(long csuId) {
        this.csuId = csuId;
        controlView.setCsuId(csuId);
    }

    /**
     * Builds {"custom": {"csu_id": csuId}} and reports it under the event and page ids given here,
     * once per completion.
     */
    private void reportCsuDetail(){
        Map<String, Object> KV = new HashMap<>(1);
        KV.put("csu_id", csuId);

        Map<String,Object> mapReport = new HashMap<>(1);
        mapReport.put("custom",KV);
        ReportUtils.report(this,"b_kuailv_dlw3w8tu_mc","page_csu_detail",mapReport);
    }

    public static final void setFlag (boolean flag) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(flag ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "0dde23e061e476acbd3b18dcb4f95f62", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(flag ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "0dde23e061e476acbd3b18dcb4f95f62");
            return;
        }
    }

    /**
     * CompareGoodsVideoPlayer calls onReport with position and duration when it pauses, and
     * onComplete when playback ends.
     */
    public interface ReportListener {
        void onReport(int position, int duration);

        void onComplete();
    }

}
