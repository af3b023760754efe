/*
 * Builds an MRNListView with its manager and adds MRNListItemView children through that manager,
 * then measures and lays the list out at 480 by 800 so its RecyclerView creates rows. Rows take
 * their item views by viewType, following the dataViewTypeList prop; pull-to-refresh is driven
 * with touch events sent to the list and ended by props set from the JavaScript side. setUp gives
 * each test a fresh context, managers and list.
 */
package com.meituan.android.mrn.component.listview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManagerPropertyUpdater;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The MRN list as React Native's UI manager drives it: props, children and commands by name. */
@RunWith(RobolectricTestRunner.class)
public class MRNListViewManagerTest {
    private ThemedReactContext context;
    private MRNListViewManager manager;
    private MRNListItemViewManager itemManager;
    private MRNListView list;

    @Before
    public void setUp() {
        ReactApplicationContext app = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        context = new ThemedReactContext(app, RuntimeEnvironment.getApplication());
        manager = new MRNListViewManager();
        itemManager = new MRNListItemViewManager();
        list = manager.createView(context, null, null, null);
    }

    /**
     * Each item is created, given its viewType, laid out at 480 by 100 and added at index 0. The
     * index does not decide its row: in the first test first is added before second, both at 0,
     * yet first ends up in row 1 and second in row 2.
     */
    private MRNListItemView item(int viewType) {
        MRNListItemView item = itemManager.createView(context, null, null, null);
        ViewManagerPropertyUpdater.updateProps(itemManager, item, new ReactStylesDiffMap(JavaOnlyMap.of("viewType", viewType)));
        item.layout(0, 0, 480, 100);
        manager.addView(list, item, 0);
        return item;
    }

    private void layout() {
        // Exact 480 by 800 specs make the list measure and lay out its RecyclerView, which is what
        // creates the rows counted in the tests.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    @Test
    public void rowsShowTheItemViewsOfTheirTypeAtTheirPositions() {
        MRNListItemView first = item(1);
        MRNListItemView second = item(1);
        MRNListItemView banner = item(2);
        // One viewType per row: 2, 1, 1 puts the banner in row 0 and the two type-1 items in rows
        // 1 and 2, in the order they were created.
        ViewManagerPropertyUpdater.updateProps(manager, list, new ReactStylesDiffMap(JavaOnlyMap.of("dataViewTypeList", JavaOnlyArray.of(2, 1, 1))));
        layout();

        assertEquals(3, list.getRecyclerView().getChildCount());
        // Each RecyclerView row is a ViewGroup holding the item view as its child at index 0.
        assertSame(banner, ((ViewGroup) list.getRecyclerView().getChildAt(0)).getChildAt(0));
        assertEquals(0, banner.getPosition());
        assertEquals(1, first.getPosition());
        assertEquals(2, second.getPosition());
        // An itemPositionInfo whose position matches the item's own row, 1, leaves the item
        // visible.
        ViewManagerPropertyUpdater.updateProps(itemManager, first, new ReactStylesDiffMap(JavaOnlyMap.of("itemPositionInfo", JavaOnlyMap.of("position", 1))));
        assertEquals(View.VISIBLE, first.getVisibility());

        // After removeAllViews and a new layout the first row still exists but holds no item view.
        manager.removeAllViews(list);
        layout();
        assertEquals(0, ((ViewGroup) list.getRecyclerView().getChildAt(0)).getChildCount());
    }

    @Test
    public void onlyItemViewsMayBeChildren() {
        try {
            // A plain View is refused in the manager's addView with a RuntimeException carrying
            // exactly this message.
            manager.addView(list, new View(context), 0);
            fail();
        } catch (RuntimeException expected) {
            assertEquals("MRNListView子控件必须是MRNListItemView", expected.getMessage());
        }
    }

    /**
     * Each event goes to the list at x 100 and is recycled once dispatched, since
     * MotionEvent.obtain takes it from a shared pool.
     */
    private void touch(int action, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(t, t, action, 100, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aLongPullDownRefreshesUntilJavaScriptEndsIt() {
        // Pull refresh is switched on by enablePullRefresh; the refreshingText in loadingData is
        // the text the header shows while refreshing.
        ViewManagerPropertyUpdater.updateProps(manager, list, new ReactStylesDiffMap(JavaOnlyMap.of(
                "enablePullRefresh", true,
                "loadingData", JavaOnlyMap.of("refreshingText", "刷新中"))));
        layout();

        // A drag from 10 down to 600 followed by a lift starts a refresh, and the header is then
        // an MRNListLoadingItemView showing the refreshingText.
        touch(MotionEvent.ACTION_DOWN, 10);
        touch(MotionEvent.ACTION_MOVE, 60);
        touch(MotionEvent.ACTION_MOVE, 600);
        touch(MotionEvent.ACTION_UP, 600);
        assertTrue(list.isRefreshing());
        assertEquals("刷新中", ((MRNListLoadingItemView) list.getHeaderView()).getText().toString());

        // The refresh lasts until JavaScript sets refreshing to false; the header is then hidden
        // as GONE.
        ViewManagerPropertyUpdater.updateProps(manager, list, new ReactStylesDiffMap(JavaOnlyMap.of("refreshing", false)));
        assertFalse(list.isRefreshing());
        assertEquals(View.GONE, list.getHeaderView().getVisibility());
    }

    @Test
    public void aShortPullOrADisabledListDoesNotRefresh() {
        // A 30-pixel drag from 10 to 40 must not start a refresh; after that, with
        // enablePullRefresh false, even the long drag to 600 must not.
        layout();
        touch(MotionEvent.ACTION_DOWN, 10);
        touch(MotionEvent.ACTION_MOVE, 40);
        touch(MotionEvent.ACTION_UP, 40);
        assertFalse(list.isRefreshing());

        ViewManagerPropertyUpdater.updateProps(manager, list, new ReactStylesDiffMap(JavaOnlyMap.of("enablePullRefresh", false)));
        touch(MotionEvent.ACTION_DOWN, 10);
        touch(MotionEvent.ACTION_MOVE, 600);
        touch(MotionEvent.ACTION_UP, 600);
        assertFalse(list.isRefreshing());
    }

    @Test
    public void resetPullPropsEndTheRefreshAndTurnThePullOff() {
        ViewManagerPropertyUpdater.updateProps(manager, list, new ReactStylesDiffMap(JavaOnlyMap.of("enablePullRefresh", true)));
        layout();
        touch(MotionEvent.ACTION_DOWN, 10);
        touch(MotionEvent.ACTION_MOVE, 60);
        touch(MotionEvent.ACTION_MOVE, 600);
        touch(MotionEvent.ACTION_UP, 600);
        assertTrue(list.isRefreshing());

        // Null for both props resets them: the running refresh ends at once, and a later long pull
        // starts nothing, so a reset pull setting counts as off.
        ViewManagerPropertyUpdater.updateProps(manager, list, new ReactStylesDiffMap(JavaOnlyMap.of("enablePullRefresh", null, "refreshing", null)));
        assertFalse(list.isRefreshing());
        touch(MotionEvent.ACTION_DOWN, 10);
        touch(MotionEvent.ACTION_MOVE, 600);
        touch(MotionEvent.ACTION_UP, 600);
        assertFalse(list.isRefreshing());
    }
}
