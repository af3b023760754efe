/*
 * Implements an on-screen playback control bar that drives a MediaController.MediaPlayerControl: a
 * play/pause button, a seek bar scaled to 0–1000, current and total time labels, and a scale
 * button whose selected state is forwarded to an OnScaleChangeListener. Each constructor builds
 * the click, seek and timer callbacks first and then inflates and attaches the layout, so
 * bindViews can hand those callbacks to the views. show and hide flip mShowing and the view's
 * visibility. updateTask refreshes the bar and labels and reposts itself while the bar is visible,
 * playing and not being dragged, and hideTask hides the bar after a delay. Touch, trackball and
 * key events all funnel into show, hide or togglePlayback, and play toggles and progress ticks are
 * passed to TimeReporter together with csuId.
 */
package com.priratia.xgfe.android.kmall.commonwidget.video;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.priratia.xgfe.android.kmall.commonwidget.video.PlayerController;
import com.priratia.xgfe.android.kmall.R;

import java.util.Formatter;
import java.util.Locale;

public class NewMallVideoController extends PlayerController {

    public interface OnScaleChangeListener {
        void onScaleStateChanged(boolean scale);
    }

    /**
     * True between show and hide; it decides VISIBLE versus GONE in updateVisibility and gates
     * whether updateTask reposts itself.
     */
    public boolean mShowing;
    /**
     * True while the user holds the seek bar thumb; updateProgress then returns 0 and writes
     * nothing, so timer ticks cannot move the thumb under the finger.
     */
    public boolean mDragging;
    public ImageButton mPauseButton;
    public ImageButton mScaleButton;
    public SeekBar mProgressBar;
    public TextView mTotalTimeView;
    public TextView mCurrentTimeView;
    /**
     * Shared buffer for formatTimeMillis, which clears it on each call, so each returned string
     * must be taken before the next call.
     */
    public StringBuilder mFormatBuilder;
    public Formatter mFormatter;
    /**
     * Null until setMediaPlayer is called; every method here checks it before use.
     */
    public MediaController.MediaPlayerControl mPlayer;
    public View mControlView;
    public OnScaleChangeListener mScaleListener;
    /**
     * Sent unchanged with each TimeReporter call; it stays 0 until setCsuId is called.
     */
    public long csuId;
    /**
     * The same Runnable instance is both posted and removed, which lets show cancel a pending hide
     * before scheduling a new one.
     */
    public Runnable hideTask;
    public final Runnable updateTask;
    public final View.OnClickListener mPauseClickListener;
    public final SeekBar.OnSeekBarChangeListener mSeekListener;

