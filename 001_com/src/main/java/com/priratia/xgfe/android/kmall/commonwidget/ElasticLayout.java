/*
 * Lays out a header above the top edge, a content view and an optional overlay view, and lets the
 * content be dragged past either end with resistance before springing back. Scrolling arrives
 * through the nested-scrolling parent methods: onNestedPreScroll first shrinks an existing offset,
 * then leftover child scroll is damped by dampenDelta and added to pullOffset, which moves in step
 * with this view's scrollY. Touch dispatch only watches gestures while the view is displaced, so
 * lifting the finger starts springBack, whose animator drives pullOffset back to zero through
 * applyAnimatedOffset and blocks touches while it runs. DragCallback hears about positive offsets
 * as pull-up and negative ones as pull-down, on a gesture's first move, on threshold crossings, on
 * return to zero and at spring end. The view also acts as a nested-scrolling child, passing
 * leftover scroll and flings to its own parent, and most methods first let PatchProxy redirect the
 * call through changeQuickRedirect.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;

/**
 * 实现上下拉时有弹性的ViewGroup，子View必须实现NestedScrollingChild，这样才能有惯性。
 */
public class ElasticLayout extends ViewGroup implements NestedScrollingParent, NestedScrollingChild {
    /**
     * Shared by all instances and passed to every PatchProxy.isSupport check below; a method runs
     * its own body only when that check returns false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Laid out with its bottom edge at the top padding edge, so it comes into view only while
     * scrollY is negative.
     */
    public View headerView;
    /**
     * Picked in onFinishInflate as the first child that is not headerView; while it is null,
     * layoutContent places nothing.
     */
    public View contentView;
    /**
     * Placed at the same origin as the content and added after inflation, so it sits at a later
     * child index and is drawn over the content.
     */
    public View suspendingView;

    /**
     * Set once |pullOffset| reaches triggerDistance and cleared when it drops back below or a
     * spring back ends. Callbacks fire only on these crossings, not on every scroll step.
     */
    public boolean thresholdReached;
    /**
     * Lets handleTouchEvent send at most one drag callback per displaced gesture; cleared on
     * ACTION_UP or ACTION_CANCEL, and when onNestedPreScroll brings the offset back to zero.
     */
    public boolean callbackFired;

    /**
     * Scratch arrays reused on every nested-scroll step so no array is allocated per step;
     * onNestedPreScroll uses offsetInWindow as the buffer for the outer parent's consumption, and
     * onNestedScroll passes consumed as the window-offset argument.
     */
    public int[] offsetInWindow = new int[2];
    public int[] consumed = new int[2];

    /**
     * Elastic displacement in pixels, changed together with scrollY: negative when pulled down
     * with the header revealed, positive when pulled up. Zero means at rest, and both
     * dispatchTouchEvent and dampenDelta branch on that.
     */
    public float pullOffset;
    /**
     * Pixel distance of 50dp that |pullOffset| must reach for updateThresholdState to report a
     * crossing.
     */
    public int triggerDistance;
    /**
     * Created on the first springBack and reused afterwards; isSpringing reads its running state.
     */
    public ValueAnimator resetAnimator;

    /**
     * Y of the previous touch point, in this view's coordinates; handleTouchEvent compares it with
     * the current move to choose the callback direction.
     */
    public float lastTouchY;
    /**
     * Read on every nested scroll step, so changing it takes effect at once, even in the middle of
     * a drag.
     */
    public boolean downEnabled = true;
    public boolean upEnabled = true;

    /**
     * Optional listener; every call site checks it for null, so leaving it unset only silences the
     * callbacks.
     */
    public DragCallback dragCallback;

    /* NestedScrollingChild / NestedScrollingParent helpers */
    public NestedScrollingChildHelper childHelper = new NestedScrollingChildHelper(this);
    /**
     * The child helper talks to this view's own nested-scrolling parent, while the parent helper
     * records the axes accepted from the inner child.
     */
    public NestedScrollingParentHelper parentHelper = new NestedScrollingParentHelper(this);

    /**
     * The first argument is true for reports from touch moves and threshold crossings, and false
     * for the spring-back end and for onNestedPreScroll bringing the offset back to zero.
     */
    public interface DragCallback {
        void onPullDown(boolean fromGesture, boolean thresholdReached);

