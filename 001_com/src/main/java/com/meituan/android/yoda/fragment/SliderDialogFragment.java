/*
 * Runs a slide-to-verify dialog in which the user drags a block along a track. Once the drag
 * covers a set distance, the recorded touch trails are packed, encrypted with the request code and
 * handed to SliderVerifier, with the fragment itself passed along. The inner SliderTouchListener
 * moves the block and widens the progress view. The fragment's onYodaResponse and onError swap the
 * block to its success or failure look, then dismiss, reset the slider for another try, or hand
 * off to a further verification. The verified and touching flags and the timing and
 * screen-position fields are shared by the fragment and the listener, and bindViews must run
 * before any touch because initSliderState installs the listener and reads the slip length.
 */
package com.meituan.android.yoda.fragment;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.InputDevice;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.action.ActionLauncher;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.callbacks.SliderVerifier;
import com.meituan.android.yoda.config.ErrorChecker;
import com.meituan.android.yoda.config.launch.LaunchConfig;
import com.meituan.android.yoda.config.ui.UiConfig;
import com.meituan.android.yoda.data.DataStore;
import com.meituan.android.yoda.interfaces.YodaResultListener;
import com.meituan.android.yoda.model.ActionTracker;
import com.meituan.android.yoda.util.ImageLoader;
import com.meituan.android.yoda.util.ViewUtils2;
import com.meituan.android.yoda.xxtea.XxteaEncryptor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public final class SliderDialogFragment extends BaseDialogFragment implements YodaResultListener {
    private ImageView sliderBlock;
    private TextView windowText;
    private TextView windowGreenBlock;
    private ImageView loadingView;
    private SliderTouchListener touchListener;
    /**
     * Time of the first ACTION_DOWN the listener ever sees; it is set once and sent in the payload
     * together with pageStartTime.
     */
    private long touchDownTime;
    /**
     * Horizontal drag distance in pixels, measured from the raw X at ACTION_DOWN, that counts as a
     * completed slide.
     */
    private float slipLength;
    /**
     * Both slider sizes are only copied into the verification payload; the layout does not use
     * them.
     */
    private float sliderHeight;
    private float sliderLength;
    /**
     * On-screen position of the block taken at the first touch, sent in the payload.
     */
    private float screenX;
    private float screenY;
    private long pageStartTime; //页面初始化时间，用于计算轨迹点的相对时间
    /**
     * True from confirmSlide until resetSlider; while it is set, onTouch consumes every event
     * without acting on it.
     */
    private boolean verified = false;
    /**
     * Set on ACTION_DOWN and cleared by confirmSlide, so move events later in the same gesture add
     * no points and move nothing.
     */
    private boolean touching = false;
    /**
     * True when the tip text had exactly two parts; success and failure text is then written into
     * the progress view.
     */
    private boolean windowSplit = false;
    /**
     * Created in the instance initializer, so it posts to the looper of the thread that constructs
     * the fragment; it carries the delayed error, reset and submit steps.
     */
    private Handler uiHandler;

    {
        uiHandler = new Handler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.YodaAlertDialogStyle);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.yoda_fragment_slider, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    private void bindViews(View view) {
        sliderBlock = (ImageView) view.findViewById(R.id.yoda_slider_block);
        initSliderDrawable();

        windowText = (TextView) view.findViewById(R.id.yoda_slider_window_text);
        if (UiConfig.getInstance().getSliderTipText() != null) {
            // The tip text is split on "-". For "A-B", A goes into the main text and B into the
            // second text view, and the arrow and lock are hidden. With no dash, or with three or
            // more parts, only the first part is shown.
            String[] texts = UiConfig.getInstance().getSliderTipText().split("-");
            windowText.setText(texts[0]);
            if (texts.length == 2) {
                TextView windowText1 = (TextView) view.findViewById(R.id.yoda_slider_window_text1);
                windowText1.setVisibility(View.VISIBLE);
                windowText1.setText(texts[1]);
                view.findViewById(R.id.yoda_slider_window_arrow).setVisibility(View.GONE);
                view.findViewById(R.id.yoda_slider_window_lock).setVisibility(View.GONE);
                windowSplit = true;
            }
        }

        windowGreenBlock = (TextView) view.findViewById(R.id.yoda_slider_window_green_block);
        // A configured progress background replaces the layout's default; with none configured,
        // the layout's own background stays.
        Drawable sliderRightBgDrawable = UiConfig.getInstance().getSliderProgressBackground();
        if (sliderRightBgDrawable != null) {
            windowGreenBlock.setBackground(sliderRightBgDrawable);
        }

        loadingView = (ImageView) view.findViewById(R.id.yoda_slider_loading);
        view.findViewById(R.id.yoda_slider_window_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleView(v);
            }
        });

        initSliderState();
    }

    private void handleView(View v) {
        cancelDialog();
    }

    /**
     * pageStartTime is taken here, so trail point times count from view binding, not from fragment
     * creation.
     */
    private void initSliderState() {
        pageStartTime = System.currentTimeMillis();
        slipLength = ViewUtils2.getDimension(R.dimen.yoda_slip_length);
        sliderHeight = ViewUtils2.getDimension(R.dimen.yoda_slider_height);
        sliderLength = ViewUtils2.getDimension(R.dimen.yoda_slider_length);
        touchListener = new SliderTouchListener();
        sliderBlock.setOnTouchListener(touchListener);
    }

    /**
     * Shows the success look and dismisses after 500 ms. The dismiss listener installed below
     * means the caller's listeners learn of the success only once the dialog is actually gone.
     */
    @Override
    public void onYodaResponse(final String requestCode, final String actionName) {
        showSuccess();

        // This Handler binds to the calling thread's looper; the message content is ignored and
        // only the delay matters.
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                return handleDelayedMessage(message);
            }
        }).sendEmptyMessageDelayed(0, 500);

        DialogInterface.OnDismissListener tmpListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                notifySuccess(requestCode, actionName, dialog);
            }
        };
        // With no dialog, no dismiss listener is set and notifySuccess is not reached from this
        // path.
        if (getDialog() != null) {
            getDialog().setOnDismissListener(tmpListener);
        }
    }

    private boolean handleDelayedMessage(Message msg) {
        dismissDialog();
        return false;
    }

    /**
     * Forwards the result to every listener in listeners whose weak reference is still live, then
     * removes the dismiss listener so a later dismiss does not report again.
     */
    private void notifySuccess(String requestCode, String actionName, DialogInterface dialog) {
        List<WeakReference<YodaResultListener>> refs = listeners;
        for (WeakReference<YodaResultListener> ref : refs) {
            if (listeners.size() > 0 && ref.get() != null) {
                ref.get().onYodaResponse(requestCode, actionName);
            }
        }
        if (getDialog() != null) {
            getDialog().setOnDismissListener(null);
        }
    }

    /**
     * Has three outcomes. An error that carries its own requestCode starts another verification
     * after 300 ms. An error that ErrorChecker marks terminal shows the failure, then dismisses
     * and reports to yodaListener. Any other error shows a message and resets the slider for a
     * retry.
     */
    @Override
    public void onError(final String requestCode, final com.meituan.android.yoda.retrofit.Error error) {
        loadingView.setVisibility(View.GONE);
        if (error.requestCode != null) {
            //启动另外一个验证
            new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    return handleActionRequest(error, message);
                }
            }).sendEmptyMessageDelayed(0, 300);
        } else {
            // A configured failure drawable wins; otherwise the built-in failed image is used.
            Drawable sliderErrorDrawable = UiConfig.getInstance().getSliderFailedDrawable();
            if (sliderErrorDrawable != null) {
                applyDrawable(sliderBlock, sliderErrorDrawable);
            } else if (sliderBlock != null) {
                sliderBlock.setImageResource(R.drawable.yoda_slider_failed);
            }

            if (windowSplit) {
                windowGreenBlock.setText(R.string.yoda_slider_failed);
            }

            Drawable greenBgRightDrawable = UiConfig.getInstance().getSliderFailedBackground();
            if (greenBgRightDrawable != null) {
                windowGreenBlock.setBackground(greenBgRightDrawable);
            }
            // The dismiss listener is installed right away, while showError runs 200 ms later, so
            // it is already in place when showError dismisses the dialog.
            if (ErrorChecker.shouldTerminate(error.code)) {
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showError(error);
                    }
                }, 200l);

                DialogInterface.OnDismissListener tmpListener = new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        notifyError(requestCode, error, dialog);
                    }
                };
                if (getDialog() != null) {
                    getDialog().setOnDismissListener(tmpListener);
                }
            } else {
                // Network errors get a fixed string; other errors show the server message, which
                // stays in windowText after the reset.
                if (ErrorChecker.isNetworkError(error)) {
                    ViewUtils2.setText(windowText, R.string.yoda_error_net);
                } else {
                    ViewUtils2.setText(windowText, error.message);
                }

                // Keeps the failed look visible for 300 ms before the block returns to its start
                // and accepts touches again.
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resetSlider();
                    }
                }, 300l);
            }
        }
    }

    /**
     * Removes the stored entry for this step's requestCode and stores, under the error's new
     * requestCode, a result with status 1 and data {"action": action}. It then launches the
     * follow-up step through ActionLauncher.get(1) with yodaListener and launchListener. When the
     * fragment is invalid, nothing is launched, but the dialog is still dismissed.
     */
    private boolean handleActionRequest(com.meituan.android.yoda.retrofit.Error error, Message msg) {
        if (!isInvalid()) {
            DataStore.remove(requestCode);
            YodaResult result = new YodaResult();
            result.status = 1;
            result.data = new HashMap<>();
            result.data.put("action", action);
            DataStore.Entry dataResult = new DataStore.Entry(result, null);
            DataStore.put(error.requestCode, dataResult);
            // When preRequestCode is set, the chained launch keeps the first request code
            // instead of this step's code.
            if (TextUtils.isEmpty(preRequestCode)) {
                ActionLauncher.get(1)
                        .launch(LaunchConfig.getInstance().getLaunchParams(), requestCode, error.requestCode,
                                getActivity(), -1, yodaListener, launchListener);
            } else {
                ActionLauncher.get(1)
                        .launch(LaunchConfig.getInstance().getLaunchParams(), preRequestCode, error.requestCode,
                                getActivity(), -1, yodaListener, launchListener);
            }
        }
        dismissDialog();
        return false;
    }

    /**
     * Dismisses first, then shows error.message as a toast on the activity.
     */
    private void showError(com.meituan.android.yoda.retrofit.Error error) {
        dismissDialog();
        ViewUtils2.showToast(getActivity(), error.message);
    }

    /**
     * The error goes only to yodaListener, not to the listeners list used for success; the dismiss
     * listener is then cleared so it fires once.
     */
    private void notifyError(String requestCode, com.meituan.android.yoda.retrofit.Error error, DialogInterface dialog) {
        if (yodaListener != null) {
            yodaListener.onError(requestCode, error);
        }
        if (getDialog() != null) {
            getDialog().setOnDismissListener(null);
        }
    }

    /**
     * Clearing verified lets onTouch handle events again, and resetSliderPosition reattaches the
     * touch listener that confirmSlide removed.
     */
    private void resetSlider() {
        resetSliderPosition();
        verified = false;
    }

    private void resetSliderPosition() {
        if (sliderBlock != null && windowGreenBlock != null) {
            sliderBlock.setX(0.0F);
            sliderBlock.setOnTouchListener(touchListener);
            ViewGroup.LayoutParams layoutParams = windowGreenBlock.getLayoutParams();
            // The progress view goes back to a width of 40 dp.
            layoutParams.width = (int) ViewUtils2.dpToPx(40.0F);
            windowGreenBlock.setLayoutParams(layoutParams);

            sliderBlock.setBackgroundResource(R.drawable.yoda_slider_bg_white);
            initSliderDrawable();

            // Removes the pass or failed text that is written when windowSplit is set.
            windowGreenBlock.setText("");
        }
    }

    /**
     * Chooses the block image in this order: the configured key drawable; then, in a non-default
     * style, the default key tinted with the progress background's color when that is a
     * ColorDrawable, or with the theme color when one exists; otherwise the untinted default key.
     * When neither tint applies in a non-default style, drawable still holds the progress
     * background itself, and that is applied unless it is null.
     */
    private void initSliderDrawable() {
        Drawable sliderDrawable = UiConfig.getInstance().getSliderKeyDrawable();
        if (sliderDrawable != null) {
            applyDrawable(sliderBlock, sliderDrawable);
        } else {
            Drawable resetDrawable = ViewUtils2.getDrawable(R.drawable.yoda_slider_key);
            Drawable drawable = null;
            if (!UiConfig.getInstance().isDefaultStyle()) {
                drawable = UiConfig.getInstance().getSliderProgressBackground();
                if (drawable instanceof ColorDrawable) {
                    drawable = ImageLoader.tint(ImageLoader.toBitmap(resetDrawable),
                            ((ColorDrawable) drawable).getColor());
                } else {
                    if (UiConfig.getInstance().hasThemeColor()) {
                        drawable = ImageLoader.tint(ImageLoader.toBitmap(resetDrawable),
                                UiConfig.getInstance().getThemeColor());
                    }
                }
            }
            applyDrawable(sliderBlock, drawable == null ? resetDrawable : drawable);
        }
    }

    /**
     * Hides the spinner and picks the success image in the same order as initSliderDrawable, with
     * the success drawable and the default success image in place of the key ones.
     */
    private void showSuccess() {
        loadingView.setVisibility(View.GONE);

        if (windowSplit) {
            windowGreenBlock.setText(ViewUtils2.getString(R.string.yoda_verify_pass));
        }
        Drawable sliderDrawable = UiConfig.getInstance().getSliderSuccessDrawable();
        if (sliderDrawable != null) {
            applyDrawable(sliderBlock, sliderDrawable);
        } else {
            Drawable successDrawable = ViewUtils2.getDrawable(R.drawable.yoda_slider_success);
            Drawable drawable = null;
            if (!UiConfig.getInstance().isDefaultStyle()) {
                drawable = UiConfig.getInstance().getSliderProgressBackground();
                if (drawable instanceof ColorDrawable) {
                    drawable = ImageLoader.tint(ImageLoader.toBitmap(successDrawable),
                            ((ColorDrawable) drawable).getColor());
                } else {
                    if (UiConfig.getInstance().hasThemeColor()) {
                        drawable = ImageLoader.tint(ImageLoader.toBitmap(successDrawable),
                                UiConfig.getInstance().getThemeColor());
                    }
                }
            }
            applyDrawable(sliderBlock, drawable == null ? successDrawable : drawable);
        }
    }

    /**
     * Only the view is null-checked; a null drawable clears the image, which confirmSlide relies
     * on.
     */
    private void applyDrawable(ImageView imageView, Drawable drawable) {
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    @Override
    public int getDialogType() {
        return 71;
    }

    @Override
    public String getPageId() {
        return "c_o5uz5nfk";
    }

    /**
     * Stops view animations and cancels the rotation animator and detaches its update listener, so
     * loadingView stops rotating; it then drops the touch listener.
     */
    @Override
    public void releaseViews() {
        if (sliderBlock != null) {
            sliderBlock.clearAnimation();
        }
        if (windowGreenBlock != null) {
            windowGreenBlock.clearAnimation();
            sliderBlock = null;
        }
        if (loadingView != null) {
            loadingView.clearAnimation();
        }
        if (touchListener != null) {
            if (touchListener.rotateAnimator != null) {
                touchListener.rotateAnimator.cancel();
                touchListener.rotateAnimator.removeAllUpdateListeners();
                touchListener.rotateAnimator = null;
            }
            touchListener = null;
        }
    }

    /**
     * Holds state for one gesture (trail, start X, offsets, flags) and state that spans gestures
     * (moveCount, longPressCount and the three most recent trails), all of which goes into the
     * payload.
     */
    class SliderTouchListener implements View.OnTouchListener {

        private long pressStartTime;
        private float touchStartX;
        /**
         * Block X minus the finger's raw X at down, so the block keeps the same offset from the
         * finger while dragging.
         */
        private float offsetX;
        /**
         * Progress width minus the raw X at down; adding the current raw X grows the width by as
         * much as the finger moved. For example, width 40 with the finger down at 100 gives -60,
         * and a finger at 150 gives a width of 90.
         */
        private int startWidth;
        /**
         * Points of the current gesture, each stored as {0, x, y, time}.
         */
        private List<float[]> trail;
        /**
         * Kept to at most three trails; older ones are polled off, though moveCount still counts
         * them.
         */
        private Queue<List<float[]>> trailHistory = new LinkedList<>();

        /**
         * Screen position and touchDownTime are taken only once, because resetting the slider
         * keeps the same listener instance.
         */
        private boolean firstTouch = true;

        private int moveCount = 0;
        private int longPressCount = 0;
        private boolean longPressed = false;

        private boolean moved = false;

        /**
         * Public so that releaseViews can cancel it.
         */
        public ValueAnimator rotateAnimator;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // 忽略来源或工具类型未知的触摸事件
            boolean unknownEvent = false;
            if (event.getSource() == InputDevice.SOURCE_UNKNOWN) {
                unknownEvent = true;
            }
            if (event.getPointerCount() > 0 && event.getToolType(0) == MotionEvent.TOOL_TYPE_UNKNOWN) {
                unknownEvent = true;
            }
            // Returning true consumes the event, so a verified or unknown-source touch does
            // nothing else.
            if (unknownEvent || verified) {
                return true;
            }

            // Starts a fresh trail list; a previous trail that was recorded stays held in
            // trailHistory.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (firstTouch) {
                    touchDownTime = System.currentTimeMillis();
                    int[] location = new int[2];
                    sliderBlock.getLocationOnScreen(location);
                    screenY = location[1];
                    screenX = location[0];
                    firstTouch = false;
                }
                touching = true;
                moved = false;
                longPressed = false;
                pressStartTime = System.currentTimeMillis();
                trail = new ArrayList<>();
                touchStartX = event.getRawX();
                offsetX = sliderBlock.getX() - touchStartX;
                startWidth = windowGreenBlock.getLayoutParams().width - (int) touchStartX;
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                moved = true;
                // The first move more than 3000 ms after the press counts as one long press. It
                // records the trail and snaps the block back, and longPressed then ignores the
                // rest of the gesture until the next down.
                if (System.currentTimeMillis() - pressStartTime > 3000 && !verified && !longPressed) {
                    longPressCount++;
                    longPressed = true;
                    recordTrail();
                } else if (!longPressed && touching) {
                    float x = event.getRawX();
                    TouchPoint touch = new TouchPoint();
                    touch.x = x;
                    touch.y = event.getRawY();
                    touch.time = System.currentTimeMillis() - pageStartTime;
                    trail.add(touch.toArray());
                    // For example, with slipLength 200 and the finger down at raw X 100, a move to
                    // 300 confirms the slide, while 299 only moves the block.
                    if (x - touchStartX >= slipLength) {
                        confirmSlide();
                    } else {
                        moveSlider(x);
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // The event is reported only if the finger moved, but a plain tap still records
                // its empty trail and increases moveCount.
                if (moved) {
                    ActionTracker.from(buildTrackInfo("b_4qonqfpf")).report();
                }
                if (!verified && !longPressed) {
                    recordTrail();
                }
            }
            return true;
        }

        /**
         * Called with touchStartX, it puts the block and progress width back where they were at
         * ACTION_DOWN.
         */
        private void moveSlider(float moveX) {
            if (sliderBlock != null && windowGreenBlock != null) {
                sliderBlock.setX(moveX + offsetX);
                ViewGroup.LayoutParams layoutParams = windowGreenBlock.getLayoutParams();
                layoutParams.width = startWidth + (int) moveX;
                windowGreenBlock.setLayoutParams(layoutParams);
            }
        }

        /**
         * Saves the finished gesture's trail, keeps only the three newest, and snaps the block
         * back to its position at down.
         */
        private void recordTrail() {
            trailHistory.add(trail);
            moveCount++;
            if (trailHistory.size() > 3) {
                trailHistory.poll();
            }
            moveSlider(touchStartX);
        }

        /**
         * Removes the touch listener and sets verified to block further input. It pins the block
         * exactly slipLength past the start and records the final trail, then clears the block
         * image and shows the spinner. submitSlide is posted, so it runs after this touch event
         * has been handled.
         */
        private void confirmSlide() {
            sliderBlock.setOnTouchListener(null);
            touching = false;
            verified = true;
            moveSlider(slipLength + touchStartX);
            trailHistory.add(trail);
            moveCount++;
            if (trailHistory.size() > 3) {
                trailHistory.poll();
            }
            applyDrawable(sliderBlock, null);
            loadingView.setVisibility(View.VISIBLE);

            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    submitSlide();
                }
            });
        }

        /**
         * Replaces any earlier rotation animator before starting a new one, so only one animator
         * drives loadingView.
         */
        private void submitSlide() {
            // One full turn every 600 ms, repeating until it is cancelled.
            if (rotateAnimator != null) {
                rotateAnimator.cancel();
                rotateAnimator.removeAllUpdateListeners();
            }
            // Animated values 0 to 360 are applied directly as the spinner's rotation in degrees.
            rotateAnimator = ValueAnimator.ofInt(0, 360).setDuration(600);
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    if (loadingView != null) {
                        loadingView.setRotation((Integer) valueAnimator.getAnimatedValue());
                    }
                }
            });
            rotateAnimator.start();

            ActionTracker.from(buildTrackInfo("b_d3agi34e")).report();
            String sliderInfo = new SliderVerifier.Builder()
                    .setSliderSize(sliderLength, sliderHeight)
                    .setScreenLocation(screenX, screenY)
                    .setTimes(pageStartTime, touchDownTime)
                    .setMoveCount(moveCount)
                    .setLongPressCount(longPressCount)
                    .setTrails(trailHistory)
                    .build();

            // requestCode serves as the encryption key for the slider data. The send itself is
            // skipped when the fragment is invalid.
            String eData = XxteaEncryptor.encrypt(sliderInfo, requestCode);
            if (!isInvalid()) {
                new SliderVerifier(getActivity(), SliderDialogFragment.this, eData, action).verify(requestCode);
            }
        }

    }

    /**
     * One trail point; time is milliseconds since pageStartTime, and toArray always puts 0 first.
     */
    private static class TouchPoint {
        public float x;
        public float y;
        public long time;

        public float[] toArray() {
            return new float[]{0, x, y, time};
        }
    }
}
