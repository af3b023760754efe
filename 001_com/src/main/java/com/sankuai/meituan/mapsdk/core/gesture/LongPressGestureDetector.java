/*
 * Detects a single-finger long press with a 500 ms Handler timer and reports a status code to
 * OnLongPressListener: 0 when the timer fires, 1 for moves while the press is held, and 2 on up or
 * cancel. A one-pointer down starts the timer and small moves keep it running. A larger move, a
 * second finger, an up or a cancel stops it. handleTouchEvent always returns false, so this
 * detector never consumes an event.
 */
package com.sankuai.meituan.mapsdk.core.gesture;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.UiThread;
import android.view.MotionEvent;

import com.meituan.android.paladin.PaladinLoader;

@UiThread
public class LongPressGestureDetector extends BaseGestureDetector<LongPressGestureDetector.OnLongPressListener> {
    /**
     * Posts message 0 with a delay; hasMessages(0) is how the move handling tells a waiting timer
     * from one that has fired.
     */
    public Handler longPressHandler;
    public boolean longPressPending = false;
    /**
     * Own copy of the last single-finger down, used as the origin for move distances; it is
     * recycled on the next down and on up.
     */
    public MotionEvent lastDownEvent;

    static {
        PaladinLoader.load(4481764321007886466L);
    }

    public LongPressGestureDetector(Context context, AndroidGesturesManager gesturesManager) {
        super(context, gesturesManager);
        // Runs on the looper of the thread that built the detector. It reads the latest copied
        // event, so the reported position is where the finger is when the timer fires, not where
        // it went down.
        longPressHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                if (listener != null) {
                    MotionEvent e = getCurrentEvent();
                    if (e == null) {
                        return false;
                    }

                    longPressPending = true;
                    listener.onLongPressUpdate((int) e.getX(), (int) e.getY(), 0);
                }
                return false;
            }
        });
    }

    @Override
    public boolean handleTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (motionEvent.getPointerCount() > 1) {
                    break; // ignore if there's more than one finger present
                }

                if (lastDownEvent != null) {
                    lastDownEvent.recycle();
                    lastDownEvent = null;
                }

                lastDownEvent = MotionEvent.obtain(motionEvent);
                // start a timer looking for long presses
                longPressHandler.sendEmptyMessageDelayed(0, 500);
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastDownEvent == null) {
                    lastDownEvent = MotionEvent.obtain(motionEvent);
                }
                // 避免微小抖动干扰长按后的缩放
                int currDistanceX = (int) motionEvent.getX() - (int) lastDownEvent.getX();
                int currDistanceY = (int) motionEvent.getY() - (int) lastDownEvent.getY();
                double distanceDelta = Math.sqrt(currDistanceX * currDistanceX + currDistanceY * currDistanceY);
                // 计时中且移动不足 10 像素时不取消长按，否则取消
                if (longPressHandler.hasMessages(0) && distanceDelta < 10) {
                    // 继续等待长按
                } else if (!longPressHandler.hasMessages(0) && longPressPending) {
                    // Once the timer has fired and the press is still pending, every move reports
                    // status 1 at the current position.
                    if (listener != null) {
                        listener.onLongPressUpdate((int) getCurrentEvent().getX(), (int) getCurrentEvent().getY(), 1);
                    }
                } else {
                    longPressHandler.removeMessages(0);
                    longPressPending = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                longPressPending = false;
                longPressHandler.removeMessages(0);
                // Status 2 is sent on every up while a listener is set, even when the timer never
                // fired.
                if (listener != null) {
                    listener.onLongPressUpdate((int) getCurrentEvent().getX(), (int) getCurrentEvent().getY(), 2);
                }
                if (lastDownEvent != null) {
                    lastDownEvent.recycle();
                    lastDownEvent = null;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger cancels the timer and the pending press without notifying the
                // listener.
                longPressPending = false;
                longPressHandler.removeMessages(0);
                break;
            case MotionEvent.ACTION_CANCEL:
                longPressPending = false;
                longPressHandler.removeMessages(0);
                if (listener != null) {
                    listener.onLongPressUpdate((int) getCurrentEvent().getX(), (int) getCurrentEvent().getY(), 2);
                }
                break;
            default:
                break;
        }

        return false;
    }

    public interface OnLongPressListener {
        boolean onLongPressUpdate(int x, int y, int status);
    }
}
