/*
 * Shows adapter items as a stacked pile and, on a repeating timer, flips the front item away while
 * the rest step forward. Children are ordered back to front, so the last child is the front item
 * at depth 0. Each deeper level lowers alpha, shrinks the item by the scale factor and shifts it
 * by offsetY. start schedules a FlipTask on the main thread. Each finished flip removes the front
 * view, adds a fresh one at the back, reports the new index and schedules the next flip, until
 * stop cancels the animations and clears the handler.
 */
package com.sankuai.waimai.mach.component.cover.flipper;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.sankuai.waimai.mach.component.cover.CoverAnimations;
import com.sankuai.waimai.mach.component.cover.CoverConfig;

public class CoverFlipper extends FrameLayout {
    private STATE state = STATE.IDLE;
    public enum STATE {
        RUNNING,
        IDLE,
        STOPING
    }

    private int count;
    private float scale;
    private float offsetY;
    private float spacing;
    private int duration;
    /**
     * Alpha lost per depth level, equal to 1 / count.
     */
    private float alphaStep;
    private boolean upward;
    private int interval;
    private CoverAdapter adapter;
    private int currentIndex;
    private FlipTask flipTask;
    /**
     * Together with flipTask, keeps start from posting a second pending task.
     */
    private boolean scheduled;
    private Handler handler = new Handler(Looper.getMainLooper());
    private AnimatorSet stepAnimator;
    private AnimatorSet flipAnimator;
    private CoverConfig config;
    private IndexChangedListener listener;

    public CoverFlipper(Context context) {
        this(context, null);
    }

    public CoverFlipper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoverFlipper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setConfig(CoverConfig config) {
        this.config = config;
    }

    public void setAdapter(CoverAdapter adapter) {
        this.adapter = adapter;
        // Children are built only once; any later adapter is stored but not laid out.
        if (getChildCount() == 0) {
            readConfig();
            populate();
        }
    }

    public void populate() {
        count = adapter.getCount();
        alphaStep = 1f / count;

        // Builds count + 1 views, each inserted at the back. Position i takes depth i, except the
        // extra last view, which copies the deepest depth, count - 1, as a spare behind the pile.
        // With count 3, the children end up back to front as views 3, 2, 1, 0.
        for (int i = 0; i <= count; i++) {
            View v = adapter.getView(i, null, this);
            int index = getChildCount();
            if (i == count) {
                index = i - 1;
            }
            applyTransform(v, index, true);
            addView(v, 0);
        }

        if (listener != null) {
            listener.onIndexChanged(0);
        }
    }

    private void readConfig() {
        if (config != null) {
            this.interval = config.getFlipInterval();
            this.scale = config.getScale();
            this.spacing = config.getSpacing();
            this.duration = config.getAnimationDuration();
            this.upward = config.getDirection() == CoverConfig.DIRECTION.TOP;
            // The vertical step comes from the visible count: positive for TOP and negative for
            // BOTTOM.
            this.offsetY = upward ? config.getVisibleCount() : -config.getVisibleCount();
        } else {
            interval = 2000;
            scale = 0.8f;
            spacing = 0.8f;
            offsetY = 5;
            duration = 400;
            upward = true;
        }
    }

    private void animateView(View v, int i) {
        if (i == 0) {
            return;
        }
        // Maps a child's position to the depth it moves to. With 4 children and count 3, position
        // 2 moves to depth 0 and position 1 to depth 1; position 0, the spare at the back, is
        // skipped above.
        int index = count - i - 1;
        stepAnimator = CoverAnimations.createStepAnimator(
                v, offsetY, scaleFor(index), alphaFor(index), translationXFor(index), duration);
        stepAnimator.start();
    }

    private void flipOut(View v) {
        flipAnimator = CoverAnimations.createFlipAnimator(v, spacing, duration);
        flipAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                int size = getChildCount();
                // Starts at size - 2 because the last child is the one flipping out.
                for (int i = size - 2; i >= 0; i--) {
                    View child = getChildAt(i);
                    animateView(child, i);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The front view is removed before advance reads getChildCount, so the new back
                // view takes the deepest depth.
                removeViewInLayout(v);
                advance();
                if (listener != null) {
                    listener.onIndexChanged(currentIndex);
                }
                // Reposts the same task, so the pile keeps cycling until stop clears the handler.
                handler.postDelayed(flipTask, interval);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                state = STATE.STOPING;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        flipAnimator.start();
    }

    private void advance() {

        currentIndex++;
        // Wraps to 0 after the last item.
        if (currentIndex == adapter.getCount()) {
            currentIndex = 0;
        }
        View v = adapter.getView(currentIndex, null, this);
        int index = getChildCount() - 1;
        // translationY is not set here, so the new back view keeps whatever translation it already
        // carries.
        applyTransform(v, index, false);
        addView(v, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            // The height is the front item's vertical translation plus its measured height; for
            // example 20 + 100 gives 120. The width is the full size from the spec.
            float maxTranslate = child.getTranslationY() + child.getMeasuredHeight();
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) maxTranslate);
        }
    }

    private class FlipTask implements Runnable {

        @Override
        public void run() {
            // Cancels any flip still running before the next one starts.
            if (flipAnimator != null) {
                flipAnimator.cancel();
            }
            flipOut(getChildAt(getChildCount() - 1));
        }
    }

    public STATE getState() {
        return state;
    }

    public void start() {
        state = STATE.RUNNING;
        // Repeated start calls while a task is pending only update the state.
        if (flipTask == null && !scheduled) {
            flipTask = new FlipTask();
            handler.postDelayed(flipTask, interval);
            scheduled = true;
        }
    }

    public void stop() {
        state = STATE.STOPING;
        // Animators are cancelled before the handler is cleared, because cancel also runs
        // onAnimationEnd, which posts the next flip. Clearing the handler afterwards removes that
        // post.
        if (flipAnimator != null) {
            if (flipAnimator.isRunning()) {
                flipAnimator.cancel();
                flipAnimator = null;
            }
        }
        if (stepAnimator != null) {
            if (stepAnimator.isRunning()) {
                stepAnimator.cancel();
                stepAnimator = null;
            }
        }
        flipTask = null;
        if (handler != null) {
            // Removes every pending callback on this handler, including any FlipTask.
            handler.removeCallbacksAndMessages(null);
        }
        scheduled = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        state = STATE.STOPING;
        stop();
    }

    public void setIndexChangedListener(IndexChangedListener listener) {
        this.listener = listener;

    }

    public interface IndexChangedListener {
        void onIndexChanged(int currIndex);
    }

    private void applyTransform(View v, int i, boolean ty) {
        v.setAlpha(alphaFor(i));
        v.setTranslationX(translationXFor(i));
        v.setScaleX(scaleFor(i));
        if (ty) {
            v.setTranslationY(translationYFor(i));
        }
    }

    private float alphaFor(int i) {
        // With count 5, depth 2 gives alpha 0.6.
        return 1f - alphaStep * i;
    }

    private float translationXFor(int i) {
        // For example, with scale 0.8 and item width 100, depth 2 gives (1 - 0.64) * 100 / 2 = 18.
        return (float) ((1 - Math.pow(scale, i)) * adapter.getItemWidth() / 2);
    }

    private float scaleFor(int i) {
        // Depth 0 is full size; with scale 0.8, depth 2 gives 0.64.
        return i == 0 ? 1f : (float) Math.pow(scale, i);
    }

    private float translationYFor(int i) {
        // The front item sits lowest: with count 5 and offsetY 5, depth 0 gives 20 and depth 4
        // gives 0.
        return (count - i - 1) * offsetY;
    }
}