        void onPullUp(boolean fromGesture, boolean thresholdReached);
    }

    public ElasticLayout(@NonNull Context context) {
        this(context, null);
    }

    public ElasticLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here. Nested scrolling is enabled as a child so leftovers can
     * reach an outer parent, and the threshold is fixed at 50dp in pixels.
     */
    public ElasticLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setNestedScrollingEnabled(true);
        triggerDistance = DensityUtils.dp2px(context, 50f);
    }

    /**
     * The old header is detached from whatever parent holds it before the new one is added; the
     * new view must not already have a parent, because addView rejects a child that has one.
     * Passing null just removes the current header.
     */
    public void setHeaderView(View headerView) {
        // PatchProxy gets the arguments first; when it reports a replacement, the call is
        // dispatched there and the body below is skipped. The same guard opens most methods in
        // this class.
        if (PatchProxy.isSupport(new Object[]{headerView}, this, changeQuickRedirect, false, "ae900507cd2360c9a2ba1f4e1ec47c10", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{headerView}, this, changeQuickRedirect, false, "ae900507cd2360c9a2ba1f4e1ec47c10");
            return;
        }
        if (this.headerView != null) {
            ViewParent parent = this.headerView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(this.headerView);
            }
        }
        this.headerView = headerView;
        if (this.headerView != null) {
            this.addView(headerView);
        }
    }

    /**
     * Works like setHeaderView: detach the previous view, store the new one and add it last, so it
     * draws above the content.
     */
    public void setSuspendingView(View suspendingView) {
        if (PatchProxy.isSupport(new Object[]{suspendingView}, this, changeQuickRedirect, false, "bb6a9c5ae0adf94b145e9bb5e4e5bf8a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{suspendingView}, this, changeQuickRedirect, false, "bb6a9c5ae0adf94b145e9bb5e4e5bf8a");
            return;
        }
        if (this.suspendingView != null) {
            ViewParent parent = this.suspendingView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(this.suspendingView);
            }
        }
        this.suspendingView = suspendingView;
        if (this.suspendingView != null) {
            this.addView(suspendingView);
        }
    }

    /**
     * Turns the elastic pull past the bottom on or off. The flag is checked again on every nested
     * scroll step.
     */
    public void setUpElasticEnabled(boolean upEnabled) {
        this.upEnabled = upEnabled;
    }

    public void setDownElasticEnabled(boolean downEnabled) {
        this.downEnabled = downEnabled;
    }


    /**
     * Passing null stops all drag and threshold callbacks.
     */
    public void setDragCallback(DragCallback callback) {
        this.dragCallback = callback;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bc2d10513982e6d9c3e4bd69f91c10c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bc2d10513982e6d9c3e4bd69f91c10c9");
            return;
        }
        super.onFinishInflate();
        // Only the first child that is not the header becomes content. Further inflated children
        // are still measured, but onLayout never positions them.
        for (int i = 0; i < this.getChildCount(); i++) {
            if (this.getChildAt(i) != headerView) {
                contentView = this.getChildAt(i);
                break;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's own size comes from the default View measurement. Children are then
        // measured against the same specs with their margins and no space used by siblings.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // measure all children
        for (int i = 0; i < this.getChildCount(); i++) {
            View child = this.getChildAt(i);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each helper returns at once for a null view, so any of the three may be absent.
        layoutHeader();
        layoutContent();
        layoutSuspendingView();
    }

    /**
     * Children added without params fill this view, and the margin type is what the layout helpers
     * cast to.
     */
    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
    }

    /**
     * Rejecting other params types makes the framework convert them through generateLayoutParams,
     * which keeps the MarginLayoutParams casts in the layout helpers from failing.
     */
    @Override
    public boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    public LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @SuppressLint("TypeForceCastDetector")
    private void layoutContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "158629372c194a16c9d901d49ddea14b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "158629372c194a16c9d901d49ddea14b");
            return;
        }
        if (contentView != null) {
            // Positioned at the padding and margin origin with its measured size. The elastic
            // motion comes from scrolling this whole view, not from moving the child.
            MarginLayoutParams vlp = (MarginLayoutParams) contentView.getLayoutParams();
            contentView.layout(vlp.leftMargin + getPaddingLeft(), vlp.topMargin + getPaddingTop(),
                    vlp.leftMargin + getPaddingLeft() + contentView.getMeasuredWidth(),
                    vlp.topMargin + getPaddingTop() + contentView.getMeasuredHeight());
        }
    }

    @SuppressLint("TypeForceCastDetector")
    private void layoutHeader() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d3b339fd4509728d52bd3cf026b77bdb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d3b339fd4509728d52bd3cf026b77bdb");
            return;
        }
        if (headerView != null) {
            MarginLayoutParams vlp = (MarginLayoutParams) headerView.getLayoutParams();
            // The header ends where the content begins. For example, with a measured height of
            // 120, no padding and no margins, it spans from -120 to 0, so it is fully visible once
            // scrollY reaches -120.
            headerView.layout(vlp.leftMargin + getPaddingLeft(), vlp.topMargin + getPaddingTop() - headerView.getMeasuredHeight(),
                    vlp.leftMargin + getPaddingLeft() + headerView.getMeasuredWidth(),
                    vlp.topMargin + getPaddingTop());
        }
    }

    @SuppressLint("TypeForceCastDetector")
    private void layoutSuspendingView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "afdcbd313725569e033ce579c3a71f68", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "afdcbd313725569e033ce579c3a71f68");
            return;
        }
        if (suspendingView != null) {
            MarginLayoutParams vlp = (MarginLayoutParams) suspendingView.getLayoutParams();
            // Same rectangle rule as layoutContent, so both views share a top-left corner.
            suspendingView.layout(vlp.leftMargin + getPaddingLeft(), vlp.topMargin + getPaddingTop(),
                    vlp.leftMargin + getPaddingLeft() + suspendingView.getMeasuredWidth(),
                    vlp.topMargin + getPaddingTop() + suspendingView.getMeasuredHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "aecfa76a19f0739c7dcdb290e855b385", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "aecfa76a19f0739c7dcdb290e855b385");
        }
        // Returning false drops every event during spring-back. On an ACTION_DOWN, the framework's
        // dispatch rules then send no further events of that gesture to this view.
        if (isSpringing()) {
            return false;
        }

        // Gestures are only tracked while displaced; at rest, movement comes through the
        // nested-scroll callbacks instead.
        if (pullOffset != 0f) {
            handleTouchEvent(ev);
        }

        // Children still receive every event, so the nested child keeps scrolling and reporting to
        // this parent.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "73801a947b24362256f3a78de68d64a6", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "73801a947b24362256f3a78de68d64a6");
        }
        // handleTouchEvent does not see a DOWN that arrives while pullOffset is zero, so the start
        // Y is recorded here for the first move that follows.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchY = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void handleTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "7fce14133d9a2610035eb4a7479e402c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "7fce14133d9a2610035eb4a7479e402c");
            return;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Seen only when a new gesture starts while the view is still displaced; the
                // threshold flag is cleared so the next report starts fresh.
                thresholdReached = false;
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Ending or cancelling a gesture while displaced always animates back to zero and
                // allows one more drag callback next time.
                callbackFired = false;
                springBack();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the first move after reset reports a direction, carrying the current
                // threshold state; later moves just update lastTouchY.
                if (!callbackFired) {
                    callbackFired = true;
                    if (dragCallback != null) {
                        // A positive difference means the finger moved up (y decreased). That
                        // direction reports onPullUp when upEnabled is set, and the opposite
                        // direction reports onPullDown when downEnabled is set.
                        if (lastTouchY - event.getY() > 0 && upEnabled) {
                            dragCallback.onPullUp(true, thresholdReached);
                        } else if (lastTouchY - event.getY() < 0 && downEnabled) {
                            dragCallback.onPullDown(true, thresholdReached);
                        }
                    }
                }
                // Updated on every move so the direction check compares consecutive points.
                lastTouchY = event.getY();
                break;
            default:
                break;
        }
    }

    /**
     * Called after each change to pullOffset made by a drag step, so the caller learns when the
     * pull crosses triggerDistance.
     */
    private void updateThresholdState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "32418d49abd905e81c0e7d8d5ad2f667", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "32418d49abd905e81c0e7d8d5ad2f667");
            return;
        }
        if (dragCallback != null) {
            // Reports only a crossing of triggerDistance, in either direction. The sign of
            // pullOffset picks the callback: positive goes to onPullUp, negative or zero to
            // onPullDown.
            if (Math.abs(pullOffset) >= triggerDistance) {
                if (!thresholdReached) {
                    thresholdReached = true;
                    if (pullOffset > 0) {
                        dragCallback.onPullUp(true, true);
                    } else {
                        dragCallback.onPullDown(true, true);
                    }
                }
            } else if (thresholdReached) {
                thresholdReached = false;
                if (pullOffset > 0) {
                    dragCallback.onPullUp(true, false);
                } else {
                    dragCallback.onPullDown(true, false);
                }
            }
        }
    }

    /**
     * Animates pullOffset from its current value to zero, using the animator's default duration
     * and interpolator.
     */
    private void springBack() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "161a0675fdefa946b08cec30ea0e9e54", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "161a0675fdefa946b08cec30ea0e9e54");
            return;
        }
        if (resetAnimator == null) {
            resetAnimator = ValueAnimator.ofFloat();
        } else {
            // cancel() runs while the previous listener is still attached, so a spring still
            // running reports its end callback before being replaced.
            resetAnimator.cancel();
        }
        // Kept in a final local because pullOffset is already zero by the time onAnimationEnd
        // reads the direction.
        final float startOffset = pullOffset;
        resetAnimator.setFloatValues(startOffset, 0);
        // Clearing listeners before adding new ones stops the reused animator from stacking a
        // listener per spring.
        resetAnimator.removeAllUpdateListeners();
        resetAnimator.addUpdateListener(this::applyAnimatedOffset);
        resetAnimator.removeAllListeners();
        resetAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "06fd9811969b94c74c2a0ad763d2090e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "06fd9811969b94c74c2a0ad763d2090e");
                    return;
                }
                // Reports the end with fromGesture false and whether the threshold was still
                // exceeded when the spring started, then clears the flag for the next pull.
                if (dragCallback != null) {
                    if (startOffset > 0) {
                        dragCallback.onPullUp(false, thresholdReached);
                    } else {
                        dragCallback.onPullDown(false, thresholdReached);
                    }
                }
                thresholdReached = false;
            }
        });
        // Each animation frame calls applyAnimatedOffset until the value reaches zero.
        resetAnimator.start();
    }

    /**
     * Sets the offset from the animated value, so each frame is applied once as an absolute
     * position rather than as a delta.
     */
    public final void applyAnimatedOffset(ValueAnimator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "1ab26feb88c54a88d75a03317bb0831f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "1ab26feb88c54a88d75a03317bb0831f");
            return;
        }
        pullOffset = (float) animation.getAnimatedValue();
        // The int cast truncates toward zero. For example, -12.7 scrolls to -12, and the final
        // frame lands on exactly 0.
        scrollTo(0, (int) pullOffset);
    }

    /**
     * True only while a spring-back animation runs; dispatchTouchEvent uses it to ignore touches.
     */
    private boolean isSpringing() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "289190b8b764f197caeab86d8f7d5ac6", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "289190b8b764f197caeab86d8f7d5ac6");
        }
        return resetAnimator != null && resetAnimator.isRunning();
    }

    /**
     * Adds resistance that grows with the current offset, and clamps one step to a size of at most
     * 30 and at least 1 pixel in the step's direction.
     */
    private int dampenDelta(int delta) {
        if (PatchProxy.isSupport(new Object[]{delta}, this, changeQuickRedirect, false, "98c85dccefde75b3bd491e40c07ab6a0", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{delta}, this, changeQuickRedirect, false, "98c85dccefde75b3bd491e40c07ab6a0");
        }
        // At rest the first step passes through undamped. For example, a -40 step starts the
        // offset at -40.
        if (pullOffset == 0) {
            return delta;
        }
        // The compound assignment truncates the float result to int. For example, with offset 50
        // and delta 25: 25 - 10 = 15, which is kept; with offset 200 and delta 20: 20 - 40 = -20,
        // which is raised to 1.
        if (delta > 0) {
            delta -= Math.abs(pullOffset) * 0.2f;
            if (delta > 30) {
                delta = 30;
            } else if (delta < 1) {
                delta = 1;
            }
        } else {
            // Mirror of the positive case. For example, with offset -50 and delta -25: -25 + 10 =
            // -15; with offset -50 and delta -60: -60 + 10 = -50, which is clamped to -30.
            delta += Math.abs(pullOffset) * 0.2f;
            if (delta > -1) {
                delta = -1;
            } else if (delta < -30) {
                delta = -30;
            }
        }
        return delta;
    }

    /**
     * Records the accepted axes and starts a vertical nested scroll with this view's own parent,
     * so leftovers can be passed further up.
     */
    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        if (PatchProxy.isSupport(new Object[]{child, target, axes}, this, changeQuickRedirect, false, "869f0d075ca465c4d1f97409a641c4a3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{child, target, axes}, this, changeQuickRedirect, false, "869f0d075ca465c4d1f97409a641c4a3");
            return;
        }
        parentHelper.onNestedScrollAccepted(child, target, axes);
        startNestedScroll(axes & ViewCompat.SCROLL_AXIS_VERTICAL);
    }

    /**
     * Before the inner child scrolls, moves that head back toward zero offset are taken here
     * first, so the content returns to rest before the list itself scrolls. Anything left over is
     * offered to the outer parent.
     */
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (PatchProxy.isSupport(new Object[]{target, dx, dy, consumed}, this, changeQuickRedirect, false, "0774f3dc967c9160308d38b5d520a84a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, dx, dy, consumed}, this, changeQuickRedirect, false, "0774f3dc967c9160308d38b5d520a84a");
            return;
        }
        // Acts only when the current side is enabled and dy points toward zero: positive dy while
        // pulled down, negative dy while pulled up.
        if (((downEnabled && getScrollY() < 0) || (upEnabled && getScrollY() > 0)) &&
                ((dy > 0 && getScrollY() < 0) || (dy < 0 && getScrollY() > 0))) {
            // If the step reaches or passes zero, only the distance to zero is consumed. For
            // example, with scrollY -40 and dy 60, 40 is consumed, the offset returns to 0 and 20
            // is left over.
            if (Math.abs(dy) >= Math.abs(getScrollY())) {
                consumed[1] = -getScrollY();
                pullOffset += consumed[1];
                if (dragCallback != null) {
                    // scrollY still holds the old value here, because scrollBy runs after the
                    // callback, so the sign picks the side being released.
                    if (getScrollY() > 0) {
                        dragCallback.onPullUp(false, false);
                    } else {
                        dragCallback.onPullDown(false, false);
                    }
                }
                // Returning to zero lets the next displaced gesture report its first move again.
                callbackFired = false;
                scrollBy(0, consumed[1]);
            } else {
                // A smaller step is taken in full and can recross the threshold back inward, hence
                // the threshold update.
                consumed[1] = dy;
                scrollBy(0, consumed[1]);
                pullOffset += consumed[1];
                updateThresholdState();
            }
        }

        final int[] parentConsumed = this.offsetInWindow;
        // Only the part this view did not consume is offered upward, and whatever the outer parent
        // takes is added to the reported consumption.
        if (dispatchNestedPreScroll(dx, dy - consumed[1], parentConsumed, null)) {
            consumed[1] += parentConsumed[1];
        }
    }

    /**
     * Handles scroll the inner child could not use, typically at its top or bottom edge, and turns
     * it into elastic displacement.
     */
    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if (PatchProxy.isSupport(new Object[]{target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed}, this, changeQuickRedirect, false, "1ec7e292228258bf54f3039ab2f4fc6a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed}, this, changeQuickRedirect, false, "1ec7e292228258bf54f3039ab2f4fc6a");
            return;
        }
        // The outer parent is told about the step before this view displaces itself.
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, consumed);
        // For example, at rest with a list at its top, a -20 leftover becomes an offset of -20;
        // the next -20 step at offset -20 becomes -20 + 4 = -16.
        int delta = dampenDelta(consumed[1] + dyUnconsumed);
        // Growth is allowed only in enabled directions; a disabled side's step is dropped without
        // scrolling.
        if ((downEnabled && delta < 0) || (upEnabled && delta > 0)) {
            pullOffset += delta;
            updateThresholdState();
            scrollBy(0, delta);
        }
    }

    /**
     * Ends the nested scroll with both the inner child and the outer parent. Spring-back is not
     * started here; it comes from ACTION_UP or ACTION_CANCEL in the touch path.
     */
    @Override
    public void onStopNestedScroll(View child) {
        if (PatchProxy.isSupport(new Object[]{child}, this, changeQuickRedirect, false, "19f263e97db5f874b368ee786a539c5f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{child}, this, changeQuickRedirect, false, "19f263e97db5f874b368ee786a539c5f");
            return;
        }
        parentHelper.onStopNestedScroll(child);
        stopNestedScroll();
    }

    /**
     * Flings are never consumed here; this view only asks its own parent whether it wants the
     * fling first.
     */
    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        if (PatchProxy.isSupport(new Object[]{target, velocityX, velocityY}, this, changeQuickRedirect, false, "1ac56a461fb5e2982353efd656fe6ba1", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{target, velocityX, velocityY}, this, changeQuickRedirect, false, "1ac56a461fb5e2982353efd656fe6ba1");
        }
        return dispatchNestedPreFling(velocityX, velocityY);
    }

    /**
     * Passes the fling and the child's consumed flag upward unchanged.
     */
    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        if (PatchProxy.isSupport(new Object[]{target, velocityX, velocityY, new Byte(consumed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "eaffec316fc9b75aef95be0dd195713a", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{target, velocityX, velocityY, new Byte(consumed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "eaffec316fc9b75aef95be0dd195713a");
        }
        return dispatchNestedFling(velocityX, velocityY, consumed);
    }

    /**
     * Reports the axes recorded by onNestedScrollAccepted.
     */
    @Override
    public int getNestedScrollAxes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8f78e0a5ef4a4e460cb7448a615db8f5", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8f78e0a5ef4a4e460cb7448a615db8f5");
        }
        return parentHelper.getNestedScrollAxes();
    }

    /**
     * Called from the constructor and passed straight to the child helper that talks to the outer
     * parent.
     */
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "8847f7bb5b2c9cdeb15499af420617a0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "8847f7bb5b2c9cdeb15499af420617a0");
            return;
        }
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1281335fa40c621979cf9176836628ae", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1281335fa40c621979cf9176836628ae");
        }
        return childHelper.isNestedScrollingEnabled();
    }

    /**
     * The methods from here to the end of the nested-scrolling child section delegate to
     * childHelper, which finds and tracks this view's nested-scrolling parent.
     */
    @Override
    public boolean startNestedScroll(int axes) {
        if (PatchProxy.isSupport(new Object[]{axes}, this, changeQuickRedirect, false, "4d3336e48d2ab4925e59f58527bdc249", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{axes}, this, changeQuickRedirect, false, "4d3336e48d2ab4925e59f58527bdc249");
        }
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "da1beeeba3e3c3062c0569eb3ef8c2de", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "da1beeeba3e3c3062c0569eb3ef8c2de");
            return;
        }
        childHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4d729eb8d628b09bca6f02f8f2e5eddc", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4d729eb8d628b09bca6f02f8f2e5eddc");
        }
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        if (PatchProxy.isSupport(new Object[]{dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow}, this, changeQuickRedirect, false, "e232da3dbaf0fa92df84551dd8ee50b3", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow}, this, changeQuickRedirect, false, "e232da3dbaf0fa92df84551dd8ee50b3");
        }
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        if (PatchProxy.isSupport(new Object[]{dx, dy, consumed, offsetInWindow}, this, changeQuickRedirect, false, "d5444337334882d3c1803985520a83fc", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{dx, dy, consumed, offsetInWindow}, this, changeQuickRedirect, false, "d5444337334882d3c1803985520a83fc");
        }
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        if (PatchProxy.isSupport(new Object[]{velocityX, velocityY, new Byte(consumed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "73c25b8b6a07126b49db7fccad585995", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{velocityX, velocityY, new Byte(consumed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "73c25b8b6a07126b49db7fccad585995");
        }
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        if (PatchProxy.isSupport(new Object[]{velocityX, velocityY}, this, changeQuickRedirect, false, "7bef82047d544dcb4d2c51ec4575a224", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{velocityX, velocityY}, this, changeQuickRedirect, false, "7bef82047d544dcb4d2c51ec4575a224");
        }
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    /**
     * Accepts any nested scroll that includes the vertical axis, whatever the direction flags;
     * those flags are checked per step instead.
     */
    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        if (PatchProxy.isSupport(new Object[]{child, target, axes}, this, changeQuickRedirect, false, "28b618e9f671a5bc9a54407aebe002c8", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{child, target, axes}, this, changeQuickRedirect, false, "28b618e9f671a5bc9a54407aebe002c8");
        }
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }
}
