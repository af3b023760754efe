/*
 * Shows a list of reminder tips one at a time, as single-line texts that wait, scroll sideways if
 * they are wider than their view, and then hand control back so the flipper moves to the next tip.
 * setReminders rebuilds the children and starts the cycle. startFlipping sets running and starts
 * the current child's scroll. When a child finishes, it calls onScrollFinished, which shows the
 * next child and starts it while running is true. Tapping a tip with a non-empty link opens it
 * through Router and then notifies itemClickListener.
 */
package com.priratia.xgfe.android.kmall.order.widget.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.annimon.stream.Optional;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.order.data.resp.KMResRemind;

import java.util.List;

import rx.functions.Action0;

public class XGMarqueeFlipper extends ViewAnimator {
    /**
     * Patch hook: when PatchProxy.isSupport finds a replacement registered here for a guarded
     * method, that method forwards its arguments through accessDispatch and returns without
     * running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Gates advanceIfRunning: stopFlipping clears it, so a finished callback that arrives after a
     * stop does not flip.
     */
    public boolean running;
    /**
     * Called only after a tap on an item with a non-empty link; null means no notification.
     */
    public Action0 itemClickListener;

    public XGMarqueeFlipper(Context context) {
        super(context);
    }

    public XGMarqueeFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setReminders(@NonNull List<KMResRemind.ReminderTip> reminders) {
        Object[] objArr = {reminders};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "104c63508ed295e542c921b73cfe493e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "104c63508ed295e542c921b73cfe493e");
            return;
        }
        // Must run before removeAllViews, because stopFlipping reaches the old item through
        // getCurrentView; after removal, that item's pending runnables and animator could no
        // longer be cancelled from here.
        stopFlipping();
        removeAllViews();
        for (KMResRemind.ReminderTip reminder : reminders) {
            addReminderView(reminder);
        }
        // With an empty list there is no current view, so this only sets running and nothing
        // scrolls.
        startFlipping();
    }

    @SuppressLint({"TypeForceCastDetector"})
    public final void stopFlipping() {
        this.running = false;
        // Only the current child is stopped, because only the current child is ever started;
        // getCurrentView returns null with no children, and Optional skips that case.
        Optional.ofNullable(getCurrentView()).ifPresent(XGMarqueeFlipper::stopMarquee);
    }

    /**
     * The unchecked cast holds only while every child comes from addReminderView.
     */
    public static final void stopMarquee(View child) {
        Object[] objArr = {child};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "8c5ddd65942068a0b95e471bccaa8890", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "8c5ddd65942068a0b95e471bccaa8890");
            return;
        }
        ((MarqueeItemView) child).stopScroll();
    }

    /**
     * Resumes at whatever child is current; it does not rewind to the first one.
     */
    public final void startFlipping() {
        this.running = true;
        startCurrentMarquee();
    }

    @SuppressLint({"TypeForceCastDetector"})
    private void startCurrentMarquee() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "028f869fefaf5f698091dc64475b92e7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "028f869fefaf5f698091dc64475b92e7");
            return;
        }
        Optional.ofNullable(getCurrentView()).ifPresent(XGMarqueeFlipper::startMarquee);
    }

    public static final void startMarquee(View child) {
        Object[] objArr = {child};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "eed5b262110d24db7117daa6d3129da6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "eed5b262110d24db7117daa6d3129da6");
            return;
        }
        ((MarqueeItemView) child).startScroll();
    }

    private void addReminderView(KMResRemind.ReminderTip reminder) {
        Object[] objArr = {reminder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a4c3c0a84e7401847c162b2507630bf1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a4c3c0a84e7401847c162b2507630bf1");
            return;
        }
        MarqueeItemView item = new MarqueeItemView(getContext());
        // The two trailing spaces count toward the measured line width, so they add to the scroll
        // distance.
        item.setText(reminder.content + "  ");
        // Read back in MarqueeItemView.onClick; a null or empty link makes a tap do nothing.
        item.setTag(R.id.tag_order_reminder_link, reminder.link);
        // This is the only link from an item's finished cycle back to the flipper's advance.
        item.setMarqueeCallBack(this::onScrollFinished);
        addView(item);
    }

    public final void onScrollFinished() {
        advanceIfRunning();
    }

    private void advanceIfRunning() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "edf8045367e131fa26fa9ab251d57778", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "edf8045367e131fa26fa9ab251d57778");
        } else if (this.running) {
            // showNext wraps from the last child back to the first, so the tips loop for as long
            // as running stays true; the new current child is started only after it is shown.
            showNext();
            startCurrentMarquee();
        }
    }

    public void setItemClickListener(Action0 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Timeline for one item: startScroll waits 3000 ms, then scrollRunnable animates the text if
     * it overflows, and animation end waits 1000 ms more before marqueeCallBack fires. A tip that
     * fits its view therefore stays shown for about 4000 ms.
     */
    class MarqueeItemView extends HorizontalScrollView implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Runnable restartRunnable;
        /**
         * Separate from the flipper's flag; scrollRunnable checks it, so a stop that comes after
         * posting but before the run still halts the cycle.
         */
        public boolean running;
        public Animator.AnimatorListener animatorListener;
        public ValueAnimator scrollAnimator;
        public Runnable scrollRunnable;
        /**
         * Line width minus viewport width, so scrolling ends with the text's right edge at the
         * viewport's right edge.
         */
        public float scrollDistance;
        public float scrollOffset;
        /**
         * Pixels per second; set in setup from 50 dp, so a density of 3 gives 150 px/s.
         */
        public float speedPx;
        public TextView textView;
        public Action0 marqueeCallBack;
        public ValueAnimator.AnimatorUpdateListener updateListener;

        public final void notifyFinished() {
            dispatchFinished();
        }

        public MarqueeItemView(Context context) {
            super(context);
            Object[] objArr = {XGMarqueeFlipper.this, context};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2a34ea2d7eec5615f0b2a4b5d2ee251d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2a34ea2d7eec5615f0b2a4b5d2ee251d");
                return;
            }
            this.updateListener = new ValueAnimator.AnimatorUpdateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.animation.ValueAnimator.AnimatorUpdateListener
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The offset is kept as a float but truncated to whole pixels for scrollTo.
                    MarqueeItemView.this.scrollOffset = ((Float) animation.getAnimatedValue()).floatValue();
                    MarqueeItemView.this.scrollTo((int) MarqueeItemView.this.scrollOffset, 0);
                }
            };
            this.animatorListener = new AnimatorListenerAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
                public void onAnimationEnd(Animator animation) {
                    // Animator.cancel also ends in onAnimationEnd, so cancelling a scroll posts a
                    // restart too; stopScroll removes that restart afterwards.
                    MarqueeItemView.this.postRestart();
                }
            };
            this.restartRunnable = this::notifyFinished;
            this.scrollRunnable = new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    MarqueeItemView.this.scrollAnimator.cancel();
                    if (MarqueeItemView.this.running) {
                        if (MarqueeItemView.this.isTextOverflowing()) {
                            MarqueeItemView.this.scrollDistance = MarqueeItemView.this.measureTextOverflow();
                            MarqueeItemView.this.scrollAnimator.setFloatValues(0.0f, MarqueeItemView.this.scrollDistance);
                            // For example, a 300 px overflow at 150 px/s gives (300 / 150) * 1000
                            // = 2000 ms.
                            MarqueeItemView.this.scrollAnimator.setDuration((long) ((MarqueeItemView.this.scrollDistance / MarqueeItemView.this.speedPx) * 1000.0f));
                            // Removing before adding keeps exactly one update listener and one end
                            // listener, even though this runnable runs once per cycle.
                            MarqueeItemView.this.scrollAnimator.removeAllUpdateListeners();
                            MarqueeItemView.this.scrollAnimator.addUpdateListener(MarqueeItemView.this.updateListener);
                            MarqueeItemView.this.scrollAnimator.removeAllListeners();
                            MarqueeItemView.this.scrollAnimator.addListener(MarqueeItemView.this.animatorListener);
                            MarqueeItemView.this.scrollAnimator.start();
                            return;
                        }
                        // Text that fits skips the animation and goes straight to the one-second
                        // wait before finishing.
                        MarqueeItemView.this.postRestart();
                    }
                }
            };
            setup();
        }

        @Override
        @SuppressLint({"TypeForceCastDetector"})
        public void onClick(View v) {
            // The tag is set on this item, not on textView, even though the click listener is on
            // textView.
            String link = (String) getTag(R.id.tag_order_reminder_link);
            if (!TextUtils.isEmpty(link)) {
                Router.getInstance().openUrl(getContext(), link);
                if (XGMarqueeFlipper.this.itemClickListener != null) {
                    XGMarqueeFlipper.this.itemClickListener.call();
                }
            }
        }

        public void setup() {
            setHorizontalScrollBarEnabled(false);
            this.speedPx = getResources().getDisplayMetrics().density * 50.0f;
            this.textView = new AppCompatTextView(getContext());
            this.textView.setSingleLine(true);
            // With no ellipsis, the whole text is laid out on one line, so
            // getLayout().getLineWidth(0) measures its full width.
            this.textView.setEllipsize(null);
            this.textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            this.textView.setTextColor(getResources().getColor(R.color.color_ff3b0a));
            this.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
            this.textView.setOnClickListener(this);
            addView(this.textView);
            // Starts with no values; scrollRunnable sets the real range and duration for each run.
            this.scrollAnimator = ValueAnimator.ofFloat(new float[0]);
            // A linear interpolator keeps the speed constant, which the distance / speed duration
            // relies on.
            this.scrollAnimator.setInterpolator(new LinearInterpolator());
        }

        private void dispatchFinished() {
            if (this.marqueeCallBack != null) {
                this.marqueeCallBack.call();
            }
        }

        public void setText(String text) {
            this.textView.setText(text);
            // Resets the offset so new text always starts from its left edge.
            scrollTo(0, 0);
        }

        public void startScroll() {
            this.running = true;
            this.scrollOffset = 0.0f;
            scrollTo(0, 0);
            // Clearing both runnables first means repeated startScroll calls leave only one
            // delayed scroll pending.
            removeCallbacks(this.scrollRunnable);
            removeCallbacks(this.restartRunnable);
            postDelayed(this.scrollRunnable, 3000);
        }

        public void stopScroll() {
            this.running = false;
            // The cancel can post a restart through onAnimationEnd, so the removeCallbacks lines
            // below must come after it.
            this.scrollAnimator.cancel();
            removeCallbacks(this.scrollRunnable);
            removeCallbacks(this.restartRunnable);
        }

        private void postRestart() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8948c1d52001b3fc09f35ef9ec468c3a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8948c1d52001b3fc09f35ef9ec468c3a");
                return;
            }
            // Keeps at most one restart pending.
            removeCallbacks(this.restartRunnable);
            postDelayed(this.restartRunnable, 1000);
        }

        private float measureTextOverflow() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c0c1be6063255d07331c876cf19a9bcb", 4611686018427387904L)) {
                return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c0c1be6063255d07331c876cf19a9bcb")).floatValue();
            }
            // Called only after isTextOverflowing returned true, which requires a non-null layout.
            // For example, a 500 px line in a 320 px viewport gives 180.
            return this.textView.getLayout().getLineWidth(0) - ((float) getViewportWidth());
        }

        private boolean isTextOverflowing() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cbd2fd5ccf38605f10cdb0473024d08e", 4611686018427387904L)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cbd2fd5ccf38605f10cdb0473024d08e")).booleanValue();
            }
            // Before textView has been laid out there is no Layout, so the text counts as fitting
            // and the item only waits.
            return ((Boolean) Optional.ofNullable(this.textView.getLayout()).map(this::isLayoutOverflowing).orElse(Boolean.valueOf(false))).booleanValue();
        }

        public final Boolean isLayoutOverflowing(Layout it) {
            Object[] objArr = {it};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0820af66b287552c805be145958aa734", 4611686018427387904L)) {
                return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0820af66b287552c805be145958aa734");
            } else if (((float) it.getLineWidth(0)) > ((float) getViewportWidth())) {
                return true;
            } else {
                return false;
            }
        }

        private int getViewportWidth() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "500756faafd1fbf1654531e8da98ee28", 4611686018427387904L)) {
                return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "500756faafd1fbf1654531e8da98ee28")).intValue();
            }
            // Excludes padding, so the overflow is measured against the visible content area.
            return (getWidth() - getPaddingLeft()) - getPaddingRight();
        }

        public void setMarqueeCallBack(Action0 marqueeCallBack) {
            this.marqueeCallBack = marqueeCallBack;
        }
    }
}
