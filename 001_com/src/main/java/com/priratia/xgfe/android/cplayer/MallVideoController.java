/*
 * Media control bar built as a FrameLayout that inflates its own controller layout when
 * constructed and drives a MediaController.MediaPlayerControl given through setMediaPlayer.
 * show(timeout) makes the bar visible, starts a progress runnable that reschedules itself, and
 * posts a hide runnable when the timeout is positive. hide() stops the progress updates and sets
 * the bar GONE. Key, touch, trackball, pause-button and seek-bar events all end in show or hide.
 * The dragging flag stops progress updates while the user moves the seek bar, and the seek bar
 * uses a 0–1000 scale that is converted to and from milliseconds.
 */
package com.priratia.xgfe.android.cplayer;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;

import com.annimon.stream.Optional;

import java.util.Formatter;
import java.util.Locale;

public class MallVideoController extends FrameLayout {

    private View controllerView;
    private MediaController.MediaPlayerControl mediaPlayer;
    private ImageButton pauseButton;
    private ImageButton scaleButton;

    private SeekBar progressBar;
    private TextView durationText;
    private TextView currentTimeText;

    /**
     * formatTime writes into this builder through formatter and clears it before each call so that
     * results don't pile up.
     */
    StringBuilder formatBuilder;

    Formatter formatter;

    /**
     * Called when the scale button is clicked, with that button's selected state.
     */
    private OnOrientationChangeListener orientationListener;


    //是否显示
    private boolean showing;

    //是否拖动
    private boolean dragging;

    public MallVideoController(Context context) {
        super(context);
        // Each constructor builds the controller view right away through initView.
        initView();
    }

    public MallVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MallVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(21)
    public MallVideoController(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public void hide() {
        if (showing) {
            // Only the progress runnable is removed; a pending hideRunnable may still run later,
            // and then it only sets GONE again.
            try {
                removeCallbacks(updateProgressRunnable);
            } catch (IllegalArgumentException ex) {
                Log.w("MediaController", "already removed");
            }
            showing = false;
        }
        // Runs even when the bar is already hidden, so the view is forced GONE.
        updateVisibility();
    }

    /**
     * duration is a timeout in ms: 0 or less keeps the bar up until hide(), and a positive value
     * reschedules hideRunnable and replaces any earlier one. For example, show(5000) followed one
     * second later by show(3000) hides the bar about three seconds after the second call.
     */
    public void show(final int duration) {
        if (!this.showing) {
            // Refreshes the times and progress before the bar becomes visible so that it shows no
            // stale values.
            this.updateProgress();
            if (null != this.pauseButton) {
                this.pauseButton.requestFocus();
            }

            this.disableUnsupportedButtons();
            this.showing = true;
        }

        this.updatePausePlayIcon();
        // Posted on every call; the runnable reschedules itself only while the bar is shown, the
        // player is playing and no drag is in progress.
        this.post(this.updateProgressRunnable);
        if (duration > 0) {
            this.removeCallbacks(this.hideRunnable);
            this.postDelayed(this.hideRunnable, (long) duration);
        }

        this.updateVisibility();
    }

    public void showDefault() {
        // 5000 ms is the same timeout that the key, click and touch handlers use.
        show(5000);
    }

    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        this.mediaPlayer = player;
        updatePausePlayIcon();
    }

    public void setAnchorView(View view) {

    }

