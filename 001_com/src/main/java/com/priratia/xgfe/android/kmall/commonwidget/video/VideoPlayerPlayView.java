/*
 * Wraps a DefaultPlayerController and a MallMediaController in a black FrameLayout that plays one
 * video and reports its state changes as events to the React Native side through the
 * UIManagerModule event dispatcher. Construction builds the controller overlay first, then the
 * player, whose view is inserted beneath it at index 0; a URL is then handed in through
 * setVideoUrl or setVideoUri. Every constructed instance joins the static instances list, and
 * play() pauses any other playing instance and carries its position over through the static
 * savedPosition, which all instances share. The player's callbacks drive the rest: onPrepared
 * starts playback, onCompletion reports and tracks the finish, and onError hides and detaches the
 * view.
 */
package com.priratia.xgfe.android.kmall.commonwidget.video;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.annimon.stream.Optional;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.UIManagerModule;
import com.google.common.base.Strings;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.RobustBitConfig;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.utils.LogUtils;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.mrn.videoplayer.VideoPlayerEventType;
import com.priratia.xgfe.android.kmall.mrn.videoplayer.VideoPlayerEvents;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 视频播放器 View. 播发器容器
 */
public class VideoPlayerPlayView extends FrameLayout {
    /**
     * Every method's PatchProxy check reads this field; when PatchProxy.isSupport reports a
     * redirect for a method, the call goes to accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 记录所有播放器实例
    public static List<VideoPlayerPlayView> instances = new ArrayList<>();
    // 播放器控制器
    private DefaultPlayerController player;
    // 控制层View
    private MallMediaController mediaController;
    // 记录播放的位置
    public static int savedPosition;
    // 回调mrn 侧容器
    private ReactContext reactContext;
    // 标识当前播放器是否在播放
    private boolean playing;
    // csuId
    private long csuId;

    /**
     * Compared with "float" in onCompletion and set through setPlayerStyle, which also passes it
     * to the overlay; it stays null until set, which the equals call tolerates.
     */
    private String playerStyle;
    // 播放是否完成
    private boolean hasComplete;

