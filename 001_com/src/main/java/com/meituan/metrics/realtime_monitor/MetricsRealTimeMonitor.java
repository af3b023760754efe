/*
 * Shows a draggable floating overlay that plots CPU, memory and FPS samples in real time. The
 * constructor builds the window and, only when overlay drawing is allowed, calls start. start
 * attaches the view, builds the paints and x coordinates, starts a renderer HandlerThread and
 * registers for lifecycle callbacks. Sampler callbacks post each value as a message to that
 * thread, which appends it to its series, while a self-repeating PAINT message redraws the
 * selected series on the SurfaceView about once a second. Touch drags the window, a single tap
 * cycles the plotted series and a double tap toggles double size.
 */
package com.meituan.metrics.realtime_monitor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Keep;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.meituan.metrics.MetricsManager;
import com.meituan.metrics.lifecycle.LifecycleListener;
import com.meituan.metrics.lifecycle.LifecycleManager;
import com.meituan.metrics.sampler.SampleListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.DecimalFormat;
import java.util.ListIterator;

// Metrics实时监控
@Keep
public class MetricsRealTimeMonitor implements View.OnTouchListener,
        LifecycleListener, SampleListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Prints at most one fractional digit: 12.34 becomes "12.3" and 5.0 becomes "5".
     */
    private static final DecimalFormat NUMBER_FORMAT = new DecimalFormat("#.#");

    private GestureDetector gestureDetector;
    private GestureDetector.OnGestureListener simpleOnGestureListener;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, used as the origin of a drag.
     */
    private float lastDownX, lastDownY;
    /**
     * Window position at that ACTION_DOWN; a drag adds the finger's offset to it.
     */
    private int lastPosX, lastPosY;

    /**
     * Number of points plotted per series; renderBuffer holds 4 floats per point.
     */
    public static final int MAX_VALUE_LENGTH = 60;

    public static final int GUIDES_LINE_COUNT = 3;
    /**
     * Delay in milliseconds between PAINT redraws.
     */
    private static final int RENDER_INTERVAL = 1000;

    /**
     * Message code for a redraw, kept apart from the sample codes 0 to 2 below.
     */
    private static final int PAINT = 3;

    /**
     * The codes 0, 1 and 2 double as message codes and as indices into realTimeData, so the array
     * order must match them.
     */
    private static final int REALTIME_CPU = 0;
    private static final int REALTIME_MEM = 1;
    private static final int REALTIME_FPS = 2;

    private WindowManager wm;
    private WindowManager.LayoutParams floatParams;
    private View floatView;
    private SurfaceHolder surfaceHolder;

    /**
     * Surface size fixed at creation; all y scaling and guide lines use it even after a double tap
     * enlarges the window.
     */
    private Point initialCanvasSize;


    // 记录当前选择显示数据的索引值
    private int selectedDataIndex;

    private HandlerThread monitorRendererThread;
    /**
     * Handler on monitorRendererThread; it stays null until startRenderer runs and is reset by
     * destroy, and the callbacks test it to see whether the monitor is live.
     */
    private Handler rendererHandler;

    private Handler mainHandler;

    private Paint linePaint, textPaint, highLightBg, guidesLinePaint, guidesNumberPaint;
    private Context context;

    // CPU Metric系列数据
    private MetricSeries cpuData;

    // Mem Metric系列数据
    private MetricSeries memData;

    // FPS Metric系列数据
    private MetricSeries fpsData;

    private MetricSeries[] realTimeData;
    /**
     * One gradient per series, indexed like realTimeData.
     */
    private Shader[] realTimeLineShaders;

    private Drawable selectedBg;

    // 存储x,y值
    private float[] renderBuffer;

    public MetricsRealTimeMonitor() {
        // When PatchProxy.isSupport reports a redirect, the call goes to PatchProxy.accessDispatch
        // and the body is skipped; every method below starts with this same guard.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "30d19143b541146f27e51b144a9b3851", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "30d19143b541146f27e51b144a9b3851");
            return;
        }
        this.context = MetricsManager.getInstance().getContext();
        selectedBg = new ColorDrawable(-218959360);
        mainHandler = new Handler(Looper.getMainLooper());

        cpuData = new MetricSeries("%", 100.00, "CPU");
        memData = new MetricSeries("M", -1, "MEM");
        fpsData = new MetricSeries("", 60.00, "FPS");
        // Order must match REALTIME_CPU, REALTIME_MEM and REALTIME_FPS, since selectedDataIndex
        // and the message codes index this array.
        realTimeData = new MetricSeries[]{cpuData, memData, fpsData};

        realTimeLineShaders = new Shader[realTimeData.length];
        // Laid out as segments x0,y0,x1,y1: 60 points give 240 floats.
        renderBuffer = new float[MAX_VALUE_LENGTH * 4];
        selectedDataIndex = REALTIME_CPU;
        simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // 是否放大?
            public boolean enlarged;

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "8d2bbd2dd02cbb9454b7f567e98ebceb", 4611686018427387904L)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "8d2bbd2dd02cbb9454b7f567e98ebceb");
                }
                // Cycles 0, 1, 2, 0; the immediate PAINT shows the new series without waiting for
                // the next scheduled redraw.
                selectedDataIndex = ++selectedDataIndex % realTimeData.length;
                rendererHandler.sendEmptyMessage(PAINT);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "6c713a9c94d5788c9274e30e5c550d35", 4611686018427387904L)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "6c713a9c94d5788c9274e30e5c550d35");
                }
                // Doubles or halves the window size in place; on enlarging, x is reset to 0 so the
                // wider window starts at the left edge. Example: 540x216 becomes 1080x432, then
                // back to 540x216.
                WindowManager.LayoutParams floatParams = (WindowManager.LayoutParams) floatView.getLayoutParams();
                if (enlarged) {
                    floatParams.width /= 2;
                    floatParams.height /= 2;
                } else {
                    floatParams.width *= 2;
                    floatParams.height *= 2;
                    floatParams.x = 0;
                }
                enlarged = !enlarged;
                wm.updateViewLayout(floatView, floatParams);
                return true;
            }
        };
        Context appContext = MetricsManager.getInstance().getContext();
        RelativeLayout relativeLayout = new RelativeLayout(appContext);
        wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        // Without a WindowManager the constructor stops here, so floatView stays null and start is
        // never called.
        if (wm == null) {
            new IllegalStateException("get WindowManager service failed").printStackTrace();
            return;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        int deviceWidth = displayMetrics.widthPixels;
        // Window is half the screen width with a 5:2 aspect ratio. Example: a 1080 px wide display
        // gives 540x216, placed at x 270 so it is centred horizontally.
        int width = deviceWidth / 2;
        int height = (width * 2) / 5;
        // TYPE_APPLICATION_OVERLAY is required from Android O on; the flags keep the overlay from
        // taking focus or blocking touches outside it.
        floatParams = new WindowManager.LayoutParams(width, height, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, PixelFormat.TRANSLUCENT);
        floatParams.gravity = Gravity.LEFT | Gravity.TOP;
        floatParams.x = width / 2;
        floatParams.y = 0;

        SurfaceView surfaceView = new SurfaceView(appContext);
        relativeLayout.addView(surfaceView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // From Android M on, drawing over other apps needs the user's grant; without it the user
        // is sent to the settings screen and the monitor is not started.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(appContext)) {
            Toast.makeText(appContext, "请先打开悬浮窗权限", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + appContext.getPackageName()));
            // Needed because the activity is started from an application context rather than an
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        } else {
            relativeLayout.setOnTouchListener(this);
            floatView = relativeLayout;
            surfaceHolder = surfaceView.getHolder();
            surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
            // Fixes the surface buffer at the initial size, so the canvas keeps these dimensions
            // and is scaled when the window is doubled.
            surfaceHolder.setFixedSize(width, height);
            initialCanvasSize = new Point(width, height);
            start();
        }
    }

    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3a6b958ff4e7f3f9f9ca7dd2941f4ee7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3a6b958ff4e7f3f9f9ca7dd2941f4ee7");
            return;
        }
        // The view must be attached before the renderer starts posting PAINT; the paints are built
        // before startRenderer so the first draw finds them.
        try {
            wm.addView(floatView, floatParams);
            initRenderData(initialCanvasSize.x);
            startRenderer();
            LifecycleManager.getInstance().register(this);
        } catch (Exception e) {
            // Any failure is reported and then rethrown to the caller.
            MetricsManager.reportException(e, 1, null, false);
            throw e;
        }
    }

    public void destroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0e2ed901d20bc73b9d638cd09bb6a681", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0e2ed901d20bc73b9d638cd09bb6a681");
            return;
        }
        // rendererHandler doubles as the started flag, so a second destroy, or destroy on a
        // monitor that never started, does nothing.
        if (rendererHandler != null) {
            LifecycleManager.getInstance().unregister(this);
            monitorRendererThread.interrupt();
            // interrupt() alone does not stop the looper of a HandlerThread
            monitorRendererThread.quit();
            rendererHandler = null;
            monitorRendererThread = null;
            // Only removes the view while it is attached, so a destroy after onBackground removed
            // it does not call the WindowManager on a detached view.
            if (floatView != null && floatView.getParent() != null) {
                wm.removeViewImmediate(floatView);
                floatView = null;
            }
        }
    }

    @Override
    public boolean onTouch(View v, final MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, "7477dd6f481b17a9d959bb30428a37c6", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, "7477dd6f481b17a9d959bb30428a37c6");
        }
        // Created lazily on the first touch.
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(context, simpleOnGestureListener);
        }
        // Taps handled by the gesture listener consume the event and skip the drag logic.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        int action = event.getAction();
        float x = event.getRawX();
        float y = event.getRawY();

        // The touched view is floatView, so its layout params are the WindowManager params that
        // position the window.
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) v.getLayoutParams();

        if (action == MotionEvent.ACTION_DOWN) {
            lastDownX = x;
            lastDownY = y;
            lastPosX = lp.x;
            lastPosY = lp.y;
        } else if (action == MotionEvent.ACTION_MOVE) {
            // New position is the start position plus finger travel, clamped at 0. Example:
            // lastPosX 270, down at rawX 300, move to rawX 250 gives x 220.
            lp.x = (int) (lastPosX + x - lastDownX);
            lp.y = (int) (lastPosY + y - lastDownY);
            if (lp.x < 0)
                lp.x = 0;
            if (lp.y < 0)
                lp.y = 0;
            wm.updateViewLayout(v, lp);
            return true;
        }
        // ACTION_UP and other actions are not consumed.
        return false;
    }

    private void initRenderData(int width) {
        if (PatchProxy.isSupport(new Object[]{(int) width}, this, changeQuickRedirect, false, "51c8fe3437378abe8be1b9c9a4626946", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{(int) width}, this, changeQuickRedirect, false, "51c8fe3437378abe8be1b9c9a4626946");
            return;
        }
        int j;
        float floatWidth = 1.0F * width;
        // 60 points span the width with 59 gaps. Example: width 540 gives xStep about 9.15.
        float xStep = floatWidth / (MAX_VALUE_LENGTH - 1);

        // Fills only the x values, which never change: segment i runs from i*xStep to (i+1)*xStep.
        // The y slots are written on every draw.
        for (int i = 0; i < MAX_VALUE_LENGTH; i++) {
            j = i * 4;
            float x = i * xStep;
            renderBuffer[j] = x;
            renderBuffer[j + 2] = x + xStep;
        }

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(0xfff2f200);
        linePaint.setStrokeWidth(3.3F);
        linePaint.setStrokeJoin(Paint.Join.BEVEL);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setAntiAlias(true);

        // Vertical gradient with red at the top and green at the bottom, so high CPU and memory
        // values are drawn red; CPU and memory share this instance.
        Shader shader = new LinearGradient(0.0F, 0.0F, 0.0F, (float) initialCanvasSize.y, new int[]{0xffff0000, 0xfff2f200, 0xff00ff00}, new float[]{0.0F, 0.5F, 1.0F}, Shader.TileMode.CLAMP);
        realTimeLineShaders[0] = shader;
        realTimeLineShaders[1] = shader;
        // Reversed gradient for FPS, with red at the bottom, so low frame rates are drawn red.
        realTimeLineShaders[2] = new LinearGradient(0.0F, (float) initialCanvasSize.y, 0.0F, 0.0F, new int[]{0xffff0000, 0xfff2f200, 0xff00ff00}, new float[]{0.0F, 0.5F, 1.0F}, Shader.TileMode.CLAMP);

        linePaint.setDither(true);

        textPaint = new TextPaint();
        textPaint.setColor(0xffff4444);
        textPaint.setTextAlign(Paint.Align.LEFT);
        // Integer arithmetic sized for three text rows within the height. Example: width 540 gives
        // 540*2/5/9 = 24 px.
        textPaint.setTextSize(width * 2 / 5 / 9);
        textPaint.setTypeface(Typeface.MONOSPACE);
        textPaint.setAntiAlias(true);

        highLightBg = new Paint();
        highLightBg.setStyle(Paint.Style.FILL);
        highLightBg.setColor(0x3f00f200);

        guidesLinePaint = new Paint();
        guidesLinePaint.setStyle(Paint.Style.STROKE);
        guidesLinePaint.setColor(0x7ff1f1f1);
        guidesLinePaint.setStrokeWidth(1.5F);

        guidesNumberPaint = new Paint();
        guidesNumberPaint.setTextAlign(Paint.Align.RIGHT);
        guidesNumberPaint.setColor(0x7ff1f1f1);
        guidesNumberPaint.setTypeface(Typeface.MONOSPACE);
        guidesNumberPaint.setAntiAlias(true);
        guidesNumberPaint.setTextSize(textPaint.getTextSize() * 0.8F);
    }

    private void startRenderer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b46f802aeb83eab0e32f050cae8f7eee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b46f802aeb83eab0e32f050cae8f7eee");
            return;
        }
        // A single renderer thread both appends samples and draws, so series values are never
        // changed while draw iterates over them.
        monitorRendererThread = new HandlerThread("metrics-monitor");
        monitorRendererThread.start();
        rendererHandler = new Handler(monitorRendererThread.getLooper()) {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "c8311316024c8014a2db85827adbd1b2", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "c8311316024c8014a2db85827adbd1b2");
                    return;
                }
                MetricSeries target = null;
                // For PAINT messages obj is null; no case uses it, and target stays null, so
                // nothing unboxes it.
                Double msgValue = (Double) msg.obj;

                switch (msg.what) {
                    case REALTIME_CPU:
                        target = cpuData;
                        break;
                    case REALTIME_MEM:
                        target = memData;
                        // Converts the raw memory value to the "M" unit. Example: 150000000
                        // becomes 150.
                        msgValue /= 1e6;
                        break;
                    case REALTIME_FPS:
                        target = fpsData;
                        break;
                    case PAINT:
                        // PAINT reschedules itself before drawing, so the loop repeats every
                        // RENDER_INTERVAL until the messages are removed or the thread quits.
                        sendEmptyMessageDelayed(PAINT, RENDER_INTERVAL);
                        draw();
                        break;
                }
                if (target != null) {
                    target.addValue(msgValue);
                }
            }
        };
        // The first redraw is slightly delayed after the thread starts.
        rendererHandler.sendEmptyMessageDelayed(PAINT, 100);
    }

    private void draw() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3878b93345cd73b7ea79c1fcfb570b0a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3878b93345cd73b7ea79c1fcfb570b0a");
            return;
        }
        // Skips the frame while the surface is still being created; lockCanvas can also return
        // null, in which case nothing is drawn.
        if (!surfaceHolder.isCreating()) {
            Canvas canvas = surfaceHolder.lockCanvas();
            if (canvas != null) {
                // Clears the frame to transparent and then lays a translucent black background
                // over it.
                canvas.drawColor(0xff000000, PorterDuff.Mode.CLEAR);
                canvas.drawColor(0x4f000000);
                MetricSeries series = realTimeData[selectedDataIndex];
                int size = series.values.size();
                // A line needs at least two points, so with zero or one sample only the background
                // is posted.
                if (size <= 1) {
                    surfaceHolder.unlockCanvasAndPost(canvas);
                    return;
                }
                ListIterator<Double> iterator = series.values.listIterator();
                int count = 0;
                Double scaleMax = series.getScaleMax();
                // Reads two values and steps back one, so each segment ends where the next begins.
                // Segments 0 to size-2 are filled: 60 values give 59 segments.
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    int position = count * 4;
                    double finalScaleMax = scaleMax;
                    // The y value maps through getYByValue against the series' scale maximum.
                    renderBuffer[position + 1] = getYByValue((Double) iterator.next(), finalScaleMax);
                    renderBuffer[position + 3] = getYByValue((Double) iterator.next(), finalScaleMax);
                    iterator.previous();
                    if (count >= size - 2) {
                        break;
                    }
                    ++count;
                }

                // the guide lines split the height into GUIDES_LINE_COUNT + 1 parts
                double guideValueStep = scaleMax / (double) (GUIDES_LINE_COUNT + 1);
                // Example: height 216 gives guide lines at y 54, 108 and 162; with scaleMax 100
                // they are labelled 75, 50 and 25.
                float guideStep = (float) initialCanvasSize.y / (float) (GUIDES_LINE_COUNT + 1);
                for (int i = 1; i <= GUIDES_LINE_COUNT; i++) {
                    float y = guideStep * i;
                    canvas.drawLine(0.0F, y, (float) initialCanvasSize.x, y, guidesLinePaint);
                    canvas.drawText(String.valueOf((int) (scaleMax.doubleValue() - (double) i * guideValueStep)), (float) initialCanvasSize.x, y, guidesNumberPaint);
                }
                linePaint.setShader(realTimeLineShaders[selectedDataIndex]);
                // Shift binds looser than subtraction, so the count is (size - 1) * 4 floats,
                // exactly the segments filled above. Example: 60 values give 236 floats.
                canvas.drawLines(renderBuffer, 0, size - 1 << 2, linePaint);
                canvas.drawText(formatValues(cpuData), 0.0F, textPaint.getTextSize(), textPaint);
                canvas.drawText(formatValues(memData), 0.0F, textPaint.getTextSize() * 2.0F, textPaint);
                canvas.drawText(formatValues(fpsData), 0.0F, textPaint.getTextSize() * 3.0F, textPaint);
                int i = 0;

                // Draws one text row per series, highlighting the selected one with a filled box
                // behind its text.
                while (i < realTimeData.length) {
                    String values = formatValues(realTimeData[i]);
                    float y = textPaint.getTextSize() * (float) (i + 1);
                    if (i == selectedDataIndex) {
                        canvas.drawRect(0.0F, y - textPaint.getTextSize(), textPaint.measureText(values), y, highLightBg);
                    }
                    canvas.drawText(values, 0.0F, y, textPaint);
                    ++i;
                }
                surfaceHolder.unlockCanvasAndPost(canvas);
            }

        }
    }

    private float getYByValue(Double value, Double scaleMax) {
        if (PatchProxy.isSupport(new Object[]{value, scaleMax}, this, changeQuickRedirect, false, "5853965e9b1fee1e8b345b4b4a7446f8", 4611686018427387904L)) {
            return (Float) PatchProxy.accessDispatch(new Object[]{value, scaleMax}, this, changeQuickRedirect, false, "5853965e9b1fee1e8b345b4b4a7446f8");
        }
        // Maps value 0 to the bottom and scaleMax to the top. Example: value 50, scaleMax 100,
        // height 216 gives y 108.
        return (float) this.initialCanvasSize.y - (float) (value / scaleMax * (double) this.initialCanvasSize.y);
    }

    private static String formatValues(MetricSeries series) {
        if (PatchProxy.isSupport(new Object[]{series}, null, changeQuickRedirect, true, "1a11def3d32bfe9e77d3e8df04db6572", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{series}, null, changeQuickRedirect, true, "1a11def3d32bfe9e77d3e8df04db6572");
        }
        // Produces name:current unit(min-max)~average. Example: CPU with current 12.34, min 3, max
        // 40 and average 20 gives "CPU:12.3%(3-40)~20".
        return String.format("%s:%s%s(%s-%s)~%s", series.getName()
                , NUMBER_FORMAT.format(series.current), series.unit
                , NUMBER_FORMAT.format(series.min), NUMBER_FORMAT.format(series.max)
                , NUMBER_FORMAT.format(series.average));
    }

    @Override
    public void onCpu(double currValue) {
        if (PatchProxy.isSupport(new Object[]{(double) currValue}, this, changeQuickRedirect, false, "842b188e533cb19739d5da26745dc5e4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{(double) currValue}, this, changeQuickRedirect, false, "842b188e533cb19739d5da26745dc5e4");
            return;
        }
        // Called from sampler code; the value is boxed into the message and appended on the
        // renderer thread, and it is dropped when no renderer is running.
        if (rendererHandler != null) {
            Message msg = rendererHandler.obtainMessage(0, currValue);
            msg.sendToTarget();
        }
    }

    @Override
    public void onMemory(double currValue) {
        if (PatchProxy.isSupport(new Object[]{(double) currValue}, this, changeQuickRedirect, false, "958565e54f6250e42f63eb1dc22b87b5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{(double) currValue}, this, changeQuickRedirect, false, "958565e54f6250e42f63eb1dc22b87b5");
            return;
        }
        if (rendererHandler != null) {
            // The raw value is posted unchanged; handleMessage scales it to megabytes.
            Message msg = rendererHandler.obtainMessage(MetricsRealTimeMonitor.REALTIME_MEM, currValue);
            msg.sendToTarget();
        }
    }

    @Override
    public void onFPS(double currValue) {
        if (PatchProxy.isSupport(new Object[]{(double) currValue}, this, changeQuickRedirect, false, "0976a0856253a47c9c792c998c39ade4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{(double) currValue}, this, changeQuickRedirect, false, "0976a0856253a47c9c792c998c39ade4");
            return;
        }
        if (rendererHandler != null) {
            Message msg = rendererHandler.obtainMessage(REALTIME_FPS, currValue);
            msg.sendToTarget();
        }
    }

    @Override
    public void onBackground() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a81e0440eb649651bd2bd7137afbcaa2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a81e0440eb649651bd2bd7137afbcaa2");
            return;
        }
        // Stops the redraw loop and takes the window off screen; sample messages still reach the
        // series while in the background.
        if (rendererHandler != null) {
            rendererHandler.removeMessages(PAINT);
            wm.removeView(floatView);
        }
    }

    @Override
    public void onForeground() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "94c914651b859f42233e97ebbfc9c4a4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "94c914651b859f42233e97ebbfc9c4a4");
            return;
        }
        if (rendererHandler != null) {
            // Restarts the redraw loop after a one-second delay and reattaches the window with its
            // current position and size.
            rendererHandler.sendEmptyMessageDelayed(PAINT, 1000);
            wm.addView(floatView, floatView.getLayoutParams());
        }
    }
}
