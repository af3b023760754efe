/*
 * Draws small filled circles that fly along a curve toward a target point, as an add-to-cart
 * effect overlay. A source view calls VisibleRectRelay.notifyVisible, which sends that view's
 * visible rectangle on a shared relay. Each attached AddCartView receives the rectangle in
 * setTargetRect and launches one CartDot from its centre. Each CartDot runs its own 400 ms
 * ValueAnimator: a PointPathEvaluator walks a quadratic curve, the dot stores the point, the view
 * asks for a redraw, and onDraw paints every dot still in carts. When an animation ends, the dot
 * is removed and the OnHitCartListener, if set, is called. Almost every method first asks
 * PatchProxy whether to dispatch the call and, if so, skips its own body.
 */
package com.priratia.xgfe.android.kmall.common.view;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.google.common.collect.Lists;
import com.jakewharton.rxrelay.PublishRelay;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import java.util.Collections;
import java.util.List;

/**
 * 加入购物车效果层
 */
public class AddCartView extends View {
    /**
     * Hook that PatchProxy.isSupport checks before each method body of this class; the nested
     * types each keep their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One Paint shared by all dots; init sets its colour from R.color.primary.
     */
    public Paint paint;

    /**
     * Dots in flight: launchCartAnimation adds them, onAnimationEnd removes them, and onDraw reads
     * them on each redraw. Wrapped by Collections.synchronizedList in init, so each single add or
     * remove call is synchronized.
     */
    public List<CartDot> carts;

    /**
     * Circle radius in pixels, read from the dp_4 dimension resource.
     */
    public int dotRadius;

    //这两个值是动画的终点，需要自行setTarget
    private int targetX;
    /**
     * Stored in screen coordinates; resetTarget defaults them to the bottom centre of the screen,
     * and launchCartAnimation subtracts the view's screen top from targetY.
     */
    private int targetY;

    /**
     * Called once per dot when its animation ends; null means no callback.
     */
    public OnHitCartListener hitCartListener;

    //记录上次刷新时间，避免重复刷新
    private long lastInvalidateTime;