    /**
     * Each constructor, after the patch check, builds the views and registers the instance; if the
     * patch path returns early, neither initView nor registration happens.
     */
    public VideoPlayerPlayView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false,
                "53bf9f70cf36bff4810c6d105a33f370",
                RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false,
                    "53bf9f70cf36bff4810c6d105a33f370");
            return;
        }
        initView(context);
        // Registering here lets play() find and pause this view; the entry is removed only in
        // onDetachedFromWindow.
        instances.add(this);
    }


    /**
     * Used when inflated with attributes; attributeSet goes only to FrameLayout, and the setup is
     * the same as in the single-argument constructor.
     */
    public VideoPlayerPlayView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false,
                "2410ff5f9a811ba3e22c39ed95d1f161",
                RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false,
                    "2410ff5f9a811ba3e22c39ed95d1f161");
            return;
        }
        initView(context);
        instances.add(this);

    }

    private void initView(Context context) {

        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false,
                "e4405e2f549b1933c5703f3394904d62",
                RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false,
                    "e4405e2f549b1933c5703f3394904d62");
            return;
        }
        // Only a ReactContext is kept; with any other context reactContext stays null and
        // sendPlayerEvent sends nothing.
        if (context instanceof ReactContext) {
            this.reactContext = (ReactContext) context;
        }
        setBackgroundColor(ContextCompat.getColor(context,R.color.color_black));
        // The controller must exist before initPlayer, which hands it to
        // player.setMediaController.
        initController(context);
        initPlayer(context);
    }

    private void initController(Context context) {

        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false,
                "fe73bf261d7dc87876309d6c8876983c",
                RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false,
                    "fe73bf261d7dc87876309d6c8876983c");
            return;
        }
        mediaController = new MallMediaController(context);

        // 正文浮窗关闭事件分发
        mediaController.setFloatCloseAction(this::close);
        // 横竖屏切换事件
        mediaController.setOnOrientationChange(VideoPlayerPlayView::onOrientationChanged);
        // The overlay is added first; the player view is later inserted at index 0, ahead of it in
        // child order, so the overlay is drawn on top.
        addView(mediaController);
    }

    /**
     * Releases the player, hides the view with GONE so it takes no layout space, then sends
     * STATE_ON_CLOSED with no payload. The instance stays in instances until it is detached.
     */
    public final void close() {

        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "c32674631a4c5f8e803003c588800fc4",
                RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "c32674631a4c5f8e803003c588800fc4");
            return;
        }

        stopPlayback();
        setVisibility(View.GONE);
        sendPlayerEvent(VideoPlayerEventType.STATE_ON_CLOSED, null);
    }

    /**
     * 横竖屏切换回调，不做处理
     */
    public static final void onOrientationChanged(boolean isLandscape) {

        // Only the patch check runs; without a redirect the method does nothing. The boolean is
        // passed as a Byte of 1 or 0 in the argument array.
        if (PatchProxy.isSupport(new Object[]{new Byte(isLandscape ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, "054d81b5f75a3aab2db4e702e78a93e5",
                RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isLandscape ? (byte) 1 : (byte) 0)}, null,
                    changeQuickRedirect, true, "054d81b5f75a3aab2db4e702e78a93e5");
        }
    }

    private void initPlayer(final Context context) {

        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false,
                "d321a2ce724ae5aeb156856dde02f38f",
                RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false,
                    "d321a2ce724ae5aeb156856dde02f38f");
            return;
        }
        // Any earlier player is released and its view removed before it is replaced, so only one
        // player view is a child at a time; on first construction player is null and this is
        // skipped.
        if (player != null) {
            player.release();
            removeView(player.getView());
        }
        // 播放器
        player = new DefaultPlayerController(context) {

            // The overrides keep the superclass behaviour behind the patch check; pause,
            // onCompletion, onError and onPrepared add this view's own reactions.
            @Override
            public boolean canPause() {
                if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
                        "a5508c37ce5dfeaac71fb829c8eab406",
                        RobustBitConfig.DEFAULT_VALUE)) {
                    return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                            "a5508c37ce5dfeaac71fb829c8eab406");
                }
                return super.canPause();
            }

            @Override
            public void refreshState() {
                if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
                        "1514a1e8cf7a8f87853c3808c8dffba0",
                        RobustBitConfig.DEFAULT_VALUE)) {
                    PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                            "1514a1e8cf7a8f87853c3808c8dffba0");
                    return;
                }
                super.refreshState();
            }

            @Override
            public void pause() {
                if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
                        "6e2c414b669ed8e9581dbd45b9d4c537",
                        RobustBitConfig.DEFAULT_VALUE)) {
                    PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                            "6e2c414b669ed8e9581dbd45b9d4c537");
                    return;
                }
                super.pause();
                // The pause is reported after the superclass has paused, so every pause through
                // this controller, including one from pausePlayback, reaches the React side.
                VideoPlayerPlayView.this.sendPlayerEvent(VideoPlayerEventType.STATE_ON_PAUSED, null);
            }

            @Override
            public void onCompletion() {
                if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
                        "c7c6f7d587674f74fd862e49766b1347",
                        RobustBitConfig.DEFAULT_VALUE)) {
                    PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                            "c7c6f7d587674f74fd862e49766b1347");
                    return;
                }
                // Resets the shared position, so the next play() or startPlayback() of any
                // instance starts from 0 unless another playing view supplies a new one.
                savedPosition = 0;
                VideoPlayerPlayView.this.playing = false;
                VideoPlayerPlayView.this.sendPlayerEvent(VideoPlayerEventType.STATE_ON_OVER, null);
                // Reports the finish with the csuId last set; if setCsuId was never called, it is
                // 0.
                VideoPlayerPlayView.this.trackCsuDetail();

                // 浮窗模式播放完成后隐藏
                if ("float".equals(VideoPlayerPlayView.this.playerStyle)) {
                	// In float style the view becomes INVISIBLE, which keeps its layout space, and
                	// hasComplete turns true for getHasComplete; other styles stay visible.
                	VideoPlayerPlayView.this.setVisibility(View.INVISIBLE);
                    VideoPlayerPlayView.this.hasComplete = true;
                }

            }

            @Override
            public void onError(Exception e) {

                if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false,
                        "65456671f419793f582241b50b970928",
                        RobustBitConfig.DEFAULT_VALUE)) {
                    PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false,
                            "65456671f419793f582241b50b970928");
                    return;
                }
                super.onError(e);
                // 播放出错，隐藏播放器并从父布局移除
                VideoPlayerPlayView.this.setVisibility(View.GONE);
                // After super.onError the view is hidden and removed from its parent; if it was
                // attached, removal leads to onDetachedFromWindow, which stops the player and
                // unregisters the view.
                VideoPlayerPlayView.this.removeSelfFromParent();
            }

            @Override
            public void onPrepared() {
                if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
                        "271d12de60659a10744ce400b53885cd",
                        RobustBitConfig.DEFAULT_VALUE)) {
                    PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                            "271d12de60659a10744ce400b53885cd");
                    return;
                }
                // Playback starts as soon as the source is prepared, seeking first to
                // savedPosition when it is positive.
                VideoPlayerPlayView.this.resumePlayback();
            }
        };
        player.setMediaController(mediaController);
        // Index 0 places the player view below the controller overlay, filling this view and
        // centred.
        addView(player.getView(), 0, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    private void removeSelfFromParent() {

        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "675c548cb5d5d42fcc2cd9e213a0a85e",
                RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "675c548cb5d5d42fcc2cd9e213a0a85e");
            return;
        }
        // Does nothing when there is no parent or the parent is not a ViewGroup.
        if (getParent() != null && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public void setVideoUrl(String sUrl) {

        if (PatchProxy.isSupport(new Object[]{sUrl}, this, changeQuickRedirect, false, "2cb835cdcf446b0ca36dfa5dc2980ea1",
                RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{sUrl}, this, changeQuickRedirect, false,
                    "2cb835cdcf446b0ca36dfa5dc2980ea1");
            return;
        }

        // Null and "" are ignored, so the current source stays; both TextUtils.isEmpty and the
        // isNonEmpty filter reject them, while a string of spaces passes both and is parsed as is
        // by Uri.parse.
        if (!TextUtils.isEmpty(sUrl)) {
            Optional.ofNullable(sUrl)
                    .filter(VideoPlayerPlayView::isNonEmpty)
                    .map(Uri::parse)
                    .ifPresent(this::setVideoUri);
        }
    }

    /**
     * 非空且非空字符串
     */
    public static final boolean isNonEmpty(String str) {

        if (PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect, true, "4298d2df82fc54d4b537b4b201529b73",
                RobustBitConfig.DEFAULT_VALUE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect, true,
                    "4298d2df82fc54d4b537b4b201529b73");
        }
        // The negation of Guava's Strings.isNullOrEmpty: null and "" give false, " " gives true.
        return !Strings.isNullOrEmpty(str);
    }

    /**
     * 设置视频地址
     * @param videoUri 视频地址
     */
    public final void setVideoUri(Uri videoUri) {

        if (PatchProxy.isSupport(new Object[]{videoUri}, this, changeQuickRedirect, false,
                "51ef30b01113d0d5e67ed6ded3d64482",
                RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{videoUri}, this, changeQuickRedirect, false,
                    "51ef30b01113d0d5e67ed6ded3d64482");
            return;
        }
        // Hands the URI to the player; this view does not start playback here, which happens in
        // onPrepared or through play() or startPlayback().
        player.setVideoUri(videoUri);
    }

    public boolean getHasComplete() {
        // Becomes true only in float style after a completion; nothing in this class sets it back
        // to false.
        return hasComplete;
    }

    public void setPlayerStyle(String style) {

        if (PatchProxy.isSupport(new Object[]{style}, this, changeQuickRedirect, false, "157efa8a40ca6df18fd0c40e5fe41d19",
                RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{style}, this, changeQuickRedirect, false,
                    "157efa8a40ca6df18fd0c40e5fe41d19");
            return;
        }
        playerStyle = style;
        // The overlay gets the same style, so both stay in step; mediaController is always set by
        // the constructors before this can be called.
        mediaController.setPlayerStyle(style);
    }

    /**
     * 发送界面播放状态事件
     * @param stateType 类型
     * @param payload payload
     */
    public void sendPlayerEvent(VideoPlayerEventType stateType, WritableMap payload) {

        if (PatchProxy.isSupport(new Object[]{stateType, payload}, this, changeQuickRedirect, false,
                "2d129e2b89947e0209c6f9d66c24adb0",
                RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{stateType, payload}, this, changeQuickRedirect, false,
                    "2d129e2b89947e0209c6f9d66c24adb0");
            return;
        }
        // Without a ReactContext the event is dropped without any log.
        if (reactContext != null) {
            try {
                // Events carry getId(), this view's id, so the React side can match them to this
                // view; any exception while dispatching is logged rather than thrown, so the
                // player callbacks that call this keep running.
                reactContext
                        .getNativeModule(UIManagerModule.class)
                        .getEventDispatcher()
                        .dispatchEvent(VideoPlayerEvents.createEvent(getId(), stateType, payload));
            } catch (Exception ex) {
                LogUtils2.logError("VideoPlayView 通知mrn侧播放器状态改变回调失败，{0}", ex);
            }
        }
    }

    /**
     * 开始播放 从指定位置开始播放
     */
    public void startPlayback() {

        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "0b24e921bba5675815073409577d297e",
                RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "0b24e921bba5675815073409577d297e");
            return;
        }
        // Seeks to the shared savedPosition before starting, so a saved value of 12000 left by
        // another view is where this one begins; unlike play(), it does not pause other instances.
        player.seekTo(VideoPlayerPlayView.savedPosition);
        player.start();
        playing = true;
    }

    /**
     * 播放，从上次位置开始
     */
    public void play() {

        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "c3a4f9acbc6a6a46dcd93035888f87a0",
                RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "c3a4f9acbc6a6a46dcd93035888f87a0");
            return;
        }

        // 暂停其它播放器
        for (VideoPlayerPlayView instance : instances) {
            // Only other instances that are playing are paused. Their position is copied only
            // while this view is not playing, so calling play() on a view that is already playing
            // leaves savedPosition alone; with several playing, the last one walked wins.
            if (instance != this && instance.playing) {
                if (!playing) {
                    // 在停止前记录下当前播放位置
                    savedPosition = instance.player.getCurrentPosition();
                }
                // pausePlayback clears that instance's playing flag, and its controller's pause
                // override sends STATE_ON_PAUSED.
                instance.pausePlayback();
            }
        }
        // When this view is already playing, play() only pauses the others and neither restarts
        // nor seeks.
        if (!playing) {
            player.start();
            // Starts, then seeks to savedPosition; a value of 0 means playback runs from the
            // start.
            player.seekTo(savedPosition);
            playing = true;
        }
    }

    /**
     * 暂停播放
     */
    public void pausePlayback() {

        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "65fd9e689a6ed52a2f3cb23f577d52a6",
                RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "65fd9e689a6ed52a2f3cb23f577d52a6");
            return;
        }
        if (player != null) {
            // pause is called only when the player is in a playback state, but playing is cleared
            // either way, so a view still preparing is also marked as not playing.
            if (player.isInPlaybackState()) {
                player.pause();
            }
            playing = false;
        }
    }

    /**
     * 停止播放，会重置内部播放器状态
     */
    public void stopPlayback() {

        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "6d9e18fd44e2b2af2e62a5ece0a62641",
                RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "6d9e18fd44e2b2af2e62a5ece0a62641");
            return;
        }
        if (player != null) {
            // release resets the player rather than pausing it; savedPosition and this view's
            // entry in instances are left untouched.
            player.release();
            playing = false;
        }
    }

    /**
     * 继续播放，从暂停位置播放
     */
    private void resumePlayback() {

        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "b5b740ca137288c0884cfa88de28c670",
                RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "b5b740ca137288c0884cfa88de28c670");
            return;
        }

        // A positive savedPosition is sought before start; zero or a negative value is stored as 0
        // and playback starts without seeking, so -1 becomes 0.
        if (savedPosition > 0) {
            player.seekTo(savedPosition);
        } else {
            savedPosition = 0;
        }
        player.start();
        playing = true;
    }

    @Override
    public void onDetachedFromWindow() {

        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "4c6944ac7106c524524e4ce8c537012d",
                RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "4c6944ac7106c524524e4ce8c537012d");
            return;
        }
        super.onDetachedFromWindow();
        // Removing through the iterator lets this instance leave the shared list while the list is
        // walked, without a ConcurrentModificationException.
        Iterator<VideoPlayerPlayView> it = instances.iterator();
        while (it.hasNext()) {
            VideoPlayerPlayView instance = it.next();
            // savedPosition is cleared on each pass, so after any view detaches, the next play
            // starts from 0; with an empty list the loop never runs and the value stays as it was.
            savedPosition = 0;
            if (instance == this) {
                try {
                    // If stopPlayback throws, the exception is logged and it.remove() is skipped,
                    // so this view stays in instances.
                    instance.stopPlayback();
                    it.remove();
                } catch (Exception ex) {
                    LogUtils.getLogger().log(Logger.Level.E, "VideoPlayerPlayView onDetachedFromWindow :{0}", ex);

                }
            }
        }
    }

    /**
     * 设置csuId
     * @param csuId 商品csuId
     */
    public void setCsuId(long csuId) {

        if (PatchProxy.isSupport(new Object[]{csuId}, this, changeQuickRedirect, false, "f411c59de079e9f3062126556eb97513",
                RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{csuId}, this, changeQuickRedirect, false,
                    "f411c59de079e9f3062126556eb97513");
            return;
        }
        this.csuId = csuId;
        // Kept here for trackCsuDetail and also handed to the controller overlay.
        mediaController.setCsuId(csuId);
    }

    /**
     * 上报csu详情 b_kuailv_dlw3w8tu_mc
     */
    private void trackCsuDetail() {

        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "d72161e8607782046e3de9c303923f2e",
                RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "d72161e8607782046e3de9c303923f2e");
            return;
        }

        Map<String, Object> val = new HashMap<>(1);
        val.put("csu_id", csuId);

        Map<String, Object> customMap = new HashMap<>(1);
        customMap.put("custom", val);

        // Reports a module click for page_csu_detail with the payload {custom: {csu_id: csuId}};
        // it is sent once per completion, from onCompletion.
        ReportHelper.reportModuleClick(this, "b_kuailv_dlw3w8tu_mc", "page_csu_detail", customMap);
    }



}
