/*
 * Implements a video control overlay: a FrameLayout that inflates its controller layout on
 * construction, binds the play, pause, scale, float-close and seek views, and drives a
 * MediaController.MediaPlayerControl that is handed in later through setMediaPlayer. Showing and
 * hiding go through show and hide, which flip the shown flag, post a progress-refresh Runnable and
 * schedule an auto-hide Runnable on this view's message queue. The seek bar works on a 0–1000
 * scale, which onProgressChanged and updateProgress map to and from milliseconds. setPlayerStyle
 * decides which buttons appear, and only the "full" style lets the overlay collapse to GONE when
 * hidden. Play, pause and float-close taps also send click reports that carry the stored id.
 */
package com.priratia.xgfe.android.kmall.commonwidget.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.SeekBar;

import com.annimon.stream.Optional;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.component.utils.MathUtils;

import java.util.Formatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import rx.functions.Action0;

/**
 * Each method first asks PatchProxy whether a replacement is registered through patchRedirect.
 * When one is, the call and its arguments are forwarded to it and the local body is skipped;
 * otherwise the body below runs.
 */
public class MallMediaController extends FrameLayout {
  public static ChangeQuickRedirect patchRedirect;
  /**
   * Both this and sDefaultTimeout are auto-hide delays in milliseconds that callers pass to show.
   * With both at 5000, the controls stay up for five seconds after the last interaction.
   */
  private static final int fadeOutTime = 5000;
  private static final int sDefaultTimeout = 5000;
  /**
   * Holds "full", "float" or any other value, compared with equals. While it is null, the "full"
   * checks in hide and updateVisibility evaluate to false.
   */
  private String playerStyle;
  private MediaController.MediaPlayerControl mediaPlayer;
  private View controllerView;
  /**
   * Logical shown state. It drives view visibility only in the "full" style; in every other style
   * the view stays VISIBLE whatever this flag says.
   */
  private boolean shown;
  private ImageButton pauseButton;
  private ImageButton scaleButton;
  private OrientationListener orientationListener;
  private SeekBar progressBar;
  /**
   * Both are rebuilt by bindViews with the default locale, and formatter writes its output into
   * formatBuilder.
   */
  public StringBuilder formatBuilder;
  public Formatter formatter;
  /**
   * True while the user drags the seek thumb. During that time updateProgress returns 0 and leaves
   * the bar alone, so the playback position does not overwrite the drag.
   */
  private boolean tracking;
  /**
   * Called when the float-close button is tapped. While it is null, the tap does nothing and no
   * report is sent.
   */
  private Action0 floatCloseAction;
  /**
   * Sent as "csu_id" in both click reports. It stays 0 until setCsuId is called.
   */
  private long csuId;
  private ImageView centerPlayButton;
  private ImageView floatCloseButton;

  /**
   * Receives the scale button's current selected state each time the scale button is tapped.
   */
  public interface OrientationListener {
    void onOrientationChanged(boolean orientation);
  }

