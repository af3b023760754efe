/*
 * Records one touch trace over an image. Each event while touchable is kept as a MotionPoint,
 * added to a Path, drawn in onDraw and then reported to the listener. A down starts a new trace
 * through reset, and showFailure turns the stroke red until that reset. Callers read the kept
 * points through getMotionList and the time of the latest down through getmFirstDownTime.
 */
package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The nine-diagram image that the user traces: it keeps the points of the current trace (at most
 * 200, times counted from the page's start), draws the trace over the image (red once it failed),
 * and tells its listener of each down, move and up after the point is kept.
 */
public class TouchView extends ImageView {
    /**
     * Once this many points are kept, later events are neither stored nor drawn, but the listener
     * is still told of them.
     */
    public static final int MAX_POINTS = 200;

    private final List<MotionPoint> motionList = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private OnTouchActionListener listener;
    private boolean touchable = true;
    /**
     * The base for each point's time, set by setInitTime; while it is 0, point times are plain
     * wall-clock milliseconds.
     */
    private long initTime;
    private long mFirstDownTime;

    public TouchView(Context context) {
        this(context, null);
    }

    public TouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(Color.BLUE);
    }

    public interface OnTouchActionListener {
        void onTouchAction(int action);
    }

    public void setListener(OnTouchActionListener listener) {
        this.listener = listener;
    }

    public void setInitTime(long initTime) {
        this.initTime = initTime;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public long getmFirstDownTime() {
        return mFirstDownTime;
    }

    /**
     * Returns the live list, not a copy, so the next down, reset or release empties what the
     * caller holds.
     */
    public List<MotionPoint> getMotionList() {
        return motionList;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unconsumed: nothing is kept and the listener is not
        // told.
        if (!touchable) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Each down clears the old points and path and sets the colour back to blue before its
            // own point is kept.
            reset();
            mFirstDownTime = System.currentTimeMillis();
        }
        if (motionList.size() < MAX_POINTS) {
            // The time is relative to initTime: an event at 1250 ms with initTime 1000 is stored
            // as 250.
            motionList.add(new MotionPoint(event.getX(), event.getY(), System.currentTimeMillis() - initTime, event.getPressure()));
            // The first kept point starts the path and each later one adds a straight segment, so
            // a down at (10,20) then a move to (30,20) draws one line.
            if (motionList.size() == 1) {
                path.moveTo(event.getX(), event.getY());
            } else {
                path.lineTo(event.getX(), event.getY());
            }
            invalidate();
        }
        if (listener != null) {
            listener.onTouchAction(action);
        }
        // Consuming every event, even past the cap, keeps the rest of the gesture coming to this
        // view.
        return true;
    }

    /** Shows the trace as failed until the next reset. */
    public void showFailure() {
        paint.setColor(Color.RED);
        invalidate();
    }

    /** Drops the trace. */
    public void reset() {
        motionList.clear();
        path.reset();
        paint.setColor(Color.BLUE);
        invalidate();
    }

    /**
     * Unlike reset, this keeps the path and its colour, so the last trace stays drawn.
     */
    public void release() {
        listener = null;
        motionList.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    /** One point of a trace, inside the view. */
    public static class MotionPoint {
        private final float x;
        private final float y;
        private final long time;
        private final float pressure;

        public MotionPoint(float x, float y, long time, float pressure) {
            this.x = x;
            this.y = y;
            this.time = time;
            this.pressure = pressure;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public long getTime() {
            return time;
        }

        public float getPressure() {
            return pressure;
        }
    }
}
