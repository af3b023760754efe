/*
 * Shows a draggable 60dp "Mach" debug button as a system overlay window, created once per process
 * through a lazily built singleton. showWithCallback checks overlay permission. Without it, the
 * method shows a dialog that sends the user to request the permission. With it, addToWindow
 * creates the window manager, the button and its layout params together, and only on the first
 * call. After that, drags move the window by updating layoutParams, and a release snaps the button
 * to the nearer horizontal screen edge with a bounce animation. A touch that stays within the
 * system touch slop is passed on as a click to the listener set through setOnClickListener.
 */
package com.sankuai.waimai.mach.debug;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;

import com.sankuai.waimai.mach.lifecycle.LifecycleListener;
import com.sankuai.waimai.mach.lifecycle.LifecycleManager;
import com.sankuai.waimai.mach.utils.DisplayUtils;
import com.sankuai.waimai.mach.utils.PermissionUtils;

/**
 * Mach 调试悬浮窗口（单例）
 */
public class MachFloatWindow {

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View floatView;
    private int backgroundRes;
    private ShowCallback showCallback;
    private Point screenSize = new Point();
    private int statusBarHeight = 0;
    private View.OnClickListener clickListener;


    /**
     * Class initialization of this holder builds the instance once, on the first getInstance call.
     */
    private static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        private static final MachFloatWindow INSTANCE = new MachFloatWindow();
    }

    public static MachFloatWindow getInstance() {
        return MachFloatWindow.InstanceHolder.INSTANCE;
    }

    private MachFloatWindow() {
    }

    /**
     * These setters return this so they can be chained before showing. backgroundRes is only read
     * when the view is created, so it must be set before the first show.
     */
    public MachFloatWindow setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
        return this;
    }

    public MachFloatWindow setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }


    /**
     * Same as showWithCallback with no callback.
     */
    public void show3(Context context) {
        showWithCallback(context, null);
    }


    /**
     * 展示悬浮窗口（无动画）
     */
    public void showWithCallback(Context context, ShowCallback showCallback) {
        if (PermissionUtils.hasOverlayPermission(context)) {
            addToWindow(context);
            if (showCallback != null) {
                showCallback.onShown();
            }
        } else {
            // The callback is kept in a field instead of being run, because the window is not
            // shown on this path.
            this.showCallback = showCallback;
            showPermissionDialog(context);
        }
    }

    /**
     * 悬浮窗口添加到窗口中
     */
    @SuppressLint("CheckResult")
    private void addToWindow(Context context) {
        // Both fields are set together here, so a repeat show after the first one adds nothing and
        // keeps the existing window and listeners.
        if (windowManager == null && floatView == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            floatView = createFloatView(context);
            // 获取屏幕尺寸
            windowManager.getDefaultDisplay().getSize(screenSize);
            setupTouchListener(context);
            layoutParams = new WindowManager.LayoutParams();
            // TYPE_APPLICATION_OVERLAY is the overlay type required from Android O onward. Older
            // versions use TYPE_SYSTEM_ALERT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            // 设置Window flag
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.width = DisplayUtils.dp2px(context,60);
            layoutParams.height = DisplayUtils.dp2px(context,60);
            // Gravity is LEFT|TOP, so x and y are pixel offsets from the top-left corner. The
            // button starts 100px down at the left edge.
            layoutParams.y = 100;
            windowManager.addView(floatView, layoutParams);
            // 添加生命周期监听

            LifecycleManager.getInstance().addLifecycleListener(new com.sankuai.waimai.mach.lifecycle.LifecycleListener() {

            });
        }
    }

    @SuppressLint("ResourceType")
    private View createFloatView(Context context) {
        int touchSlopValue = DisplayUtils.dp2px(context, 0);
        MachDebugFloatView floatView = new MachDebugFloatView(context, touchSlopValue);
        floatView.setText("Mach");
        floatView.setTextSize(4);
        floatView.setTextColor(Color.WHITE);
        if (backgroundRes > 0) {
            floatView.setBackgroundResource(backgroundRes);
        } else {
            floatView.setBackgroundColor(Color.GRAY);
            // Without a resource, the button is gray at alpha 100 out of 255, so it is partly
            // see-through.
            floatView.getBackground().setAlpha(100);
        }
        // clickListener is read at click time, so a listener set after the window is shown still
        // takes effect.
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        return floatView;
    }

    /**
     * 滑动监听
     */
    private void setupTouchListener(Context context) {
        // 获取原始的最小滑动距离
        final int touchSlopValue = ViewConfiguration.get(context).getScaledTouchSlop();

        //获取状态栏高度
        final int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        // The status bar height stays 0 if the system dimension cannot be found.
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }

        floatView.setOnTouchListener(new View.OnTouchListener() {
            int downX, downY, targetX; //记录按下的坐标及贴边的目标X坐标
            boolean isRealScroll; // 为 true 时视为点击，移动超过最小滑动距离后置为 false

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d("click", "onTouch: " + event.getAction());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The down coordinates are relative to the button, so later moves keep the
                        // finger at the same point within it.
                        downX = (int) event.getX();
                        downY = (int) event.getY();
                        isRealScroll = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 手指移动的时候更新小悬浮窗的位置
                        if (Math.abs(downX - event.getX()) >= touchSlopValue
                                || Math.abs(downY - event.getY()) >= touchSlopValue) {
                            isRealScroll = false;
                        }
                        int nextX = (int) (event.getRawX() - downX);
                        // The window's left edge is placed at the raw finger x minus the grab
                        // offset. The y value is additionally reduced by the status bar height.
                        int nextY = (int) (event.getRawY() - downY - statusBarHeight);
                        layoutParams.x = nextX;
                        layoutParams.y = nextY;
                        updateLayout();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (isRealScroll) {
                            floatView.performClick();
                        }
                        // Compares the button's horizontal midpoint with half the display width.
                        // For example, on a 1080px display with a 160px button at x=500, the
                        // midpoint is 580, which is at least 540, so targetX becomes 1080-160=920.
                        // Otherwise targetX stays 0.
                        int middleValue = layoutParams.x + floatView.getMeasuredWidth() / 2;
                        targetX = 0;
                        if (middleValue >= windowManager.getDefaultDisplay().getWidth() / 2) {
                            targetX = windowManager.getDefaultDisplay().getWidth() - floatView.getMeasuredWidth();
                        }
                        // 手指松开的时候，如果悬浮窗的坐标在屏幕的一边，需要做贴边动效
                        animateToEdge();
                        // A tap returns false, so the event also reaches the button's own
                        // onTouchEvent. Drags and moves return true and consume it.
                        if (isRealScroll) {
                            //点击时不消费事件
                            return false;
                        }
                        break;
                    default:
                        return false;
                }
                //按下、移动及拖动后松开时消费事件
                return true;
            }

            /**
             * 贴边动效
             */
            private void animateToEdge() {
                // The duration in milliseconds equals the pixel distance to travel. Moving from
                // x=500 to 920 takes 420ms, and a button already at the edge animates for 0ms.
                final ValueAnimator valueAnimator = ValueAnimator.ofInt(layoutParams.x, targetX).setDuration(Math.abs(layoutParams.x - targetX));
                valueAnimator.setInterpolator(new BounceInterpolator());
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        layoutParams.x = (int) valueAnimator.getAnimatedValue();
                        updateLayout();
                    }
                });
                valueAnimator.start();
            }
        });
    }

    /**
     * 更新视图
     */
    private void updateLayout() {
        // windowManager is assigned in the same step as floatView, so it is non-null whenever this
        // check passes.
        if (floatView != null && layoutParams != null) {
            windowManager.updateViewLayout(floatView, layoutParams);
        }
    }

    /**
     * 权限弹窗，申请悬浮窗权限
     *
     * @param context 上下文
     */
    private void showPermissionDialog(final Context context) {
        //解释弹窗
        new AlertDialog.Builder(context)
                .setTitle("悬浮窗权限")
                .setMessage("您的手机没有授予悬浮窗权限，请开启后再试")
                .setPositiveButton("现在去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //申请悬浮窗权限
                        PermissionUtils.requestOverlayPermission(context, new PermissionUtils.PermissionCallback() {
                        });
                    }
                }).show();
    }

    /**
     * 可拖拽的悬浮按钮
     */
    private final class MachDebugFloatView extends AppCompatButton {

        private float moveRawY;
        private float moveRawX;
        private float downRawX;
        private float downViewX;
        private float downViewY;
        private int touchSlop;
        private float downRawY;

        /**
         * 悬浮按钮
         *
         * @param context       上下文
         * @param touchSlopInt  滑动最小距离
         */
        public MachDebugFloatView(Context context, int touchSlopInt) {
            super(context);
            touchSlop = touchSlopInt;
            setGravity(Gravity.CENTER);
        }

        /**
         * Android gives each event to the window's touch listener first. This method only receives
         * the events that listener returns false for.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 记录按下时的位置
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    downViewX = getX();
                    downViewY = getY();

                    break;
                case MotionEvent.ACTION_MOVE:
                    //记录移动中的位置
                    moveRawX = event.getRawX();
                    moveRawY = event.getRawY();
                    // 设置按钮的位置
                    setX(downViewX + (moveRawX - downRawX));
                    setY(downViewY + (moveRawY - downRawY));
                    break;
                case MotionEvent.ACTION_UP:
                    // 如果只是触摸没有拖动, 则认为是点击事件
                    boolean isClick = Math.abs(event.getRawX() - downRawX) <= touchSlop
                            && Math.abs(event.getRawY() - downRawY) <= touchSlop;
                    if (isClick) {
                        performClick();
                    }
                    break;
            }
            // Every event is consumed here, so none goes on to the default button handling.
            return true;
        }

    }

    /**
     * 展示回调
     */
    public interface ShowCallback {

        /**
         * 展示
         */
        void onShown();

    }

}