  /**
   * Refreshes the seek bar, then reposts itself so that the next run falls on the next whole
   * second of playback. Once mediaPlayer is null, it stops rescheduling itself.
   */
  private Runnable progressUpdater = new Runnable() {
    @Override
    public void run() {
      Object[] objArr = new Object[0];
      ChangeQuickRedirect changeQuickRedirect = patchRedirect;
       if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f4933c3222d5cb14d26c94cf15e165d8", 4611686018427387904L)) {
          PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f4933c3222d5cb14d26c94cf15e165d8");
      } else if (mediaPlayer == null) {
      }  else {
          int position = updateProgress();
          // For example, a position of 2350 ms gives a delay of 1000 - 350 = 650 ms, so the next
          // refresh lands at about 3000 ms.
          postDelayed(progressUpdater, 1000 - (position % 1000));
      }
    }
  };

  /**
   * show posts this after a positive timeout. It is removed before each repost, so only the most
   * recent timeout takes effect.
   */
  private Runnable hideRunnable = this::dismiss;

  //滑动seekBar监听事件
  private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

    // Only drags by the user seek; changes made by setProgress in updateProgress arrive with
    // fromUser false and are ignored. The product is computed in long so a long duration cannot
    // overflow int: a duration of 90000 ms with progress 250 seeks to 22500 ms.
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      Object[] objArr = {seekBar, new Integer(progress), new Byte(fromUser ? (byte) 1 : (byte) 0)};
      ChangeQuickRedirect changeQuickRedirect = patchRedirect;
       if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "759713ec47a5a7b1e70650743a871ee5", 4611686018427387904L)) {
          PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "759713ec47a5a7b1e70650743a871ee5");
          return;
      }
      if (!fromUser || mediaPlayer == null) {
        return;
      }

      long duration = mediaPlayer.getDuration();
      long newPosition = (duration * progress) / 1000L;
      mediaPlayer.seekTo((int) newPosition);
    }

    // show(3600000) replaces the pending auto-hide with a one-hour one, so the controls stay up
    // for the whole drag. Removing progressUpdater stops the periodic refresh from fighting the
    // thumb.
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
      Object[] objArr = {seekBar};
      ChangeQuickRedirect changeQuickRedirect = patchRedirect;
       if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ce68ba95814568b008c481a88bad4e07", 4611686018427387904L)) {
          PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ce68ba95814568b008c481a88bad4e07");
          return;
      }
      show(3600000);

      tracking = true;
      removeCallbacks(progressUpdater);
    }

    // tracking is cleared before updateProgress so that the bar reflects the real position reached
    // by the seek. A thumb released at the end of the 0–1000 scale hides the controls; any other
    // position restarts the five-second auto-hide.
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
      Object[] objArr = {seekBar};
      ChangeQuickRedirect changeQuickRedirect = patchRedirect;
       if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4d50e9e39ae7273f97c6a8be510d40bd", 4611686018427387904L)) {
          PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4d50e9e39ae7273f97c6a8be510d40bd");
          return;
      }
      tracking = false;
      updateProgress();
      updatePlayPauseButtons();
      if (seekBar.getProgress() >= 1000) {
        hide();
      } else {
        show(fadeOutTime);
      }
      post(progressUpdater);
    }
  };

  /**
   * Each constructor builds and attaches the controller layout through addControllerView, so the
   * bound views exist as soon as construction finishes.
   */
  public MallMediaController(Context context) {
    super(context);
    Object[] objArr = {context};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
     if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a43c7f0e8df844ea596d413cc4cde59d", 4611686018427387904L)) {
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a43c7f0e8df844ea596d413cc4cde59d");
        return;
    }
    addControllerView();
  }

  public MallMediaController(Context context, AttributeSet attrs) {
    super(context, attrs);
    Object[] objArr = {context, attrs};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
     if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "195117f842dcf43761e4a3dcf315cc50", 4611686018427387904L)) {
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "195117f842dcf43761e4a3dcf315cc50");
        return;
    }
    addControllerView();
  }

  public MallMediaController(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    Object[] objArr = {context, attrs, new Integer(defStyleAttr)};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
     if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "914d15bfcc6e7344725eb0b6a193419f", 4611686018427387904L)) {
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "914d15bfcc6e7344725eb0b6a193419f");
        return;
    }
    addControllerView();
  }

  //控制controller消失
  public final void dismiss() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
     if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c4a786df22ea443c788982e5fc5e6522", 4611686018427387904L)) {
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c4a786df22ea443c788982e5fc5e6522");
        return;
    }
    hide();
  }

  /**
   * Clears shown and reapplies visibility. The progress refresh is cancelled only in the "full"
   * style; an IllegalArgumentException raised in that step is logged and does not stop the flag
   * from being cleared.
   */
  public void hide() {

    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
     if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "740037d28e1b25d552d8bebbc68858ad", 4611686018427387904L)) {
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "740037d28e1b25d552d8bebbc68858ad");
        return;
    }
    if (shown) {
      try {
        if ("full".equals(playerStyle)) {
          removeCallbacks(progressUpdater);
        }
      } catch (IllegalArgumentException ex) {
        LogUtils2.logErrorWithThrowable(ex, "MediaController already removed");
      }
      shown = false;
    }
    updateVisibility();
  }

  /**
   * On the change from hidden to shown, it refreshes the progress, focuses the pause button,
   * disables controls the player cannot support and sets shown. Every call refreshes the button
   * images and posts a progress refresh. A timeout above zero replaces any pending auto-hide; a
   * timeout of zero or less neither schedules nor cancels one.
   */
  public void show(int timeout) {
    Object[] objArr = {new Integer(timeout)};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
     if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cca43d11525fd995528e8b36ce578bce", 4611686018427387904L)) {
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cca43d11525fd995528e8b36ce578bce");
        return;
    }
    if (!shown) {
      updateProgress();
      if (pauseButton != null) {
        pauseButton.requestFocus();
      }
      updateControlsAvailability();
      shown = true;
    }
    updatePlayPauseButtons();
    post(progressUpdater);

    if (timeout > 0) {
      removeCallbacks(hideRunnable);
      postDelayed(hideRunnable, timeout);
    }
    updateVisibility();
  }

  public void showDefault() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3b3ec47bd8d004fc7d3922da68a75066", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3b3ec47bd8d004fc7d3922da68a75066");
      return;
    }
    show(sDefaultTimeout);
  }

  /**
   * Refreshes the button images right away. Capability checks on the new player wait until the
   * next show from the hidden state or the next setEnabled.
   */
  public void setMediaPlayer(MediaController.MediaPlayerControl player) {
    Object[] objArr = {player};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
     if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d7a5b883765b59c7ed1372fd613c12e0", 4611686018427387904L)) {
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d7a5b883765b59c7ed1372fd613c12e0");
        return;
    }
    mediaPlayer = player;
    updatePlayPauseButtons();
  }

  public void setAnchorView(View view) {
  }

  public boolean isShowing() {
    return shown;
  }

  /**
   * uniqueDown is true only for the first ACTION_DOWN with no repeats. Holding a key or releasing
   * it therefore triggers nothing, while the event is still consumed. Volume and camera keys go to
   * super without showing the controls. Back and Menu hide the controls and are consumed here. Any
   * other key shows the controls and is then dispatched normally.
   */
  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    Object[] objArr = {event};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
     if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f603a5c9396bb9e02a844bc0bd7db533", 4611686018427387904L)) {
        return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f603a5c9396bb9e02a844bc0bd7db533");
    }
    int keyCode = event.getKeyCode();
    final boolean uniqueDown = event.getRepeatCount() == 0
        && event.getAction() == KeyEvent.ACTION_DOWN;
    if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
        || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
        || keyCode == KeyEvent.KEYCODE_SPACE) {

      if (uniqueDown) {
        togglePlayback();
        show(fadeOutTime);
        if (pauseButton != null) {
          pauseButton.requestFocus();
        }
      }

      return true;
    } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
      // Acts only if the player is paused, so a repeated play key does nothing while playing. The
      // pause and stop branch below mirrors this and acts only while playing.
      if (uniqueDown && mediaPlayer != null) {
        if (!mediaPlayer.isPlaying()) {
          mediaPlayer.start();
          updatePlayPauseButtons();
          show(5000);
        }
      }
      return true;
    } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
        || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
      if (uniqueDown && mediaPlayer != null) {
        if (mediaPlayer.isPlaying()) {
          mediaPlayer.pause();
          updatePlayPauseButtons();
          show(5000);
        }
      }
      return true;
    } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
        || keyCode == KeyEvent.KEYCODE_VOLUME_UP
        || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE
        || keyCode == KeyEvent.KEYCODE_CAMERA) {
      return super.dispatchKeyEvent(event);
    } else if (keyCode == KeyEvent.KEYCODE_BACK
        || keyCode == KeyEvent.KEYCODE_MENU) {
      if (uniqueDown) {
        hide();
      }
      return true;
    }
    show(fadeOutTime);
    return super.dispatchKeyEvent(event);
  }

  /**
   * Sets the child controls first, then updateControlsAvailability disables again whatever the
   * player cannot do. Enabling therefore does not turn on a pause button for a player whose
   * canPause is false.
   */
  @Override
  public void setEnabled(boolean enabled) {
    Object[] objArr = {new Byte(enabled ? (byte) 1 : (byte) 0)};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
     if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ea3b9e52bf8de3906e8de6f3e0d94538", 4611686018427387904L)) {
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ea3b9e52bf8de3906e8de6f3e0d94538");
        return;
    }
    if (centerPlayButton != null) {
      centerPlayButton.setEnabled(enabled);
    }
    if (pauseButton != null) {
      pauseButton.setEnabled(enabled);
    }
    if (progressBar != null) {
      progressBar.setEnabled(enabled);
    }
    updateControlsAvailability();
    super.setEnabled(enabled);
  }


  /**
   * Shows the controls for the default time and returns false, leaving the trackball event
   * unconsumed.
   */
  @Override
  public boolean onTrackballEvent(MotionEvent ev) {
    Object[] objArr = {ev};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
     if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b93d61a3c0fa6304072502e4de69e752", 4611686018427387904L)) {
        return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b93d61a3c0fa6304072502e4de69e752");
    }
    show(sDefaultTimeout);
    return false;
  }

  /**
   * Returns true for every action so that this view keeps receiving the rest of the gesture. A
   * press therefore shows the controls, the release starts the five-second timer and a cancel
   * hides them.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    Object[] objArr = {event};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
     if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bfdc4f7eeef40913e000f8875a80b5ed", 4611686018427387904L)) {
        return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bfdc4f7eeef40913e000f8875a80b5ed");
    }
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        show(0); // show until hide is called
        break;
      case MotionEvent.ACTION_UP:
        show(sDefaultTimeout); // start timeout
        break;
      case MotionEvent.ACTION_CANCEL:
        hide();
        break;
      default:
        break;
    }
    return true;
  }

  /**
   * When the view is inflated from XML, this binds the controller view built in the constructor a
   * second time. That repeats the view lookups and listener setup and recreates the formatter.
   */
  @Override
  public void onFinishInflate() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
     if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "dfa6a41d1edcc446c7a06bdb3fdb4e52", 4611686018427387904L)) {
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "dfa6a41d1edcc446c7a06bdb3fdb4e52");
        return;
    }
    super.onFinishInflate();
    if (controllerView != null) {

      bindViews(controllerView);
    }

  }

  /**
   * Reports the platform MediaController class name, so accessibility services describe this view
   * like the stock media controller.
   */
  @Override
  public CharSequence getAccessibilityClassName() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
     if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bc8c718cc2c3a11dc2f5203414223334", 4611686018427387904L)) {
        return (CharSequence) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bc8c718cc2c3a11dc2f5203414223334");
    }
    return MediaController.class.getName();
  }

  public void setOnOrientationChange(OrientationListener listener) {
    orientationListener = listener;
  }

  /**
   * Does nothing while scaleButton is not yet bound.
   */
  public void setScaleButtonImg(boolean isSelected) {
    Object[] objArr = {new Byte(isSelected ? (byte) 1 : (byte) 0)};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
     if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1c4db15a9c2529d41dfcdb41dc6cc2da", 4611686018427387904L)) {
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1c4db15a9c2529d41dfcdb41dc6cc2da");
        return;
    }
    Optional.ofNullable(scaleButton).ifPresent(button -> setButtonSelected(isSelected, button));
  }

  /**
   * Static helper with no null check on button. Callers must pass a bound view, as
   * setScaleButtonImg does through its Optional.
   */
  public static final void setButtonSelected(boolean isSelected, ImageButton button) {
    Object[] objArr = {new Byte(isSelected ? (byte) 1 : (byte) 0), button};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
     if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "cced9c728f150c556b66018fb16599b7", 4611686018427387904L)) {
        PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "cced9c728f150c556b66018fb16599b7");
        return;
    }
    button.setSelected(isSelected);
  }

  /**
   * Inflates with a null parent, so the layout root's own layout params are not applied.
   * addControllerView supplies MATCH_PARENT params when it attaches the view.
   */
  public View createView() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
     if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "64c22142c713d6af839ec206e0fb7b44", 4611686018427387904L)) {
        return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "64c22142c713d6af839ec206e0fb7b44");
    }
    controllerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_movie_media_controll, null);
    bindViews(controllerView);
    return controllerView;
  }

  /**
   * removeAllViews runs first so that exactly one controller view is attached, filling this
   * FrameLayout in both directions.
   */
  private void addControllerView() {

    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
     if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "875e707b1d5465f7c11a066af24bbab8", 4611686018427387904L)) {
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "875e707b1d5465f7c11a066af24bbab8");
        return;
    }
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    removeAllViews();
    addView(createView(), layoutParams);
  }

  /**
   * In the "full" style, visibility follows shown. In any other style the overlay is always
   * VISIBLE and the center play button is always GONE.
   */
  private void updateVisibility( ) {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
     if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e00fa954f000365ba166398c3ebe5e69", 4611686018427387904L)) {
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e00fa954f000365ba166398c3ebe5e69");
        return;
    }
    if ("full".equals(playerStyle)) {
      if (shown) {
        setVisibility(View.VISIBLE);
      }  else  {
        setVisibility(View.GONE);
      }
    }  else  {
      setVisibility(View.VISIBLE);
      centerPlayButton.setVisibility(View.GONE);
    }
  }

  //给控件绑定事件
  @SuppressLint("TypeForceCastDetector")
  private void bindViews(View view) {
    Object[] objArr = {view};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
     if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "91ebd419328ea741c5b53af3f63ca05c", 4611686018427387904L)) {
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "91ebd419328ea741c5b53af3f63ca05c");
        return;
    }
    floatCloseButton = view.findViewById(R.id.iv_float_close);
    floatCloseButton.setOnClickListener(this::onFloatCloseClicked);
    centerPlayButton = view.findViewById(R.id.iv_pause_play);
    if (centerPlayButton != null) {
      centerPlayButton.setOnClickListener(this::onPlayClicked);
    }
    pauseButton = view.findViewById(R.id.pause);
    if (pauseButton != null) {
      pauseButton.requestFocus();
      pauseButton.setOnClickListener(this::onPauseClicked);
    }

    scaleButton = view.findViewById(R.id.scale);
    scaleButton.setOnClickListener(this::onScaleClicked);
    //设置progressBar
    progressBar = view.findViewById(R.id.mediacontroller_progress);
    if (progressBar != null) {
      progressBar.setOnSeekBarChangeListener(seekBarListener);
      // The 1000 maximum is the scale that onProgressChanged, updateProgress and
      // onStopTrackingTouch all assume.
      progressBar.setMax(1000);
    }

    formatBuilder = new StringBuilder();
    formatter = new Formatter(formatBuilder, Locale.getDefault());
  }

  /**
   * The report is sent only after the action has run, and only when an action is set.
   */
  public final void onFloatCloseClicked(View v) {
    Object[] objArr = {v};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
     if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "19f8d2c64e0dd6f9342cf7536e200962", 4611686018427387904L)) {
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "19f8d2c64e0dd6f9342cf7536e200962");
        return;
    }
    if (floatCloseAction != null) {
      floatCloseAction.call();
      reportFloatClose();
    }
  }

  /**
   * It has the same effect as onPauseClicked. The report reads the player position after the
   * toggle.
   */
  public final void onPlayClicked(View v) {
    Object[] objArr = {v};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
     if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d8169d19a4213534d2421dbeb3401d13", 4611686018427387904L)) {
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d8169d19a4213534d2421dbeb3401d13");
        return;
    }
    togglePlayback();
    show(fadeOutTime);
    reportDetail();
  }

  public final void onPauseClicked(View v) {
    Object[] objArr = {v};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
     if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "705460028bd4f19f214c152214ef79f4", 4611686018427387904L)) {
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "705460028bd4f19f214c152214ef79f4");
        return;
    }
    togglePlayback();
    show(fadeOutTime);
    reportDetail();
  }

  /**
   * Passes the scale button's current selected state without toggling it. Changing that state is
   * left to callers through setScaleButtonImg.
   */
  public final void onScaleClicked(View v) {
    Object[] objArr = {v};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
     if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "024b002227f3346ee3a305658c73a84f", 4611686018427387904L)) {
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "024b002227f3346ee3a305658c73a84f");
        return;
    }
    Optional.ofNullable(orientationListener).ifPresent(this::notifyOrientation);
  }

  public final void notifyOrientation(OrientationListener orientationListener) {
    Object[] objArr = {orientationListener};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
     if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "98334b2f16146c86b56a8ba22d5331da", 4611686018427387904L)) {
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "98334b2f16146c86b56a8ba22d5331da");
        return;
    }
    orientationListener.onOrientationChanged(scaleButton.isSelected());
  }

  /**
   * Only ever disables controls, and never re-enables them. The seek bar is disabled only when the
   * player can seek in neither direction. An IncompatibleClassChangeError, raised when the player
   * class lacks these interface methods at runtime, leaves the controls as they are.
   */
  private void updateControlsAvailability() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
     if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d8e65c98216c6ad0ab569c90de326f55", 4611686018427387904L)) {
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d8e65c98216c6ad0ab569c90de326f55");
        return;
    }
    if (mediaPlayer == null) {
      return;
    }

    try {
      if (pauseButton != null && !mediaPlayer.canPause()) {
        pauseButton.setEnabled(false);
      }
      if (progressBar != null && !mediaPlayer.canSeekBackward() && !mediaPlayer.canSeekForward()) {
        progressBar.setEnabled(false);
      }
    } catch (IncompatibleClassChangeError ex) {
      //do nothing
    }
  }

  /**
   * Returns the playback position in milliseconds so that progressUpdater can align its next run,
   * or 0 when there is no player or a drag is in progress. With a position of 30000 and a duration
   * of 120000, the bar goes to 30000 * 1000 / 120000 = 250 of 1000. A duration of zero or less
   * leaves the primary progress unchanged.
   */
  private int updateProgress() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
     if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e514f42d3a4a4a89c953eee12ed63c8b", 4611686018427387904L)) {
        return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e514f42d3a4a4a89c953eee12ed63c8b")).intValue();
    }
    if (mediaPlayer == null || tracking) {
      return 0;
    }
    int position = mediaPlayer.getCurrentPosition();
    int duration = mediaPlayer.getDuration();
    if (progressBar != null) {
      if (duration > 0) {
        long pos = MathUtils.divide(position * 1000L, duration, 1);
        progressBar.setProgress((int) pos);
      }
      int percent = mediaPlayer.getBufferPercentage();
      // Maps the 0–100 buffer percentage onto the bar's 0–1000 scale; for example, 45% becomes
      // 450.
      progressBar.setSecondaryProgress(percent * 10);
    }
    return position;
  }

  /**
   * Shows the pause images while the player is playing and the play images otherwise. Nothing
   * changes until the layout, both buttons and the player are all present.
   */
  private void updatePlayPauseButtons() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
     if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4dcd3a303a9cd5ad8a51039991c26561", 4611686018427387904L)) {
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4dcd3a303a9cd5ad8a51039991c26561");
        return;
    }
    if (controllerView == null || pauseButton == null || centerPlayButton == null || mediaPlayer == null) {
      return;
    }
    if (mediaPlayer.isPlaying()) {
      pauseButton.setImageResource(R.drawable.img_exoplayer_pause);
      centerPlayButton.setImageResource(R.drawable.ic_center_pause);
    } else {
      pauseButton.setImageResource(R.drawable.img_exoplayer_play);
      centerPlayButton.setImageResource(R.drawable.ic_center_play);
    }
  }

  /**
   * Flips between playing and paused, then syncs the icons. It does nothing without a player.
   */
  private void togglePlayback() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
     if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0c2425ae4eebe9a9683a5b00b075d3e7", 4611686018427387904L)) {
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0c2425ae4eebe9a9683a5b00b075d3e7");
        return;
    }
    if (mediaPlayer == null) {
      return;
    }
    if (mediaPlayer.isPlaying()) {
      mediaPlayer.pause();
    } else {
      mediaPlayer.start();
    }
    updatePlayPauseButtons();
  }

  /**
   * The views must already be bound, because the three buttons are used without null checks. This
   * does not call updateVisibility, so the overlay's own visibility follows the new style only on
   * the next show or hide.
   */
  public void setPlayerStyle(String playerStyle) {
    Object[] objArr = {playerStyle};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
     if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c2962768c56cfedda7dfb64224b99146", 4611686018427387904L)) {
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c2962768c56cfedda7dfb64224b99146");
        return;
    }
    this.playerStyle = playerStyle;
    if (playerStyle.equals("full")) {
      pauseButton.setVisibility(View.VISIBLE);
      scaleButton.setVisibility(View.GONE);
      floatCloseButton.setVisibility(View.GONE);
    }  else if (playerStyle.equals("float")) {
      pauseButton.setVisibility(View.GONE);
      scaleButton.setVisibility(View.GONE);
      floatCloseButton.setVisibility(View.VISIBLE);
    }  else  {
      pauseButton.setVisibility(View.GONE);
      scaleButton.setVisibility(View.GONE);
      floatCloseButton.setVisibility(View.GONE);
    }
  }

  public void setFloatCloseAction(Action0 action) {
    floatCloseAction = action;
  }

  public void setCsuId(long csuId) {
    Object[] objArr = {new Long(csuId)};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
     if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "abc140e16cc67707d67d890fe041f598", 4611686018427387904L)) {
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "abc140e16cc67707d67d890fe041f598");
        return;
    }
    this.csuId = csuId;
  }

  /**
   * Position and duration come from MediaPlayerControl in milliseconds. They are nested under
   * "custom" next to the stored id before being reported.
   */
  private void reportDetail() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
     if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "35065191d849461a36a1094bf71366e6", 4611686018427387904L)) {
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "35065191d849461a36a1094bf71366e6");
        return;
    }
    Map<String, Object> customs = new HashMap<>(3);
    customs.put("csu_id", csuId);
    customs.put("visit_time", mediaPlayer.getCurrentPosition());
    customs.put("input_time", mediaPlayer.getDuration());
    Map<String, Object> valLab = new HashMap<>(1);
    valLab.put("custom", customs);
    ReportHelper.reportModuleClick(this, "b_kuailv_lq60u9mh_mc", "page_csu_detail", valLab);
  }

  /**
   * Sends only the stored id, nested under "custom" in the same way as reportDetail.
   */
  private void reportFloatClose() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
     if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9865269b85b86fe98474ad37e103c4ef", 4611686018427387904L)) {
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9865269b85b86fe98474ad37e103c4ef");
        return;
    }
    Map<String, Object> customs = new HashMap<>(1);
    customs.put("csu_id", csuId);
    Map<String, Object> valLab = new HashMap<>(1);
    valLab.put("custom", customs);
    ReportHelper.reportModuleClick(this, "b_kuailv_qw3cd6fd_mc", "page_csu_detail", valLab);
  }
}
