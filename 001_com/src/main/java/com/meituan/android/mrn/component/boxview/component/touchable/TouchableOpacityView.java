/*
 * Takes its touches itself. A down dims the view to touchableOpacity and keeps the alpha it had.
 * An up or a cancel puts that alpha back through release. Only an up whose point lies within the
 * view's bounds sends a press through the UI manager's event dispatcher. The pressed flag ties
 * these steps together, so the alpha is put back once per gesture and only after a down was seen.
 */
package com.meituan.android.mrn.component.boxview.component.touchable;

import android.content.Context;
import android.view.MotionEvent;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.facebook.react.views.view.ReactViewGroup;

/**
 * The box view's touchable: while a finger is down it shows at the touchable opacity, and a tap that
 * ends inside it sends "onPress" to JavaScript.
 */
public class TouchableOpacityView extends ReactViewGroup {

    private float touchableOpacity = 0.2f;
    private float restingAlpha = 1f;
    private boolean pressed;

    public TouchableOpacityView(Context context) {
        super(context);
    }

    public void setTouchableOpacity(float touchableOpacity) {
        this.touchableOpacity = touchableOpacity;
    }

    public float getTouchableOpacity() {
        return touchableOpacity;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                // Read again at each down, so the release restores whatever alpha the view had
                // then: an alpha of 0.5 set from props comes back as 0.5, not 1.
                restingAlpha = getAlpha();
                setAlpha(touchableOpacity);
                // Returning true for the down claims the gesture, so the move, up and cancel that
                // follow are delivered here.
                return true;
            case MotionEvent.ACTION_UP:
                // Coordinates are relative to this view, so a finger lifted at x = -3, or past
                // getWidth() or getHeight(), counts as outside and sends no press.
                boolean inside = event.getX() >= 0 && event.getY() >= 0
                        && event.getX() <= getWidth() && event.getY() <= getHeight();
                release();
                if (inside) {
                    sendPress();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                // While pressed, other actions such as moves are consumed, so the gesture stays
                // with this view.
                return pressed || super.onTouchEvent(event);
        }
    }

    private void release() {
        // Without a down first, pressed is false and restingAlpha may be stale, so nothing is
        // restored.
        if (pressed) {
            pressed = false;
            setAlpha(restingAlpha);
        }
    }

    private void sendPress() {
        // The context is cast to ReactContext, so the view must be created with one; with no
        // active catalyst instance the press is dropped.
        ReactContext reactContext = (ReactContext) getContext();
        if (reactContext.hasActiveCatalystInstance()) {
            reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(new PressEvent(getId()));
        }
    }

    /** The "onPress" direct event that the manager registers. */
    static class PressEvent extends Event<PressEvent> {
        PressEvent(int viewTag) {
            super(viewTag);
        }

        @Override
        public String getEventName() {
            return "onPress";
        }

        @Override
        public void dispatch(RCTEventEmitter rctEventEmitter) {
            rctEventEmitter.receiveEvent(getViewTag(), getEventName(), null);
        }
    }
}
