/*
 * Draws small filled circles that fly along a curve from a published screen area to a cart target,
 * and notifies a listener as each one lands. Any code can publish a view's visible rectangle
 * through the shared VisibleRectPublisher relay. Each AddCartView subscribes to that relay while
 * attached and receives the rectangle in launchFromRect, which drops the request when the view is
 * detached or shouldSkipAnimation returns true. launchBall converts the rectangle's center and the
 * stored screen target into this view's vertical coordinates and starts a Ball, whose
 * ValueAnimator moves it along a quadratic curve built by PathEvaluator. Each frame updates the
 * ball's position and requests a throttled redraw; onDraw paints the balls still in the list, and
 * a ball is removed when its animation ends.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.RequiresApi;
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
import com.priratia.xgfe.android.kmall.utils.ActivityUtils;
import com.priratia.xgfe.android.kmall.utils.PageChecker;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import java.util.Collections;
import java.util.List;

public class AddCartView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Balls currently in flight: created as a synchronized list in initView, added in launchBall
     * and removed when a ball's animation ends.
     */
    public List<Ball> balls;
    /**
     * Circle radius in pixels, read from the cart_ball_size dimension.
     */
    public int ballSize;
    /**
     * Landing point in screen coordinates; resetTargetPosition sets it to the bottom center of the
     * screen until a setTarget call replaces it.
     */
    public int targetX;
    public int targetY;
    /**
     * Set on detach and cleared on attach; launchFromRect refuses to start balls while it is true.
     */
    public boolean detached;
    public Paint paint;
    /**
     * Wall-clock milliseconds of the last postInvalidate issued by invalidateThrottled.
     */
    public long lastInvalidateTime;
    /**
     * Called once per ball when its flight ends; may be null, in which case landings are silent.
     */
    public OnHitCartListener listener;

    public AddCartView(Context context) {
        super(context);
        initView();
    }

    public AddCartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AddCartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AddCartView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public void setOnHitCart(OnHitCartListener listener) {
        this.listener = listener;
    }

    public void resetTargetPosition() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "52826fac04cf8f2a3c83d220e7bd4d39", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "52826fac04cf8f2a3c83d220e7bd4d39");
            return;
        }
        // Half the screen width becomes the x target and the full screen height the y target,
        // which is the bottom center: on a 1080 by 1920 screen the target is (540, 1920).
        int screenWidth = (int) (DensityUtils.getScreenWidth(getContext()) / 2.0F);
        setTargetPosition(screenWidth, DensityUtils.getScreenHeight(getContext()));
    }

    public void setTargetPosition(int x, int y) {
        this.targetX = x;
        this.targetY = y;
    }

    /**
     * 获取目的地在屏幕上的坐标
     */
    public Point getTargetOnScreen() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ddb021cc006f45718b2e19939aa93ffb", 4611686018427387904L))
            return (Point) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ddb021cc006f45718b2e19939aa93ffb");
        // Returns a new Point on each call, so changing it does not move the stored target.
        return new Point(targetX, targetY);
    }

    /**
     * 传入一个view，以其在屏幕上的中心点坐标作为目的地
     *
     * @param cartIcon 作为目的地的view
     */
    public void setTargetOnScreen(View cartIcon) {
        if (PatchProxy.isSupport(new Object[]{cartIcon}, this, changeQuickRedirect, false, "0ea171daafa4f8eb4ed610e67c906820", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cartIcon}, this, changeQuickRedirect, false, "0ea171daafa4f8eb4ed610e67c906820");
        } else {
            int[] location = new int[2];
            // The center is the screen location plus half the measured size, so the view must
            // already be measured. For example, an icon at (900, 1800) measuring 120 by 100 gives
            // a target of (960, 1850), while an unmeasured view yields its top-left corner.
            cartIcon.getLocationOnScreen(location);
            int centerX = location[0] + cartIcon.getMeasuredWidth() / 2;
            int centerY = location[1] + cartIcon.getMeasuredHeight() / 2;
            setTargetPosition(centerX, centerY);
        }
    }

    public void launchFromRect(Rect rect) {
        if (PatchProxy.isSupport(new Object[]{rect}, this, changeQuickRedirect, false, "eab450041e2a6a02f5feaa66950fa736", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{rect}, this, changeQuickRedirect, false, "eab450041e2a6a02f5feaa66950fa736");
            return;
        }
        // 已脱离窗口或不需要动画时不发射
        if (detached || shouldSkipAnimation()) {
            return;
        }
        // Only this view's vertical screen offset is subtracted. With the view's top at 100 and a
        // rect centered at (300, 500), the ball starts at x 300 and local y 400; the horizontal
        // center passes through unchanged.
        int[] location = new int[2];
        this.getLocationOnScreen(location);
        int topY = location[1];
        launchBall(topY, rect.centerX(), rect.centerY() - topY);
    }

    private boolean shouldSkipAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a13fd84f3a4cc82be8046cb68f10142f", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a13fd84f3a4cc82be8046cb68f10142f")).booleanValue();
        }
        String className = null;
        // A context that is not itself an Activity is resolved through ActivityUtils; when no
        // activity is found, the focus check is skipped and the page name falls back to the tag
        // alone.
        Activity activity = getContext() instanceof Activity ? (Activity) getContext() : ActivityUtils.getActivityFromContext(getContext());
        if (activity != null) {
            // An activity window without focus, as when a dialog covers it, gets no animation.
            if (!activity.hasWindowFocus()) {
                return true;
            }
            className = activity.getComponentName().getClassName();
        }
        // A String tag on this view overrides the activity class name as the name handed to
        // PageChecker; a tag of any other type is ignored.
        Object componentOverride = getTag();
        String locateName = componentOverride instanceof String ?
                (String) componentOverride : className;
        return PageChecker.shouldSkip(locateName);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (balls == null) {
            return;
        }

        for (Ball ball : balls) {
            // Each ball is a circle of radius ballSize centered at its last animated point in this
            // view's coordinates, and all balls share one paint.
            canvas.drawCircle(ball.x, ball.y, this.ballSize, this.paint);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
        // Subscribes to the shared relay on every attach. bindView ends the subscription when the
        // view detaches, so reattaching does not stack subscribers, and rects published while the
        // view is detached are never received.
        VisibleRectPublisher.INSTANCE.subject.compose(RxLifecycleAndroid.bindView(this)).subscribe(RxLogger.wrap(this::launchFromRect));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
    }

    /**
     * 同一毫秒内不重复刷新
     */
    public void invalidateThrottled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f390eb3ac01a35b2b8ab3712c7ba0e54", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f390eb3ac01a35b2b8ab3712c7ba0e54");
            return;
        }
        long currentTime = System.currentTimeMillis();
        //限制刷新的频率
        if (currentTime > lastInvalidateTime + 0L) {
            postInvalidate();
            lastInvalidateTime = currentTime;
        }
    }

    private void launchBall(final int topY, int start, int bottom) {
        if (PatchProxy.isSupport(new Object[]{new Integer(topY), new Integer(start), new Integer(bottom)}, this, changeQuickRedirect, false, "0f53f087fb1d85ce8c8d25c00be84c70", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(topY), new Integer(start), new Integer(bottom)}, this, changeQuickRedirect, false, "0f53f087fb1d85ce8c8d25c00be84c70");
            return;
        }
        final Ball ball = new Ball();
        // The ball is added before its animation starts, so draw passes during the flight include
        // it.
        this.balls.add(ball);
        // The start x is the rect center and the end x is the target x. Both y values are local:
        // the start y was reduced by topY in launchFromRect, and the end y is reduced here, so a
        // target y of 1920 with topY 100 ends at 1820.
        ball.start(start, this.targetX, bottom, this.targetY - topY, new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The hit listener fires before the ball leaves the list, and this callback is the
                // only place that removes balls.
                if (listener != null) {
                    listener.onHit();
                }

                balls.remove(ball);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, AddCartView.this, changeQuickRedirect, false, "6363d637b4e212ab38d08c66a86a0737", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, AddCartView.this, changeQuickRedirect, false, "6363d637b4e212ab38d08c66a86a0737");
                    return;
                }
                // Every frame of every ball asks for a redraw, which invalidateThrottled limits to
                // at most one per millisecond.
                invalidateThrottled();
            }
        });
    }

    private void initView() {
        // Neither clickable nor opaque, so the view serves only as a drawing surface for the
        // balls.
        setClickable(false);
        setBackgroundColor(Color.TRANSPARENT);
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.primary));
        // The wrapper makes individual add and remove calls synchronized on the list.
        balls = Collections.synchronizedList(Lists.newArrayList());
        ballSize = getResources().getDimensionPixelSize(R.dimen.cart_ball_size);
        // Gives a default target, so a ball launched before any setTarget call lands at the bottom
        // center.
        resetTargetPosition();
    }

    /**
     * Holds only the current position its animator writes; the private constructor lets only the
     * enclosing view create balls.
     */
    static class Ball {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int x;
        public int y;

        private Ball() {

        }

        @SuppressLint("TypeForceCastDetector")
        public void start(int startX, int endX, int startY, int endY, Animator.AnimatorListener listener, ValueAnimator.AnimatorUpdateListener updateListener) {
            if (PatchProxy.isSupport(new Object[]{new Integer(startX), new Integer(endX), new Integer(startY), new Integer(endY), listener, updateListener}, this, changeQuickRedirect, false, "44850d12f912531a61df6b79ba37e45f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(startX), new Integer(endX), new Integer(startY), new Integer(endY), listener, updateListener}, this, changeQuickRedirect, false, "44850d12f912531a61df6b79ba37e45f");
                return;
            }
            // 控制点位于起点上方200像素、水平居中
            ValueAnimator anim = ValueAnimator.ofObject(
                    new PathEvaluator(new Point((startX + endX) / 2, startY - 200)),
                    new Point(startX, startY), new Point(endX, endY));
            // The flight lasts 400 ms. AccelerateInterpolator with factor 1 maps time t to t
            // squared, so a ball reaches the curve's halfway point at about 71 percent of the time
            // (283 ms) and speeds up toward the target.
            anim.setDuration(400);
            // This listener is added before the caller's updateListener, so on each frame the
            // ball's x and y change before the caller requests a redraw.
            anim.addUpdateListener(animation -> applyAnimatedPoint(animation));
            anim.setInterpolator(new AccelerateInterpolator(1));
            anim.addUpdateListener(updateListener);
            anim.addListener(listener);
            anim.start();
        }

        public final void applyAnimatedPoint(ValueAnimator anim) {
            if (PatchProxy.isSupport(new Object[]{anim}, this, changeQuickRedirect, false, "e8169981cd69124bcca16c5a510d9632", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{anim}, this, changeQuickRedirect, false, "e8169981cd69124bcca16c5a510d9632");
                return;
            }
            // The evaluator returns a fresh Point per frame, and its values are copied into this
            // ball's fields for onDraw.
            Point p = (Point) anim.getAnimatedValue();
            this.x = p.x;
            this.y = p.y;
        }
    }

    public interface OnHitCartListener {
        void onHit();
    }

    /**
     * Process-wide relay that turns a view's on-screen area into launch requests for every
     * subscribed AddCartView.
     */
    public static class VisibleRectPublisher {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final VisibleRectPublisher INSTANCE = new VisibleRectPublisher();

        /**
         * PublishRelay delivers only to current subscribers, so rects published while no
         * AddCartView is attached are dropped.
         */
        public PublishRelay<Rect> subject;

        public VisibleRectPublisher() {
            subject = PublishRelay.create();
        }

        public void publishVisibleRect(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "f9158d3d2a66351c97ecd90ea4d8a21b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "f9158d3d2a66351c97ecd90ea4d8a21b");
                return;
            }
            Rect position = new Rect();
            // Emits the visible part of the view's bounds as filled in by getGlobalVisibleRect;
            // launchFromRect uses only the rect's center.
            view.getGlobalVisibleRect(position);
            subject.call(position);
        }

        public static void publish(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "d60335a65bbeca06e5e144c0a581125d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "d60335a65bbeca06e5e144c0a581125d");
                return;
            }
            // Static shortcut onto the singleton instance.
            INSTANCE.publishVisibleRect(view);
        }
    }

    /**
     * Maps an animation fraction to a point on a quadratic curve from the start value through the
     * control point to the end value, with points spaced by arc length.
     */
    public static class PathEvaluator implements TypeEvaluator {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 控制点
         */
        public Point controlPoint;
        /**
         * Measurement of the curve and its length, built on the first evaluation and reused
         * afterwards; an instance therefore serves only the start and end it first sees, which is
         * why each Ball creates its own.
         */
        public PathMeasure pathMeasure;
        public float totalLength;


        public PathEvaluator(Point controlPoint) {
            if (PatchProxy.isSupport(new Object[]{controlPoint}, this, changeQuickRedirect, false, "a40867cc960b75fa6393c890e2facf8c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{controlPoint}, this, changeQuickRedirect, false, "a40867cc960b75fa6393c890e2facf8c");
                return;
            }
            this.controlPoint = controlPoint;
        }


        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            return interpolatePoint(fraction, (Point) startValue, (Point) endValue);
        }

        public Point interpolatePoint(float fraction, Point start, Point end) {
            if (PatchProxy.isSupport(new Object[]{new Float(fraction), start, end}, this, changeQuickRedirect, false, "ef9bc85f48b1f1a40bee2babee198968", 4611686018427387904L)) {
                return (Point) PatchProxy.accessDispatch(new Object[]{new Float(fraction), start, end}, this, changeQuickRedirect, false, "ef9bc85f48b1f1a40bee2babee198968");
            }
            if (pathMeasure == null) {
                // With start (300, 400), end (540, 1820) and Ball's control point (420, 200), that
                // is midpoint x and 200 px above the start, the curve first rises and then falls
                // toward the target.
                Path path = new Path();
                path.moveTo(start.x, start.y);
                path.quadTo(controlPoint.x, controlPoint.y, end.x, end.y);
                pathMeasure = new PathMeasure(path, false);
                totalLength = pathMeasure.getLength();
            }
            float[] tan = new float[2];
            // The array named tan is passed in the position slot and the tangent slot is null, so
            // it receives the x and y at that distance; for example, fraction 0.5 on a 1000 px
            // curve reads the point 500 px along it.
            pathMeasure.getPosTan(totalLength * fraction, tan, null);
            // Coordinates are truncated to whole pixels.
            return new Point((int) tan[0], (int) tan[1]);
        }
    }
}
