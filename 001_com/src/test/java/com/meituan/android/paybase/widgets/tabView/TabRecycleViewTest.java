/*
 * Puts a TabRecycleView into an activity, fills it with three labels, and gives it a fixed size so
 * its item views are created. It clicks the second item and checks both the listener's position
 * and the view's selected position. The same test also checks the release hint text of the
 * pull-to-refresh DefaultHeader.
 */
package com.meituan.android.paybase.widgets.tabView;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.widgets.powerfulrecyclerview.view.DefaultHeader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TabRecycleViewTest {

    @Test
    public void clickedTabBecomesTheSelectedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty attribute set builds the view with its default styling.
        TabRecycleView tabs = new TabRecycleView(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(tabs);
        tabs.setDefaultAdapterWithData(Arrays.asList("Card", "Balance", "Credit"));
        // The item views only exist after measure and layout, so without this getChildAt(1) would
        // not find the Balance item.
        tabs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        tabs.layout(0, 0, 1080, 200);
        // A one-element array lets the lambda record the position it was given.
        final int[] clicked = {-1};
        tabs.setTabClickListener((v, position) -> clicked[0] = position);
        View second = tabs.getChildAt(1);
        assertEquals("Balance", ((TextView) second.findViewById(R.id.tab_item_name)).getText().toString());
        // onClick is called with the item view itself; the view works out position 1 from it,
        // reports it to the listener and stores it as selected.
        tabs.onClick(second);
        assertEquals(1, clicked[0]);
        assertEquals(1, tabs.getmSelectedPosition());

        // The header is built on its own and never added to the tabs.
        DefaultHeader header = new DefaultHeader(activity);
        header.showReleaseHint();
        assertEquals("Release to refresh", ((TextView) header.findViewById(R.id.text)).getText().toString());
    }
}
