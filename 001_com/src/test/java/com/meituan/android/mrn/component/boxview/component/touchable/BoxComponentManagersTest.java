/*
 * Checks that a TouchableOpacityView dims to its activeOpacity while pressed and returns to its
 * earlier alpha on release or cancel, that a prop value that isn't a number leaves the opacity as
 * it was, and that MRNBoxExpressionManager turns its lifn prop into the inversion of a
 * ListExpressionItem. Each test builds its own manager and view from the ThemedReactContext made
 * in setUp, and sets props only through ViewManagerPropertyUpdater, so prop names and value
 * conversion are exercised as the UI manager would exercise them.
 */
package com.meituan.android.mrn.component.boxview.component.touchable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManagerPropertyUpdater;
import com.meituan.android.mrn.component.boxview.component.expression.MRNBoxExpressionManager;
import com.meituan.android.mrn.component.list.item.ListExpressionItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The box view managers as React Native's UI manager drives them: a view made, props set by name. */
@RunWith(RobolectricTestRunner.class)
public class BoxComponentManagersTest {
    private ThemedReactContext context;

    @Before
    public void setUp() {
        // The ThemedReactContext wraps a ReactApplicationContext, both built on the Robolectric
        // application; createView gets this context and nulls for its other arguments.
        ReactApplicationContext app = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        context = new ThemedReactContext(app, RuntimeEnvironment.getApplication());
    }

    /**
     * Down time and event time are the same uptime and metaState is 0, giving one single-pointer
     * event at (x, y).
     */
    private static MotionEvent touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        return MotionEvent.obtain(t, t, action, x, y, 0);
    }

    @Test
    public void touchableDimsToActiveOpacityWhilePressed() {
        MBoxTouchableOpacityManager manager = new MBoxTouchableOpacityManager();
        TouchableOpacityView view = (TouchableOpacityView) manager.createView(context, null, null, null);
        ViewManagerPropertyUpdater.updateProps(manager, view, new ReactStylesDiffMap(JavaOnlyMap.of("activeOpacity", 0.5)));
        // A 100 by 100 frame puts the touches at (10, 10) inside the view's bounds.
        view.layout(0, 0, 100, 100);

        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        // While pressed the alpha equals the activeOpacity of 0.5; after ACTION_UP it is back to
        // 1.
        assertEquals(0.5f, view.getAlpha(), 0.001f);
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10, 10));
        assertEquals(1f, view.getAlpha(), 0.001f);
        // onPress must be among the exported direct event constants, the name JavaScript registers
        // for the press event.
        assertTrue(manager.getExportedCustomDirectEventTypeConstants().containsKey("onPress"));
    }

    @Test
    public void nonNumericOpacityKeepsThePreviousOne() {
        MBoxTouchableOpacityManager manager = new MBoxTouchableOpacityManager();
        TouchableOpacityView view = (TouchableOpacityView) manager.createView(context, null, null, null);
        ViewManagerPropertyUpdater.updateProps(manager, view, new ReactStylesDiffMap(JavaOnlyMap.of("activeOpacity", 0.7)));
        // "half" can't be read as a number, so the opacity stays at the 0.7 set by the call
        // before.
        ViewManagerPropertyUpdater.updateProps(manager, view, new ReactStylesDiffMap(JavaOnlyMap.of("activeOpacity", "half")));
        assertEquals(0.7f, view.getTouchableOpacity(), 0.001f);
    }

    @Test
    public void cancelledTouchRestoresTheViewsOwnAlpha() {
        MBoxTouchableOpacityManager manager = new MBoxTouchableOpacityManager();
        TouchableOpacityView view = (TouchableOpacityView) manager.createView(context, null, null, null);
        // The view's own alpha of 0.8 is set before the press, and no activeOpacity prop is given
        // here; the pressed alpha reads 0.2.
        view.setAlpha(0.8f);
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 1, 1));
        assertEquals(0.2f, view.getAlpha(), 0.001f);
        // Cancel restores 0.8, not 1, so the view returns to the alpha it had before the press
        // rather than to full opacity.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_CANCEL, 1, 1));
        assertEquals(0.8f, view.getAlpha(), 0.001f);
    }

    @Test
    public void boxExpressionTakesItsInversionFromLifn() {
        MRNBoxExpressionManager manager = new MRNBoxExpressionManager();
        assertEquals("MRNBoxExpression", manager.getName());
        ListExpressionItem item = (ListExpressionItem) manager.createView(context, null, null, null);
        // lifn true sets inversion on; the number 0 in the next update turns it off again.
        ViewManagerPropertyUpdater.updateProps(manager, item, new ReactStylesDiffMap(JavaOnlyMap.of("lifn", true)));
        assertTrue(item.isInversion());
        ViewManagerPropertyUpdater.updateProps(manager, item, new ReactStylesDiffMap(JavaOnlyMap.of("lifn", 0)));
        assertFalse(item.isInversion());
    }
}