    public NewMallVideoController(Context context) {
        // The listener and task fields must be assigned before attachControllerView, because
        // bindViews passes them to the views; calling it earlier would register null listeners.
        super(context);
        // All four constructors build the same listeners and tasks because these fields are final.
        this.hideTask = this::hideController;
        this.mPauseClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewMallVideoController.this.togglePlayback();
                // Restarts the five-second auto-hide after every tap.
                NewMallVideoController.this.show(5000);
                if (mPlayer != null) {
                    // The position is read after the toggle, so the report reflects the state
                    // after the tap.
                    TimeReporter.reportPlayToggle(this, csuId, mPlayer.getCurrentPosition());
                }
            }
        };
        this.mSeekListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // 3600000 ms is one hour, so the bar stays up for the whole drag; removing
                // updateTask keeps the timer from overwriting the thumb.
                NewMallVideoController.this.show(3600000);
                NewMallVideoController.this.mDragging = true;
                NewMallVideoController.this.removeCallbacks(updateTask);
            }

            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
                // fromuser filters out setProgress calls made by updateProgress, so only user
                // drags trigger a seek.
                if (fromuser && mPlayer != null) {
                    long duration = (long)mPlayer.getDuration();
                    // Long arithmetic avoids int overflow: duration 90000 ms at progress 250 gives
                    // 90000 * 250 / 1000 = 22500 ms, and a 3000000 ms video times 1000 would
                    // exceed the int range.
                    long newposition = duration * (long)progress / 1000L;
                    mPlayer.seekTo((int)newposition);
                    if (mCurrentTimeView != null) {
                        // The label is set here because updateProgress skips all UI writes while
                        // mDragging is true.
                        mCurrentTimeView.setText(NewMallVideoController.this.formatTimeMillis((int)newposition));
                    }

                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // mDragging must be cleared first, otherwise updateProgress would return 0 without
                // refreshing anything.
                NewMallVideoController.this.mDragging = false;
                NewMallVideoController.this.updateProgress();
                NewMallVideoController.this.updatePauseButton();
                // Progress 1000 is the seek bar maximum, so releasing at the very end hides the
                // bar; otherwise the one-hour timeout is replaced by five seconds.
                if (bar.getProgress() >= 1000) {
                    NewMallVideoController.this.hide();
                } else {
                    NewMallVideoController.this.show(5000);
                }

                // Restarts the ticking that onStartTrackingTouch removed.
                NewMallVideoController.this.post(NewMallVideoController.this.updateTask);
            }
        };
        this.updateTask = new Runnable() {
            @Override
            public void run() {
                if (mPlayer != null) {
                    int pos = NewMallVideoController.this.updateProgress();
                    // Schedule the next tick on the next full second of playback
                    if (!NewMallVideoController.this.mDragging && NewMallVideoController.this.mShowing && NewMallVideoController.this.mPlayer.isPlaying()) {
                        // Example: pos 2350 gives 1000 - 350 = 650 ms, so the next tick lands near
                        // 3000; pos 0 gives a full 1000 ms.
                        NewMallVideoController.this.postDelayed(NewMallVideoController.this.updateTask, (long)(1000 - pos % 1000));
                    }
                    // Runs on every tick, including the last one that does not reschedule.
                    TimeReporter.reportProgress(this, csuId, pos);
                }
            }
        };
        this.attachControllerView();
    }

    public NewMallVideoController(Context context, AttributeSet attrs) {
        // Same setup as the single-argument constructor; any change to the callbacks has to be
        // repeated in all four constructors.
        super(context, attrs);
        this.hideTask = this::hideController;
        this.mPauseClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewMallVideoController.this.togglePlayback();
                NewMallVideoController.this.show(5000);
                if (mPlayer != null) {
                    TimeReporter.reportPlayToggle(this, csuId, mPlayer.getCurrentPosition());
                }
            }
        };
        this.mSeekListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                NewMallVideoController.this.show(3600000);
                NewMallVideoController.this.mDragging = true;
                NewMallVideoController.this.removeCallbacks(updateTask);
            }

            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
                if (fromuser && mPlayer != null) {
                    long duration = (long)mPlayer.getDuration();
                    long newposition = duration * (long)progress / 1000L;
                    mPlayer.seekTo((int)newposition);
                    if (mCurrentTimeView != null) {
                        mCurrentTimeView.setText(NewMallVideoController.this.formatTimeMillis((int)newposition));
                    }

                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                NewMallVideoController.this.mDragging = false;
                NewMallVideoController.this.updateProgress();
                NewMallVideoController.this.updatePauseButton();
                if (bar.getProgress() >= 1000) {
                    NewMallVideoController.this.hide();
                } else {
                    NewMallVideoController.this.show(5000);
                }

                NewMallVideoController.this.post(NewMallVideoController.this.updateTask);
            }
        };
        this.updateTask = new Runnable() {
            @Override
            public void run() {
                if (mPlayer != null) {
                    int pos = NewMallVideoController.this.updateProgress();
                    // Schedule the next tick on the next full second of playback
                    if (!NewMallVideoController.this.mDragging && NewMallVideoController.this.mShowing && NewMallVideoController.this.mPlayer.isPlaying()) {
                        NewMallVideoController.this.postDelayed(NewMallVideoController.this.updateTask, (long)(1000 - pos % 1000));
                    }
                    TimeReporter.reportProgress(this, csuId, pos);
                }
            }
        };
        this.attachControllerView();
    }

    public NewMallVideoController(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        // Same setup as the other constructors, including building the callbacks before
        // attachControllerView.
        super(context, attrs, defStyleAttr);
        this.hideTask = this::hideController;
        this.mPauseClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewMallVideoController.this.togglePlayback();
                NewMallVideoController.this.show(5000);
                if (mPlayer != null) {
                    TimeReporter.reportPlayToggle(this, csuId, mPlayer.getCurrentPosition());
                }
            }
        };
        this.mSeekListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                NewMallVideoController.this.show(3600000);
                NewMallVideoController.this.mDragging = true;
                NewMallVideoController.this.removeCallbacks(updateTask);
            }

            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
                if (fromuser && mPlayer != null) {
                    long duration = (long)mPlayer.getDuration();
                    long newposition = duration * (long)progress / 1000L;
                    mPlayer.seekTo((int)newposition);
                    if (mCurrentTimeView != null) {
                        mCurrentTimeView.setText(NewMallVideoController.this.formatTimeMillis((int)newposition));
                    }

                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                NewMallVideoController.this.mDragging = false;
                NewMallVideoController.this.updateProgress();
                NewMallVideoController.this.updatePauseButton();
                if (bar.getProgress() >= 1000) {
                    NewMallVideoController.this.hide();
                } else {
                    NewMallVideoController.this.show(5000);
                }

                NewMallVideoController.this.post(NewMallVideoController.this.updateTask);
            }
        };
        this.updateTask = new Runnable() {
            @Override
            public void run() {
                if (mPlayer != null) {
                    int pos = NewMallVideoController.this.updateProgress();
                    // Schedule the next tick on the next full second of playback
                    if (!NewMallVideoController.this.mDragging && NewMallVideoController.this.mShowing && NewMallVideoController.this.mPlayer.isPlaying()) {
                        NewMallVideoController.this.postDelayed(NewMallVideoController.this.updateTask, (long)(1000 - pos % 1000));
                    }
                    TimeReporter.reportProgress(this, csuId, pos);
                }
            }
        };
        this.attachControllerView();
    }

    /**
     * The four-argument View constructor exists only from API level 21.
     */
    @TargetApi(21)
    public NewMallVideoController(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Same setup as the other constructors.
        super(context, attrs, defStyleAttr, defStyleRes);
        this.hideTask = this::hideController;
        this.mPauseClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewMallVideoController.this.togglePlayback();
                NewMallVideoController.this.show(5000);
                if (mPlayer != null) {
                    TimeReporter.reportPlayToggle(this, csuId, mPlayer.getCurrentPosition());
                }
            }
        };
        this.mSeekListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                NewMallVideoController.this.show(3600000);
                NewMallVideoController.this.mDragging = true;
                NewMallVideoController.this.removeCallbacks(updateTask);
            }

            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
                if (fromuser && mPlayer != null) {
                    long duration = (long)mPlayer.getDuration();
                    long newposition = duration * (long)progress / 1000L;
                    mPlayer.seekTo((int)newposition);
                    if (mCurrentTimeView != null) {
                        mCurrentTimeView.setText(NewMallVideoController.this.formatTimeMillis((int)newposition));
                    }

                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                NewMallVideoController.this.mDragging = false;
                NewMallVideoController.this.updateProgress();
                NewMallVideoController.this.updatePauseButton();
                if (bar.getProgress() >= 1000) {
                    NewMallVideoController.this.hide();
                } else {
                    NewMallVideoController.this.show(5000);
                }

                NewMallVideoController.this.post(NewMallVideoController.this.updateTask);
            }
        };
        this.updateTask = new Runnable() {
            @Override
            public void run() {
                if (mPlayer != null) {
                    int pos = NewMallVideoController.this.updateProgress();
                    // Schedule the next tick on the next full second of playback
                    if (!NewMallVideoController.this.mDragging && NewMallVideoController.this.mShowing && NewMallVideoController.this.mPlayer.isPlaying()) {
                        NewMallVideoController.this.postDelayed(NewMallVideoController.this.updateTask, (long)(1000 - pos % 1000));
                    }
                    TimeReporter.reportProgress(this, csuId, pos);
                }
            }
        };
        this.attachControllerView();
    }

    /**
     * Target of hideTask; it goes through hide, so overrides of hide also apply to the timed hide.
     */
    public final void hideController() {
        hide();
    }

    @Override
    public void hide() {
        // The ticker is stopped only when the bar was showing, but updateVisibility runs either
        // way, so GONE is reapplied even if hide is called twice.
        if (mShowing) {
            try {
                this.removeCallbacks(updateTask);
            } catch (IllegalArgumentException e) {
                // The removal failure is only logged, and mShowing is still cleared below.
                Log.w("MediaController", "already removed");
            }

            this.mShowing = false;
        }

        this.updateVisibility();
    }

    @Override
    public void show(int target) {
        // These steps run only on the hidden-to-shown transition: refresh progress, focus the
        // pause button and recompute which controls the player allows.
        if (!this.mShowing) {
            this.updateProgress();
            if (this.mPauseButton != null) {
                this.mPauseButton.requestFocus();
            }

            this.updateEnabledState();
            this.mShowing = true;
        }

        // Runs on every call, so the icon tracks play state changes made by key or click handlers.
        this.updatePauseButton();
        // Posts an immediate refresh; updateTask then keeps itself going while visible and
        // playing.
        this.post(updateTask);
        // A target of 0 or less leaves any pending hideTask untouched, which is how onTouchEvent's
        // ACTION_DOWN shows the bar without scheduling a hide.
        if (target > 0) {
            // Removing first keeps at most one pending hide, so each call pushes the deadline back
            // rather than adding another.
            this.removeCallbacks(hideTask);
            this.postDelayed(hideTask, (long)target);
        }

        this.updateVisibility();
    }

    @Override
    public void show() {
        // Default visible time is five seconds.
        this.show(5000);
    }

    @Override
    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        // Only the icon is refreshed here; progress and enabled state are recomputed on the next
        // hidden-to-shown call to show.
        this.mPlayer = player;
        this.updatePauseButton();
    }

    @Override
    public boolean isShowing() {
        return this.mShowing;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Only the first ACTION_DOWN without repeats acts, so a held key or its ACTION_UP does not
        // toggle twice, while the media keys below still consume every event by returning true.
        boolean uniqueDown = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
        // Headset hook, play/pause and space toggle playback
        if (keyCode != KeyEvent.KEYCODE_HEADSETHOOK && keyCode != KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE && keyCode != KeyEvent.KEYCODE_SPACE) {
            // PLAY starts playback only when paused, so a repeated PLAY press is harmless.
            if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                if (uniqueDown && this.mPlayer != null && !this.mPlayer.isPlaying()) {
                    this.mPlayer.start();
                    this.updatePauseButton();
                    this.show(5000);
                }

                return true;
            } else if (keyCode != KeyEvent.KEYCODE_MEDIA_STOP && keyCode != KeyEvent.KEYCODE_MEDIA_PAUSE) {
                // Volume, mute and camera keys go to the default handling
                if (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_MUTE && keyCode != KeyEvent.KEYCODE_CAMERA) {
                    // Back and menu hide the controller
                    if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_MENU) {
                        // Any other key keeps the bar visible for five seconds and then gets the
                        // default handling.
                        this.show(5000);
                        return super.dispatchKeyEvent(event);
                    } else {
                        if (uniqueDown) {
                            this.hide();
                        }

                        return true;
                    }
                } else {
                    return super.dispatchKeyEvent(event);
                }
            } else {
                // STOP and PAUSE both only pause, and only when the player is currently playing.
                if (uniqueDown && this.mPlayer != null && this.mPlayer.isPlaying()) {
                    this.mPlayer.pause();
                    this.updatePauseButton();
                    this.show(5000);
                }

                return true;
            }
        } else {
            // Headset hook, play/pause and space toggle playback, show the bar and return focus to
            // the pause button.
            if (uniqueDown) {
                this.togglePlayback();
                this.show(5000);
                if (this.mPauseButton != null) {
                    this.mPauseButton.requestFocus();
                }
            }

            return true;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The pause button and seek bar are toggled individually because they live inside the
        // inflated layout.
        if (this.mPauseButton != null) {
            this.mPauseButton.setEnabled(enabled);
        }

        if (this.mProgressBar != null) {
            this.mProgressBar.setEnabled(enabled);
        }

        // updateEnabledState can switch controls back off when the player cannot pause or seek, so
        // setEnabled(true) does not force them on.
        this.updateEnabledState();
        super.setEnabled(enabled);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        // Returning false leaves the trackball event for other handlers after showing the bar.
        this.show(5000);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // ACTION_DOWN shows the bar without a new timeout, ACTION_UP restarts the five-second
        // timeout, ACTION_CANCEL hides, and returning true consumes the whole gesture.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.show(0);
                break;
            case MotionEvent.ACTION_UP:
                this.show(5000);
                break;
            case MotionEvent.ACTION_MOVE:
            default:
                break;
            case MotionEvent.ACTION_CANCEL:
                this.hide();
        }

        return true;
    }

    /**
     * Ignored, because the control layout is placed inside this view by attachControllerView
     * rather than next to an anchor.
     */
    @Override
    public void setAnchorView(View view) {
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // When this view is inflated from XML, the constructor has already attached mControlView,
        // so this only re-runs bindViews on it, which also creates a fresh formatter.
        if (this.mControlView != null) {
            this.bindViews(this.mControlView);
        }

    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // Accessibility services see this view as a MediaController.
        return MediaController.class.getName();
    }

    @Override
    public void setScaleButtonImg(boolean scaleState) {
        // Does nothing when the layout has no scale button.
        Optional.ofNullable(this.mScaleButton).ifPresent(button -> setButtonSelected(scaleState, button));
    }

    public static final void setButtonSelected(boolean scaleState, ImageButton scaleButton) {
        scaleButton.setSelected(scaleState);
    }

    @Override
    public View makeControllerView() {
        // Inflated with a null root, so layout params from the XML root are not applied;
        // attachControllerView supplies MATCH_PARENT params instead.
        this.mControlView = LayoutInflater.from(this.getContext()).inflate(R.layout.movie_media_controll_layout, null);
        this.bindViews(this.mControlView);
        return this.mControlView;
    }

    private void attachControllerView() {
        // removeAllViews keeps exactly one controller child.
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Clearing first leaves only the newly inflated controller as this view's child.
        this.removeAllViews();
        View v = this.makeControllerView();
        this.addView(v, frameParams);
    }

    private void updateVisibility() {
        if (this.mShowing) {
            this.setVisibility(View.VISIBLE);
        } else {
            this.setVisibility(View.GONE);
        }

    }

    private void bindViews(View v) {
        // The pause button is optional; each use checks it for null.
        this.mPauseButton = (ImageButton)v.findViewById(R.id.pause);
        if (this.mPauseButton != null) {
            this.mPauseButton.requestFocus();
            this.mPauseButton.setOnClickListener(this.mPauseClickListener);
        }

        this.mScaleButton = (ImageButton)v.findViewById(R.id.scale);
        // Unlike the other views, the scale button has no null check here, so the layout must
        // contain R.id.scale. Clicking it does not change its selected state; the listener gets
        // the current state, and setScaleButtonImg is what changes it.
        this.mScaleButton.setOnClickListener(this::notifyScaleChanged);
        this.mProgressBar = (SeekBar)v.findViewById(R.id.mediacontroller_progress);
        if (this.mProgressBar != null) {
            this.mProgressBar.setOnSeekBarChangeListener(this.mSeekListener);
            // Progress is kept in thousandths of the duration
            this.mProgressBar.setMax(1000);
        }

        this.mTotalTimeView = (TextView)v.findViewById(R.id.time);
        this.mCurrentTimeView = (TextView)v.findViewById(R.id.time_current);
        this.mFormatBuilder = new StringBuilder();
        // The default locale decides the digits used in the time labels.
        this.mFormatter = new Formatter(this.mFormatBuilder, Locale.getDefault());
    }

    public final void notifyScaleChanged(View view) {
        // Clicks are dropped silently when no listener is set.
        Optional.ofNullable(mScaleListener).ifPresent(this::dispatchScaleState);
    }

    public final void dispatchScaleState(OnScaleChangeListener listener) {
        listener.onScaleStateChanged(this.mScaleButton.isSelected());
    }

    private void updateEnabledState() {
        // This method only ever disables controls; re-enabling happens through setEnabled.
        if (this.mPlayer != null) {
            try {
                if (this.mPauseButton != null && !this.mPlayer.canPause()) {
                    this.mPauseButton.setEnabled(false);
                }

                // The seek bar is disabled only when the player can seek in neither direction.
                if (this.mProgressBar != null && !this.mPlayer.canSeekBackward() && !this.mPlayer.canSeekForward()) {
                    this.mProgressBar.setEnabled(false);
                }
            } catch (IncompatibleClassChangeError ignored) {
                // Older players may not implement these methods
            }

        }
    }

    private String formatTimeMillis(int timeMillis) {
        // Example: 3725000 ms is 3725 s, giving hours 1, minutes 2, seconds 5 and the text
        // "1:02:05"; 65000 ms has no hours and gives "01:05".
        int totalSeconds = timeMillis / 1000;
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600;
        // Formatter appends to its builder, so the buffer is emptied before each format.
        this.mFormatBuilder.setLength(0);
        return hours > 0 ? this.mFormatter.format("%d:%02d:%02d", new Object[]{hours, minutes, seconds}).toString() : this.mFormatter.format("%02d:%02d", new Object[]{minutes, seconds}).toString();
    }

    private int updateProgress() {
        // Returns 0 without touching the views when there is no player or the user is dragging;
        // updateTask then waits a full second before its next tick.
        if (this.mPlayer != null && !this.mDragging) {
            int position = this.mPlayer.getCurrentPosition();
            int duration = this.mPlayer.getDuration();
            if (this.mProgressBar != null) {
                // A duration of 0 or less is skipped to avoid dividing by zero, leaving the thumb
                // where it is. Example: position 45000 with duration 180000 gives 250.
                if (duration > 0) {
                    long pos = 1000L * position / duration;
                    this.mProgressBar.setProgress((int)pos);
                }

                int percent = this.mPlayer.getBufferPercentage();
                // Buffer percentage 0–100 is scaled to the 0–1000 bar, so 37 percent sets
                // secondary progress 370.
                this.mProgressBar.setSecondaryProgress(percent * 10);
            }

            if (this.mTotalTimeView != null) {
                // The total is prefixed with a slash, e.g. "/03:00", to sit after the current-time
                // label.
                String total = "/" + formatTimeMillis(duration);
                this.mTotalTimeView.setText(total);
            }

            if (this.mCurrentTimeView != null) {
                this.mCurrentTimeView.setText(this.formatTimeMillis(position));
            }

            return position;
        } else {
            return 0;
        }
    }

    private void updatePauseButton() {
        // The icon is changed only once the layout is inflated, the pause button exists and a
        // player is set.
        if (this.mControlView != null && this.mPauseButton != null && this.mPlayer != null) {
            if (this.mPlayer.isPlaying()) {
                this.mPauseButton.setImageResource(R.drawable.img_exoplayer_pause);
            } else {
                this.mPauseButton.setImageResource(R.drawable.img_exoplayer_play);
            }

        }
    }

    /**
     * No-op without a player; otherwise playback flips and the icon is updated to match.
     */
    private void togglePlayback() {
        if (this.mPlayer != null) {
            if (this.mPlayer.isPlaying()) {
                this.mPlayer.pause();
            } else {
                this.mPlayer.start();
            }

            this.updatePauseButton();
        }
    }

    /**
     * Used as the id in later TimeReporter calls; earlier reports carry the previous value.
     */
    public void setCsuId(long csuId) {
        this.csuId = csuId;
    }
}