    public boolean isShowing() {
        return this.showing;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // For the media keys only the first ACTION_DOWN of a press acts; repeats and ACTION_UP are
        // still consumed.
        boolean uniqueDown = event.getRepeatCount() == 0
                && event.getAction() == KeyEvent.ACTION_DOWN;
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_SPACE) {
            if (uniqueDown) {
                doPauseResume();
                show(5000);
                if (pauseButton != null) {
                    pauseButton.requestFocus();
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            if (uniqueDown && mediaPlayer != null && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                updatePausePlayIcon();
                show(5000);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
                || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            if (uniqueDown && mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                updatePausePlayIcon();
                show(5000);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE
                || keyCode == KeyEvent.KEYCODE_CAMERA) {
            // Volume and camera keys pass straight through without showing the bar.
            return super.dispatchKeyEvent(event);
        } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            // Back and menu hide the bar and are consumed, so they never reach the superclass
            // dispatch.
            if (uniqueDown) {
                hide();
            }
            return true;
        }
        // Any other key shows the bar for 5 s and then is dispatched normally.
        show(5000);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (pauseButton != null) {
            pauseButton.setEnabled(enabled);
        }
        if (progressBar != null) {
            progressBar.setEnabled(enabled);
        }

        // Runs after the buttons are enabled, so a control that the player cannot support is
        // switched off again.
        disableUnsupportedButtons();
        super.setEnabled(enabled);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        this.show(5000);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch down shows the bar with no timeout, lifting the finger starts the 5 s timer, and
        // a cancelled gesture hides the bar; every touch event is consumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                show(0);
                break;
            case MotionEvent.ACTION_UP:
                show(5000);
                break;
            case MotionEvent.ACTION_CANCEL:
                hide();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // controllerView is already set by the constructor, so the child views are looked up again
        // in it after XML inflation.
        if (this.controllerView != null) {
            this.initControllerViews(this.controllerView);
        }
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // Identifies the view to accessibility services as a MediaController.
        return MediaController.class.getName();
    }

    public void setOnOrientationChange(OnOrientationChangeListener orientationChange) {
        this.orientationListener = orientationChange;
    }

    public void setScaleButtonImg(boolean isFullScreen) {
        // The selected state marks full screen, and the scale button's click listener reads it
        // back for orientationListener.
        Optional.ofNullable(scaleButton).ifPresent(mSbImg -> mSbImg.setSelected(isFullScreen));
    }

    protected View makeControllerView() {
        // Inflated with no parent; initView then adds it with MATCH_PARENT params.
        this.controllerView = LayoutInflater.from(getContext()).inflate(R.layout.movie_media_controll_layout, null);
        this.initControllerViews(this.controllerView);
        return this.controllerView;
    }

    private void initView() {
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        View view = this.makeControllerView();
        // Removes any earlier children so that only the controller layout remains.
        removeAllViews();
        this.addView(view, frameParams);
    }

    private void updateVisibility() {
        if (showing) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    private void initControllerViews(View v) {
        this.pauseButton = (ImageButton) v.findViewById(R.id.pause);
        if (this.pauseButton != null) {
            this.pauseButton.requestFocus();
            this.pauseButton.setOnClickListener(this.pauseClickListener);
        }
        this.scaleButton = (ImageButton) v.findViewById(R.id.scale);

        // Passes the selected state read at click time; nothing here toggles it, and
        // setScaleButtonImg is what updates it.
        this.scaleButton.setOnClickListener(view -> Optional.ofNullable(orientationListener).ifPresent(listener -> listener.onOrientationChanged(scaleButton.isSelected())));

        this.progressBar = (SeekBar) v.findViewById(R.id.mediacontroller_progress);
        if (this.progressBar != null) {
            this.progressBar.setOnSeekBarChangeListener(this.seekBarListener);
            // The 0–1000 scale is what updateProgress and seekBarListener convert milliseconds to
            // and from.
            this.progressBar.setMax(1000);
        }
        this.durationText = (TextView) v.findViewById(R.id.time);
        this.currentTimeText = (TextView) v.findViewById(R.id.time_current);
        this.formatBuilder = new StringBuilder();
        this.formatter = new Formatter(this.formatBuilder, Locale.getDefault());
    }

    private void disableUnsupportedButtons() {
        if (this.mediaPlayer != null) {
            // These checks only disable controls; setEnabled and reset turn them back on. The
            // catch also covers AbstractMethodError, a subclass, so a player that lacks these
            // methods leaves the buttons as they are.
            try {
                if (this.pauseButton != null && !this.mediaPlayer.canPause()) {
                    this.pauseButton.setEnabled(false);
                }

                if (this.progressBar != null && !this.mediaPlayer.canSeekBackward() && !this.mediaPlayer.canSeekForward()) {
                    this.progressBar.setEnabled(false);
                }
            } catch (IncompatibleClassChangeError ignored) {
            }
        }

    }

    /**
     * Example: 3725000 ms is 1 h 2 min 5 s and gives "1:02:05", while 65000 ms gives "01:05"
     * because hours appear only when non-zero.
     */
    private String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600;
        this.formatBuilder.setLength(0);
        return hours > 0 ? this.formatter.format("%d:%02d:%02d", new Object[]{Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds)}).toString() : this.formatter.format("%02d:%02d", new Object[]{Integer.valueOf(minutes), Integer.valueOf(seconds)}).toString();
    }

    /**
     * Returns the position in ms; with no player or during a drag it updates nothing and returns
     * 0.
     */
    private int updateProgress() {
        int position = 0;
        if (this.mediaPlayer != null && !this.dragging) {
            position = this.mediaPlayer.getCurrentPosition();
            int duration = this.mediaPlayer.getDuration();
            if (this.progressBar != null) {
                // A duration of 0 or less leaves the primary progress unchanged and avoids
                // dividing by zero.
                if (duration > 0) {
                    // Long arithmetic avoids int overflow on long videos; position 30000 of
                    // duration 120000 gives 30000*1000/120000 = 250.
                    long percent = (long) position * 1000L / (long) duration;
                    this.progressBar.setProgress((int) percent);
                }

                int percent1 = this.mediaPlayer.getBufferPercentage();
                // A buffer percentage of 0–100 times 10 fits the 0–1000 scale.
                this.progressBar.setSecondaryProgress(percent1 * 10);
            }

            if (this.durationText != null) {
                this.durationText.setText("/" + this.formatTime(duration));
            }

            if (this.currentTimeText != null) {
                this.currentTimeText.setText(this.formatTime(position));
            }
        }

        return position;
    }

    /**
     * Posted by show() when the timeout is positive.
     */
    private Runnable hideRunnable = () -> hide();

    private final Runnable updateProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null) {
                int pos = updateProgress();
                // Rescheduling stops when playback is paused, the bar is hidden or a drag is in
                // progress; show() or onStopTrackingTouch posts the runnable again.
                if (!dragging && showing && mediaPlayer.isPlaying()) {
                    // Waits until the next whole second of the position; at 12340 ms it waits 1000
                    // - 340 = 660 ms.
                    postDelayed(updateProgressRunnable, (long) (1000 - pos % 1000));
                }
            }
        }
    };

    private void updatePausePlayIcon() {
        // Needs the controller view, the button and a player; before setMediaPlayer the icon stays
        // as inflated.
        if (controllerView != null && this.pauseButton != null && this.mediaPlayer != null) {
            if (this.mediaPlayer.isPlaying()) {
                this.pauseButton.setImageResource(R.drawable.img_exoplayer_pause);
            } else {
                this.pauseButton.setImageResource(R.drawable.img_exoplayer_play);
            }
        }
    }

    private void doPauseResume() {
        if (this.mediaPlayer != null) {
            if (this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.pause();
            } else {
                this.mediaPlayer.start();
            }

            this.updatePausePlayIcon();
        }
    }

    private final OnClickListener pauseClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            doPauseResume();
            show(5000);
        }

    };

    private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // A one-hour timeout keeps the bar up while dragging, and removing the runnable stops
            // it from moving the thumb under the finger.
            show(3600000);
            dragging = true;
            removeCallbacks(updateProgressRunnable);
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            // Only moves made by the user seek, since progress set by updateProgress reports
            // fromuser as false; progress 250 on a 120000 ms video seeks to 30000 ms.
            if (fromuser && mediaPlayer != null) {
                long newposition = (long) mediaPlayer.getDuration() * progress / 1000L;
                mediaPlayer.seekTo((int) newposition);
                if (currentTimeText != null) {
                    currentTimeText.setText(formatTime((int) newposition));
                }
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            // Cleared before updateProgress, which does nothing while dragging is set.
            dragging = false;
            updateProgress();
            updatePausePlayIcon();

            //拖到底部结束
            if (bar.getProgress() >= 1000) {
                // Releasing at 1000, the end, hides the bar at once instead of starting the 5 s
                // timer.
                hide();
            } else {
                show(5000);
            }

            // Restarts the progress loop that was removed in onStartTrackingTouch.
            post(updateProgressRunnable);
        }
    };

    public interface OnOrientationChangeListener {
        void onOrientationChanged(boolean isFullScreen);
    }

    /** Back to the start for a new video: no progress, no times, the controls hidden and enabled. */
    public void reset() {
        if (progressBar != null) {
            progressBar.setProgress(0);
            progressBar.setSecondaryProgress(0);
            progressBar.setEnabled(true);
        }
        if (pauseButton != null) {
            pauseButton.setEnabled(true);
        }
        if (durationText != null) {
            durationText.setText("");
        }
        if (currentTimeText != null) {
            currentTimeText.setText("");
        }
        hide();
    }
}
