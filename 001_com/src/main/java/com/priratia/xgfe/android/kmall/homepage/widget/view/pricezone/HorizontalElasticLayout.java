/*
 * Makes a FrameLayout act as a nested-scrolling parent for a horizontally scrolling child and as a
 * nested-scrolling child of its own ancestor, passing scroll and fling events upward through two
 * helpers. Horizontal distance left unconsumed by both the child and the ancestor scrolls this
 * view's own content past the edge, with resistance, and the offset is tracked in overScroll.
 * Touch events reach handleDragEvent only while that offset is nonzero; on release springBack
 * animates it back to zero, and touches are dropped while that animation runs. A DragListener
 * hears when a drag starts, when the offset crosses a 30dp threshold either way, and when the drag
 * ends. Each method first asks PatchProxy.isSupport and, when that returns true, hands the call to
 * PatchProxy.accessDispatch instead of running its own body.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view.pricezone;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;

public class HorizontalElasticLayout extends FrameLayout implements NestedScrollingChild, NestedScrollingParent {

    /**
     * Static, so one value is passed to the PatchProxy checks of every instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Buffer reused on every dispatchNestedPreScroll call; only index 0, the ancestor's horizontal
     * consumption, is read back.
     */
    private int[] parentConsumed;
    /**
     * Passed as the offset array to dispatchNestedScroll; its x entry is then added to the
     * unconsumed distance in onNestedScroll.
     */
    private int[] parentOffset;

    /**
     * Talks to the nearest nested-scrolling ancestor for this view's child role; every
     * NestedScrollingChild method delegates to it.
     */
    private NestedScrollingChildHelper childHelper;
    /**
     * Holds the axes accepted from a descendant so getNestedScrollAxes can report them.
     */
    private NestedScrollingParentHelper parentHelper;
    /**
     * Pixel distance that |overScroll| must reach for triggered to become true.
     */
    private int threshold;

    /**
     * May be null; every callback site checks it first, and checkThreshold then leaves triggered
     * unchanged.
     */
    private DragListener dragListener;

    /**
     * Set on ACTION_DOWN and on each move while over-scrolled; the first move's direction is lastX
     * minus the new x.
     */
    private float lastX;
    // 默认关闭，各个布局内部自己打开想监听的开关就是了
    private boolean enableStart;
    /**
     * enableStart gates positive offsets and enableEnd negative ones, in both nested-scroll paths
     * and in the first move callback.
     */
    private boolean enableEnd;
    /**
     * True once the start callback of the current over-scroll drag has been sent; cleared on
     * release and when the pre-scroll path brings the offset back to zero, so the next drag sends
     * a new start callback.
     */
    private boolean callbackSent;
    /**
     * Whether |overScroll| is at or past threshold; passed as the second callback argument and
     * reset on ACTION_DOWN while over-scrolled.
     */
    private boolean triggered;
    
    /**
     * This view's own horizontal scroll past the edges, changed by the same amounts passed to
     * scrollBy and written by the spring-back animation, so it follows scrollX; positive offsets
     * report through onDragRight.
     */
    private float overScroll;

    /**
     * Created on the first release and reused afterwards; a running instance makes isAnimating
     * true.
     */
    private ValueAnimator springBackAnimator;

    public HorizontalElasticLayout(Context c) {
        this(c, null);
        // The chained three-argument constructor has already run its setup by the time this check
        // runs.
        if (PatchProxy.isSupport(new Object[]{c}, this, changeQuickRedirect, false, "39d65be7f1cf80622f46318bd7c7dfee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{c}, this, changeQuickRedirect, false, "39d65be7f1cf80622f46318bd7c7dfee");
        }
    }

    public HorizontalElasticLayout(Context c, AttributeSet attrs) {
        this(c, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{c, attrs}, this, changeQuickRedirect, false, "0ee9101bf591588b65c823635b4e89a3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{c, attrs}, this, changeQuickRedirect, false, "0ee9101bf591588b65c823635b4e89a3");
        }
    }

    public HorizontalElasticLayout(Context c, AttributeSet attrs, int defAttrStyle) {
        super(c, attrs, defAttrStyle);
        if (PatchProxy.isSupport(new Object[]{c, attrs, Integer.valueOf(defAttrStyle)}, this, changeQuickRedirect, false, "12ee4178b92c653c4c1941da932f9eb9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{c, attrs, Integer.valueOf(defAttrStyle)}, this, changeQuickRedirect, false, "12ee4178b92c653c4c1941da932f9eb9");
        } else {
            // Index 0 carries x and index 1 y, as the nested-scrolling calls expect.
            parentConsumed = new int[2];
            parentOffset = new int[2];

            // Both helpers must exist before setNestedScrollingEnabled below, because that
            // override delegates to childHelper.
            childHelper = new NestedScrollingChildHelper(this);
            parentHelper = new NestedScrollingParentHelper(this);
            // Enables the child role so startNestedScroll in onNestedScrollAccepted can find an
            // ancestor.
            setNestedScrollingEnabled(true);

            // 30dp converted to pixels, so the trigger distance scales with screen density.
            threshold = DensityUtils.dp2px(c, 30f);
        }
    }

    /**
     * With both flags false, which is the default, neither nested-scroll path ever moves this view
     * past its edges.
     */
    public void setDragEnabled(boolean enableLeft, boolean enableRight) {
        enableStart = enableLeft;
        enableEnd = enableRight;
    }

    /**
     * Passing null stops all drag callbacks.
     */
    public void setDragCallback(DragListener callback) {
        dragListener = callback;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "26e9300b7da3d436b481dfdd046f8626", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "26e9300b7da3d436b481dfdd046f8626");
        } else{
            // Adds nothing beyond FrameLayout's own handling.
            super.onFinishInflate();
        }
    }

    // 回弹动画期间不分发事件；已过度滚动时先处理拖拽回调
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(PatchProxy.isSupport(new Object[]{ev}, this, this.changeQuickRedirect, false, "cddd87f791cde86879bae1709ce29dc2", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, this.changeQuickRedirect, false, "cddd87f791cde86879bae1709ce29dc2")).booleanValue();
        } else {
            if (!isAnimating()) {
                // handleDragEvent only sees events while an offset exists, but the event still
                // goes on to the children either way.
                if (overScroll != 0) {
                    handleDragEvent(ev);
                }
                return super.dispatchTouchEvent(ev);
            }

            // While springing back the event is dropped and never reaches the children.
            return false;
        }
    }

    // 按下时记录起始X坐标
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(PatchProxy.isSupport(new Object[]{ev}, this, this.changeQuickRedirect, false, "f786d06b945ecd20a3a31d8595e81dbc", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, this.changeQuickRedirect, false, "f786d06b945ecd20a3a31d8595e81dbc")).booleanValue();
        } else {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                lastX = ev.getX();
            }
            // Interception is left entirely to FrameLayout; this override only records the
            // starting x.
            return super.onInterceptTouchEvent(ev);
        }
    }

    /**
     * Sends the drag start and drag end callbacks from raw touches; it is called only while
     * overScroll is nonzero. It compares getAction() directly, so other action codes fall to
     * default.
     */
    private void handleDragEvent(MotionEvent ev) {
        if (!PatchProxy.isSupport(new Object[]{ev}, this, this.changeQuickRedirect, false, "272fdce4892304d228a1e72acefa1fb7", 4611686018427387904L)) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A new gesture that begins while still over-scrolled starts with triggered
                    // cleared.
                    triggered = false;
                    lastX = ev.getX();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // callback结束scroll事件
                    callbackSent = false;
                    // The spring-back starts before the end callback; the first argument false
                    // marks the end and triggered tells whether the release came past the
                    // threshold.
                    springBack();
                    if (dragListener != null) {
                        if (overScroll > 0) {
                            dragListener.onDragRight(false, triggered);
                        } else {
                            dragListener.onDragLeft(false, triggered);
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // callback开始方向判断
                    if (!callbackSent) {
                        callbackSent = true;
                        if(dragListener != null) {
                            // Example: lastX 200 and x 180 give 20 > 0, so onDragRight fires if
                            // enableStart is set; with zero distance no callback fires, yet
                            // callbackSent stays true for the rest of the drag.
                            if (enableStart && lastX - ev.getX() > 0) {
                                dragListener.onDragRight(true, triggered);
                            } else if (enableEnd && lastX - ev.getX() < 0) {
                                dragListener.onDragLeft(true, triggered);
                            }
                        }
                    }
                    // Updated on every move, though only the first move of a drag uses it.
                    lastX = ev.getX();
                    break;
                default:
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{ev}, this, this.changeQuickRedirect, false, "272fdce4892304d228a1e72acefa1fb7");
        }
    }

    /**
     * Sends a callback only when triggered flips, so many moves past the line produce one call.
     * Example with threshold 90: overScroll going from 60 to 95 gives onDragRight(true, true), and
     * dropping back to 80 gives onDragRight(true, false). Offsets of zero or below report through
     * onDragLeft.
     */
    private void checkThreshold() {
        if (!PatchProxy.isSupport(new Object[0], this, this.changeQuickRedirect, false, "f884d5b523ade362dab265b12173b882", 4611686018427387904L)) {
            if (dragListener != null) {
                if (Math.abs(overScroll) >= threshold) {
                    if (!triggered) {
                        triggered = true;
                        if (overScroll > 0) {
                            dragListener.onDragRight(true, true);
                        } else {
                            dragListener.onDragLeft(true, true);
                        }
                    }
                } else {
                    if (triggered) {
                        triggered = false;
                        if (overScroll > 0) {
                            dragListener.onDragRight(true, false);
                        } else {
                            dragListener.onDragLeft(true, false);
                        }
                    }
                }
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, this.changeQuickRedirect, false, "f884d5b523ade362dab265b12173b882");
        }
    }

    /**
     * Animates overScroll from its current value to 0, driving scrollX through updateSpringBack.
     */
    private void springBack() {
        if (!PatchProxy.isSupport(new Object[0], this, this.changeQuickRedirect, false, "e34b0a41734cdd208bf006c40c6fdcdb", 4611686018427387904L)) {
            if (springBackAnimator == null) {
                springBackAnimator = ValueAnimator.ofFloat();
            } else {
                // Stops any earlier run so two animations never drive scrollX at once.
                springBackAnimator.cancel();
            }
            springBackAnimator.setFloatValues(overScroll, 0);
            // Old listeners are removed before new ones are added, so they do not pile up across
            // releases.
            springBackAnimator.removeAllUpdateListeners();
            springBackAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    updateSpringBack(animation);
                }
            });
            springBackAnimator.removeAllListeners();
            // The end listener does nothing; the scroll state is left as the last update wrote it.
            springBackAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                }
            });
            springBackAnimator.start();
        } else {
            PatchProxy.accessDispatch(new Object[0], this, this.changeQuickRedirect, false, "e34b0a41734cdd208bf006c40c6fdcdb");
        }
    }

    /**
     * Each frame writes the animated value to overScroll and scrolls to it, truncated toward zero:
     * 45.7 gives scrollX 45.
     */
    public final void updateSpringBack(ValueAnimator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, this.changeQuickRedirect, false, "e4d4aa01bc70fdab1c0c07048e21fe51", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, this.changeQuickRedirect, false, "e4d4aa01bc70fdab1c0c07048e21fe51");
        } else {
            overScroll = (Float) animation.getAnimatedValue();
            scrollTo((int) overScroll, 0);
        }
    }

    private boolean isAnimating() {
        if (PatchProxy.isSupport(new Object[0], this, this.changeQuickRedirect, false, "4a3c816e66d32befae0badb893510da0", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, this.changeQuickRedirect, false, "4a3c816e66d32befae0badb893510da0")).booleanValue();
        } else {
            // False before the first release, when no animator exists yet.
            return springBackAnimator != null && springBackAnimator.isRunning();
        }
    }

    /**
     * With no offset yet the distance passes through unchanged. After that each step shrinks by
     * 0.2 times the current offset and is clamped to 1..30 pixels, or -30..-1 for negative
     * distances. Example: dist 20 with offset 50 gives 20 - 10 = 10; with offset 150 it gives -10,
     * clamped to 1; dist 50 with offset 10 gives 48, clamped to 30.
     */
    private float applyResistance(float dist) {
        if (PatchProxy.isSupport(new Object[]{Float.valueOf(dist)}, this, this.changeQuickRedirect, false, "45ef054bb8144a4ce8cb52bbda46ca7d", 4611686018427387904L)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{Float.valueOf(dist)}, this, this.changeQuickRedirect, false, "45ef054bb8144a4ce8cb52bbda46ca7d")).floatValue();
        } else if (overScroll != 0) {
            if (dist > 0) {
                float temp = dist - Math.abs(overScroll) * 0.2f;
                if (temp > 30) {
                    temp = 30;
                } else if (temp < 1) {
                    temp = 1;
                }
                return temp;
            } else {
                float temp2 = dist + Math.abs(overScroll) * 0.2f;
                if (temp2 > -1) {
                    temp2 = -1;
                } else if (temp2 < -30) {
                    temp2 = -30;
                }
                return temp2;
            }
        } else {
            return dist;
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // Accepts any nested scroll that includes the horizontal axis. Unlike the other methods,
        // it has no PatchProxy check.
        return (axes & ViewCompat.SCROLL_AXIS_HORIZONTAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        if (!PatchProxy.isSupport(new Object[]{child, target, Integer.valueOf(axes)}, this, this.changeQuickRedirect, false, "e3e9d47e1486e293e2c60ebd52cf198e", 4611686018427387904L)) {
            // Records the axes so getNestedScrollAxes reports them.
            parentHelper.onNestedScrollAccepted(child, target, axes);
            // 找到离自己最近的NestedScrollingParent，然后把start方法向上抛，其实就是告诉parent自己是child里面“最主要的滑动child”
            startNestedScroll(axes & ViewCompat.SCROLL_AXIS_HORIZONTAL);
        } else {
            PatchProxy.accessDispatch(new Object[]{child, target, Integer.valueOf(axes)}, this, this.changeQuickRedirect, false, "e3e9d47e1486e293e2c60ebd52cf198e");
        }
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (!PatchProxy.isSupport(new Object[]{target, Integer.valueOf(dx), Integer.valueOf(dy), consumed}, this, this.changeQuickRedirect, false, "f88910bba681b046e021479e0527bf28", 4611686018427387904L)) {
            // 已过度滚动且滑动方向与过度滚动方向相反时，先由自己消费
            if (((enableEnd && getScrollX() < 0)
                    || (enableStart && getScrollX() > 0))
                    && ((dx > 0 && getScrollX() < 0)
                    || (dx < 0 && getScrollX() > 0))
                    ) {
                // When dx covers the whole offset, exactly -scrollX is taken so the view returns
                // to its edge. Example: scrollX 40 and dx -60 consume -40, and the remaining -20
                // goes to the ancestor.
                if (Math.abs(dx) >= Math.abs(getScrollX())) {
                    consumed[0] = -getScrollX();
                    overScroll += consumed[0];
                    if (dragListener != null) {
                        // Reads scrollX before the scrollBy below, so the callback's direction
                        // matches the offset being closed.
                        if (getScrollX() > 0) {
                            dragListener.onDragRight(false, false);
                        } else {
                            dragListener.onDragLeft(false, false);
                        }
                    }
                    callbackSent = false;
                    scrollBy(consumed[0], 0);
                } else {
                    // A partial return takes all of dx without resistance. Example: scrollX 40 and
                    // dx -15 leave scrollX 25, and then the threshold is rechecked.
                    consumed[0] = dx;
                    overScroll += consumed[0];
                    scrollBy(consumed[0], 0);
                    checkThreshold();
                }
            }

            // 剩余距离交给parent预消费，并累加它消费的部分
            if (dispatchNestedPreScroll(dx - consumed[0], dy, parentConsumed, null)) {
                consumed[0] += parentConsumed[0];
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{target, Integer.valueOf(dx), Integer.valueOf(dy), consumed}, this, this.changeQuickRedirect, false, "f88910bba681b046e021479e0527bf28");
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if (!PatchProxy.isSupport(new Object[]{target, Integer.valueOf(dxConsumed), Integer.valueOf(dyConsumed), Integer.valueOf(dxUnconsumed), Integer.valueOf(dyUnconsumed)}, this, this.changeQuickRedirect, false, "f3fcc346679d5838160db0acda48b8f2", 4611686018427387904L)) {
            // The ancestor gets the scroll first; only what is left after that moves this view.
            dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, parentOffset);

            // 尝试向某个方向滚动
            int value = (int) applyResistance(parentOffset[0] + dxUnconsumed);
            // The offset only grows in a direction whose flag is enabled; otherwise the distance
            // is dropped.
            if ((enableEnd && value < 0) || (enableStart && value > 0)) {
                overScroll += value;
                // overScroll is already updated, so the threshold check sees the new offset even
                // though scrollBy runs after it.
                checkThreshold();
                scrollBy(value, 0);
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{target, Integer.valueOf(dxConsumed), Integer.valueOf(dyConsumed), Integer.valueOf(dxUnconsumed), Integer.valueOf(dyUnconsumed)}, this, this.changeQuickRedirect, false, "f3fcc346679d5838160db0acda48b8f2");
        }
    }

    @Override
    public void onStopNestedScroll(View child) {
        if (!PatchProxy.isSupport(new Object[]{child}, this, this.changeQuickRedirect, false, "765092d00735283fb7603936306173f1", 4611686018427387904L)) {
            // Ending the nested scroll does not spring back; that happens only on touch release in
            // handleDragEvent.
            parentHelper.onStopNestedScroll(child);
            stopNestedScroll();
        } else {
            PatchProxy.accessDispatch(new Object[]{child}, this, this.changeQuickRedirect, false, "765092d00735283fb7603936306173f1");
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Flings are never consumed here, only offered to this view's own ancestor.
        return PatchProxy.isSupport(new Object[]{target, Float.valueOf(velocityX), Float.valueOf(velocityY)}, this, changeQuickRedirect, false, "ab23c15ec3873e38b2c5de1268e09407", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{target, Float.valueOf(velocityX), Float.valueOf(velocityY)}, this, changeQuickRedirect, false, "ab23c15ec3873e38b2c5de1268e09407")).booleanValue() : dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // Passes the fling and the child's consumed flag to the ancestor and returns its answer.
        return PatchProxy.isSupport(new Object[]{target, Float.valueOf(velocityX), Float.valueOf(velocityY), Byte.valueOf((byte)(consumed ? 1 : 0))}, this, changeQuickRedirect, false, "e2a534d56b9db03eb3f27cc94cc32ab6", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{target, Float.valueOf(velocityX), Float.valueOf(velocityY), Byte.valueOf((byte)(consumed ? 1 : 0))}, this, changeQuickRedirect, false, "e2a534d56b9db03eb3f27cc94cc32ab6")).booleanValue() : dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public int getNestedScrollAxes() {
        // Reports the axes recorded in onNestedScrollAccepted.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "06799d3f390a72399e008a6392189d3d", 4611686018427387904L) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "06799d3f390a72399e008a6392189d3d")).intValue() : parentHelper.getNestedScrollAxes();
    }

    /**
     * This and the following NestedScrollingChild methods each delegate to childHelper, which
     * talks to the nearest nested-scrolling ancestor.
     */
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf((byte)(enabled ? 1 : 0))}, this, changeQuickRedirect, false, "e0da43622eee2626c8679c0d6bc374aa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf((byte)(enabled ? 1 : 0))}, this, changeQuickRedirect, false, "e0da43622eee2626c8679c0d6bc374aa");
        } else {
            childHelper.setNestedScrollingEnabled(enabled);
        }
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "40ae22fe4a4c4041fd73a7d47b6e0ff4", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "40ae22fe4a4c4041fd73a7d47b6e0ff4")).booleanValue() : childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        // Called from onNestedScrollAccepted with only the horizontal bit of the accepted axes.
        return PatchProxy.isSupport(new Object[]{Integer.valueOf(axes)}, this, changeQuickRedirect, false, "ca1644e29a929f2d8c60916660d12f6a", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(axes)}, this, changeQuickRedirect, false, "ca1644e29a929f2d8c60916660d12f6a")).booleanValue() : childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d5ed3322e152e630acf8d95e470e5a76", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d5ed3322e152e630acf8d95e470e5a76");
        } else {
            childHelper.stopNestedScroll();
        }
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e0f959c8e588106fc8db551ecbb319e5", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e0f959c8e588106fc8db551ecbb319e5")).booleanValue() : childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        // onNestedScroll passes parentOffset here as the offset array.
        return PatchProxy.isSupport(new Object[]{Integer.valueOf(dxConsumed), Integer.valueOf(dyConsumed), Integer.valueOf(dxUnconsumed), Integer.valueOf(dyUnconsumed), offsetInWindow}, this, changeQuickRedirect, false, "98798907ee0098e49b35f36f6b40a58d", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(dxConsumed), Integer.valueOf(dyConsumed), Integer.valueOf(dxUnconsumed), Integer.valueOf(dyUnconsumed), offsetInWindow}, this, changeQuickRedirect, false, "98798907ee0098e49b35f36f6b40a58d")).booleanValue() : childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        // onNestedPreScroll calls this with parentConsumed and a null offset array.
        return PatchProxy.isSupport(new Object[]{Integer.valueOf(dx), Integer.valueOf(dy), consumed, offsetInWindow}, this, changeQuickRedirect, false, "2e2937b39d2075d6612e5f16a3acfa0b", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(dx), Integer.valueOf(dy), consumed, offsetInWindow}, this, changeQuickRedirect, false, "2e2937b39d2075d6612e5f16a3acfa0b")).booleanValue() : childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return PatchProxy.isSupport(new Object[]{Float.valueOf(velocityX), Float.valueOf(velocityY), Byte.valueOf((byte)(consumed ? 1 : 0))}, this, changeQuickRedirect, false, "c634cf3d37c07a976a580b44ce0802b3", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{Float.valueOf(velocityX), Float.valueOf(velocityY), Byte.valueOf((byte)(consumed ? 1 : 0))}, this, changeQuickRedirect, false, "c634cf3d37c07a976a580b44ce0802b3")).booleanValue() : childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return PatchProxy.isSupport(new Object[]{Float.valueOf(velocityX), Float.valueOf(velocityY)}, this, changeQuickRedirect, false, "0b223b2b58468f3673968036a024fd14", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{Float.valueOf(velocityX), Float.valueOf(velocityY)}, this, changeQuickRedirect, false, "0b223b2b58468f3673968036a024fd14")).booleanValue() : childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    /**
     * The first argument is true while a drag is in progress and false at its end. The second
     * receives triggered, meaning whether the offset is past the threshold. Positive offsets
     * report through onDragRight and the others through onDragLeft.
     */
    public interface DragListener {
        void onDragRight(boolean scroll, boolean release);

        void onDragLeft(boolean scroll, boolean release);
    }

    /**
     * Empty implementations let a subclass override only the direction it cares about.
     */
    public abstract static class DragCallback implements DragListener {
        @Override
        public void onDragRight(boolean scroll, boolean release) {

        }

        @Override
        public void onDragLeft(boolean scroll, boolean release) {

        }
    }
}