    /**
     * All four constructors run init() unless PatchProxy takes the call, so paint, carts,
     * dotRadius and the target are set however the view is created.
     */
    public AddCartView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "89d8ab0e79b1349a2006682e0eb9b5f2", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "89d8ab0e79b1349a2006682e0eb9b5f2", new Class[]{Context.class}, Void.TYPE);
        } else {
            init();
        }
    }

    public AddCartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "cfa764a070f6ec901d15f69e5f6314f6", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "cfa764a070f6ec901d15f69e5f6314f6", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            init();
        }
    }

    public AddCartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "ab0e992ab19335438740cd82a6157dd2", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "ab0e992ab19335438740cd82a6157dd2", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            init();
        }
    }

    public AddCartView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "df328f87b7bbcb792cc5b80f1cd0d034", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "df328f87b7bbcb792cc5b80f1cd0d034", new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            init();
        }
    }

    /**
     * 发射一个小圆点，沿曲线飞向目标位置
     *
     * @param offsetY 初始位置偏移
     * @param startX  推出位置横坐标
     * @param startY  推出位置纵坐标
     */
    private void launchCartAnimation(final int offsetY, int startX, int startY) {
        if (PatchProxy.isSupport(new Object[]{new Integer(offsetY), new Integer(startX), new Integer(startY)}, this, changeQuickRedirect, false, "763caf981280814b3a462e6e24e9967f", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(offsetY), new Integer(startX), new Integer(startY)}, this, changeQuickRedirect, false, "763caf981280814b3a462e6e24e9967f", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Added before animate starts, so the first frame's redraw already finds the dot in carts.
        final CartDot dot = new CartDot();
        carts.add(dot);
        // Start and end Y are in this view's coordinates: setTargetRect already took offsetY off
        // startY, and the same offset is taken off targetY here. Example: view top at 72 on screen
        // and targetY 1920 give an end Y of 1848.
        dot.animate(startX, targetX, startY, targetY - offsetY, new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "d44257b2f3f4755f150ffbd9c525a042", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "d44257b2f3f4755f150ffbd9c525a042", new Class[]{Animator.class}, Void.TYPE);
                    return;
                }
                if (hitCartListener != null) {
                    hitCartListener.onHitCart();
                }
                // After removal, onDraw no longer paints this dot on later redraws.
                carts.remove(dot);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        }, this::onAnimatorUpdate);
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "43d505beba99cdc77989efb925cae8f4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "43d505beba99cdc77989efb925cae8f4", new Class[0], Void.TYPE);
            return;
        }
        // Drawing-only overlay: it does not take clicks, and its transparent background shows only
        // the dots.
        setClickable(false);
        setBackgroundColor(Color.TRANSPARENT);
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.primary));
        // A Guava ArrayList, wrapped so the animation callbacks and onDraw go through synchronized
        // add, remove and iterator calls.
        carts = Collections.synchronizedList(Lists.newArrayList());
        dotRadius = getResources().getDimensionPixelSize(R.dimen.dp_4);
        resetTarget();
    }

    /**
     * 默认目标位置是屏幕水平中间下方
     */
    public void resetTarget() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a0fca2a874506b1e218f8d828b7ffa0c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a0fca2a874506b1e218f8d828b7ffa0c", new Class[0], Void.TYPE);
        } else {
            // Horizontal centre and full screen height. For example, a 1080 x 1920 screen gives
            // (540, 1920); the int cast drops a half pixel on odd widths.
            setTarget((int) (DensityUtils.getScreenWidth(getContext()) / 2f), DensityUtils.getScreenHeight(getContext()));
        }
    }

    public void setTarget(int x, int y) {
        // Only dots launched after this call use the new target; dots already in flight keep their
        // end points.
        targetX = x;
        targetY = y;
    }

    /**
     * 动画更新时刷新视图
     *
     * @param animation 动画
     */
    public final void onAnimatorUpdate(final ValueAnimator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "250d87d6a847280219b00180b1b26268", 4611686018427387904L, new Class[]{ValueAnimator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "250d87d6a847280219b00180b1b26268", new Class[]{ValueAnimator.class}, Void.TYPE);
            return;
        }
        // Each frame of every dot ends here, so the throttle below limits redraws when several
        // dots fly at once.
        invalidateThrottled();
    }

    /**
     * Runs for each rectangle from the relay and launches one dot from its centre. The rectangle's
     * centre Y is shifted by this view's screen top to give a view-local Y. Example: centre (300,
     * 800) with the view top at 72 starts the dot at (300, 728).
     */
    public void setTargetRect(Rect rect) {
        if (PatchProxy.isSupport(new Object[]{rect}, this, changeQuickRedirect, false, "7330a16d98ffbabb03adc8c818e103a3", 4611686018427387904L, new Class[]{Rect.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rect}, this, changeQuickRedirect, false, "7330a16d98ffbabb03adc8c818e103a3", new Class[]{Rect.class}, Void.TYPE);
            return;
        }
        int[] values = new int[2];
        // getLocationOnScreen fills [x, y]; only y is used, so no horizontal offset is applied to
        // the start point.
        getLocationOnScreen(values);
        int offsetY = values[1];
        launchCartAnimation(offsetY, rect.centerX(), rect.centerY() - offsetY);
    }

    public void invalidateThrottled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5e22a3efaf9589239a0c7d5f3e4901b8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5e22a3efaf9589239a0c7d5f3e4901b8", new Class[0], Void.TYPE);
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Redraws at most once per millisecond of wall-clock time; a second call within the same
        // millisecond is dropped. postInvalidate can be called from a non-UI thread.
        if (currentTime > lastInvalidateTime + 0L) {
            postInvalidate();
            lastInvalidateTime = currentTime;
        }
    }

    /**
     * Places a point on a quadratic curve from start to end, bent toward controlPoint. The curve
     * is built on the first call and reused, so one evaluator serves one animation, and start or
     * end values passed later are ignored.
     */
    public class PointPathEvaluator implements TypeEvaluator {
        public static ChangeQuickRedirect changeQuickRedirect;

        private PathMeasure pathMeasure;

        /**
         * Arc length of the curve in pixels, set on the first interpolate call.
         */
        public float pathLength;

        private Point controlPoint;

        public PointPathEvaluator(Point controlPoint) {
            if (PatchProxy.isSupport(new Object[]{AddCartView.this, controlPoint}, this, changeQuickRedirect, false, "05fde7f5f1b0a320b2b1f6cfe05cb2ff", 4611686018427387904L, new Class[]{AddCartView.class, Point.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{AddCartView.this, controlPoint}, this, changeQuickRedirect, false, "05fde7f5f1b0a320b2b1f6cfe05cb2ff", new Class[]{AddCartView.class, Point.class}, Void.TYPE);
            } else {
                this.controlPoint = controlPoint;
            }
        }

        public Point interpolate(float fraction, Point startP, Point endP) {
            if (PatchProxy.isSupport(new Object[]{new Float(fraction), startP, endP}, this, changeQuickRedirect, false, "59de53d13a94c1a3acb9ec04bf3e9b1a", 4611686018427387904L, new Class[]{Float.TYPE, Point.class, Point.class}, Point.class)) {
                return (Point) PatchProxy.accessDispatch(new Object[]{new Float(fraction), startP, endP}, this, changeQuickRedirect, false, "59de53d13a94c1a3acb9ec04bf3e9b1a", new Class[]{Float.TYPE, Point.class, Point.class}, Point.class);
            }
            // The Path and PathMeasure are built lazily, because start and end are first known
            // here.
            if (pathMeasure == null) {
                Path path = new Path();
                path.moveTo(startP.x, startP.y);
                path.quadTo(controlPoint.x, controlPoint.y, endP.x, endP.y);
                pathMeasure = new PathMeasure(path, false);
                pathLength = pathMeasure.getLength();
            }
            float[] currentPos = new float[2];
            // Moves by distance along the curve, not by the Bezier parameter. For example,
            // fraction 0.25 on a 1600 px curve lands 400 px along it. The tangent is not needed,
            // so null is passed.
            pathMeasure.getPosTan(pathLength * fraction, currentPos, null);
            // The int cast truncates toward zero, so positions move in whole pixels.
            return new Point((int) currentPos[0], (int) currentPos[1]);
        }

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            // The casts assume the animator was built with Point values, as CartDot.animate does.
            return interpolate(fraction, (Point) startValue, (Point) endValue);
        }
    }

    /**
     * One flying dot. x and y hold its current position in this view's coordinates; updatePosition
     * writes them each frame and onDraw reads them. Both stay 0 until the first frame.
     */
    class CartDot {
        public static ChangeQuickRedirect changeQuickRedirect;

        public int x;

        public int y;

        public CartDot() {
            if (PatchProxy.isSupport(new Object[]{AddCartView.this}, this, changeQuickRedirect, false, "a6d671e39eebd84b9b07d1ed5de7bf6a", 4611686018427387904L, new Class[]{AddCartView.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{AddCartView.this}, this, changeQuickRedirect, false, "a6d671e39eebd84b9b07d1ed5de7bf6a", new Class[]{AddCartView.class}, Void.TYPE);
            }
        }

        public void animate(int startX, int endX, int startY, int endY, Animator.AnimatorListener listener, ValueAnimator.AnimatorUpdateListener update) {
            if (PatchProxy.isSupport(new Object[]{new Integer(startX), new Integer(endX), new Integer(startY), new Integer(endY), listener, update}, this, changeQuickRedirect, false, "8b68d0fa729af95f0eb4df0d3987e3b1", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Animator.AnimatorListener.class, ValueAnimator.AnimatorUpdateListener.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(startX), new Integer(endX), new Integer(startY), new Integer(endY), listener, update}, this, changeQuickRedirect, false, "8b68d0fa729af95f0eb4df0d3987e3b1", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Animator.AnimatorListener.class, ValueAnimator.AnimatorUpdateListener.class}, Void.TYPE);
                return;
            }
            // The control point is halfway across and 200 px above the start. Example: start (300,
            // 728) and end (540, 1848) give control (420, 528), so the dot rises before it falls
            // toward the target.
            int peekX = (startX + endX) / 2;
            int peekY = startY - 200;
            ValueAnimator anim = ValueAnimator.ofObject(new PointPathEvaluator(new Point(peekX, peekY)), new Point(startX, startY), new Point(endX, endY));
            // AccelerateInterpolator with factor 1.0 gives fraction = t², so at 200 ms the dot has
            // covered a quarter of the curve's length.
            anim.setDuration(400);
            // ValueAnimator calls update listeners in the order they were added, so x and y are
            // current before the outer listener requests a redraw.
            anim.addUpdateListener(this::updatePosition);
            anim.setInterpolator(new AccelerateInterpolator(1.0f));
            anim.addUpdateListener(update);
            anim.addListener(listener);
            // ValueAnimator.start must run on a thread that has a Looper.
            anim.start();
        }

        public final void updatePosition(final ValueAnimator animation) {
            if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "0e6d5a3fff0c2b8307d87763934d6839", 4611686018427387904L, new Class[]{ValueAnimator.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "0e6d5a3fff0c2b8307d87763934d6839", new Class[]{ValueAnimator.class}, Void.TYPE);
                return;
            }
            // The evaluator's output, already truncated to whole pixels.
            Point point = (Point) animation.getAnimatedValue();
            x = point.x;
            y = point.y;
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f030f1e8c4b514d1f905896a46b30f0d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f030f1e8c4b514d1f905896a46b30f0d", new Class[0], Void.TYPE);
            return;
        }
        super.onAttachedToWindow();
        // Subscribes to the shared relay each time the view attaches; bindView ends the
        // subscription on detach, so a re-attach does not add a second one. Every emitted
        // rectangle launches a dot in each attached AddCartView.
        VisibleRectRelay.relayOf(VisibleRectRelay.instance).compose(RxLifecycleAndroid.bindView(this)).subscribe(RxLogger.wrap(this::setTargetRect));
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "74385eb36e7527e12d04e73b8417900b", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "74385eb36e7527e12d04e73b8417900b", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        super.onDraw(canvas);
        // carts is null only when PatchProxy took the constructor call and init did not run.
        if (carts != null) {
            // Each dot is drawn at its last stored position with the shared paint and radius.
            for (CartDot cart : carts) {
                canvas.drawCircle(cart.x, cart.y, dotRadius, paint);
            }
        }
    }

    /**
     * 发送视图的可见区域，由附着的AddCartView从该处发射小圆点
     */
    public static class VisibleRectRelay {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The single shared relay, created in the static block; notifyVisible and every
         * AddCartView subscription go through it.
         */
        public static VisibleRectRelay instance;

        static {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9b0f6518103e18e7a072fdf8f73dc1f9", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9b0f6518103e18e7a072fdf8f73dc1f9", new Class[0], Void.TYPE);
            } else {
                instance = new VisibleRectRelay();
            }
        }

        public VisibleRectRelay() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "217e806a2d4cde0c0b15e5413b7d82dd", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "217e806a2d4cde0c0b15e5413b7d82dd", new Class[0], Void.TYPE);
            } else {
                // A PublishRelay keeps no buffer: rectangles sent while no view is subscribed are
                // lost, and each subscriber sees only later ones.
                relay = PublishRelay.create();
            }
        }

        private PublishRelay<Rect> relay;

        public static PublishRelay relayOf(VisibleRectRelay rectRelay) {
            return rectRelay.relay;
        }

        /**
         * Static entry point for source views; it always goes through the shared instance.
         */
        public static void notifyVisible(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "11cf8ff82148cb80f45703dd0a94fe9e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "11cf8ff82148cb80f45703dd0a94fe9e", new Class[]{View.class}, Void.TYPE);
            } else {
                instance.emitGlobalRect(view);
            }
        }

        public void emitGlobalRect(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "7dbe26bf4446b4ec28f4e7046fa98ccb", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "7dbe26bf4446b4ec28f4e7046fa98ccb", new Class[]{View.class}, Void.TYPE);
                return;
            }
            Rect rect = new Rect();
            // Fills rect with the visible part of the view in global coordinates; that rectangle
            // is what setTargetRect receives.
            view.getGlobalVisibleRect(rect);
            relay.call(rect);
        }
    }

    /**
     * Replaces any earlier listener; null turns the callback off.
     */
    public void setOnHitCart(OnHitCartListener listener) {
        this.hitCartListener = listener;
    }

    public interface OnHitCartListener {
        /**
         * 到达时的回调
         */
        void onHitCart();
    }

    /**
     * Returns a new Point, so changing it does not move the stored target.
     */
    public Point getTargetOnScreen() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9f1af67bb81325dedf85f74540702a76", 4611686018427387904L, new Class[0], Point.class)) {
            return (Point) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9f1af67bb81325dedf85f74540702a76", new Class[0], Point.class);
        }
        return new Point(targetX, targetY);
    }

    public void setTargetOnScreen(final View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "3ee39d342d3d1329946b1802c7cf4c78", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "3ee39d342d3d1329946b1802c7cf4c78", new Class[]{View.class}, Void.TYPE);
            return;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Centre of the view on screen from its measured size. Example: a view at (600, 1800)
        // measuring 120 x 80 gives (660, 1840). Before the view is measured, both sizes are 0, so
        // the result is its top-left corner.
        this.setTarget(location[0] + (view.getMeasuredWidth() / 2), location[1] + (view.getMeasuredHeight() / 2));
    }
}
