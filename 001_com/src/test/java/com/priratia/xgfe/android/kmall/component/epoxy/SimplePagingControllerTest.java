/*
 * Checks the paging list controller. Pages of items are appended, the footer row follows the
 * list's state, and a refresh with the controller's own edited list still rebuilds. Controller
 * turns every item into one RowModel keyed by its text, and appendList takes the items, a page
 * number and an end flag. The tests idle the main looper after each change, because later model
 * builds are posted there. bindLastRow then lays out a real RecyclerView to read the footer's
 * views.
 */
package com.priratia.xgfe.android.kmall.component.epoxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyModel;
import com.priratia.xgfe.android.kmall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SimplePagingControllerTest {

    /** One row per item, as the screens' controllers build them. */
    static class RowModel extends EpoxyModel<View> {
        @Override
        protected int getDefaultLayout() {
            return R.layout.adapter_more;
        }
    }

    static class Controller extends SimplePagingController {
        @Override
        public void buildList(List list) {
            for (Object item : list) {
                // The item's text serves as the model id.
                new RowModel().id(item.toString()).addTo(this);
            }
        }
    }

    /** Model builds after the first are posted to the main thread. */
    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a new RecyclerView on the controller's adapter, places it in a parent, and measures
     * and lays it out at exactly 1000 by 4000 so rows are created. The last child is then the
     * footer, as long as the short list fits in that height.
     */
    private static View bindLastRow(Controller controller) {
        RecyclerView recyclerView = new RecyclerView(RuntimeEnvironment.getApplication());
        recyclerView.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        recyclerView.setAdapter(controller.getAdapter());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        parent.addView(recyclerView, 1000, 4000);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1000, 4000);
        return recyclerView.getChildAt(recyclerView.getChildCount() - 1);
    }

    @Test
    public void pagesAddTheirRowsAndTheFooterShowsTheListEndThenTheReloadPrompt() {
        Controller controller = new Controller();
        controller.appendList(Arrays.asList("a", "b"), 1, false);
        idle();
        // HIDE leaves the footer out
        assertEquals(2, controller.getAdapter().getItemCount());

        controller.appendList(Arrays.asList("c"), 2, true);
        idle();
        // Three items plus the footer, which shows now because the end flag was true: 2 + 1 + 1 =
        // 4.
        assertEquals(4, controller.getAdapter().getItemCount());
        View footer = bindLastRow(controller);
        assertEquals("没有更多了", ((TextView) footer.findViewById(R.id.tv_more)).getText().toString());
        assertEquals(View.GONE, footer.findViewById(R.id.progress_more).getVisibility());

        boolean[] clicked = {false};
        // A failed load changes the footer to the retry prompt and makes it call the given
        // listener when clicked.
        controller.loadingFailed(v -> clicked[0] = true);
        idle();
        footer = bindLastRow(controller);
        assertEquals("加载失败，点击重试", ((TextView) footer.findViewById(R.id.tv_more)).getText().toString());
        footer.performClick();
        assertTrue(clicked[0]);

        // page 1 replaces what was held
        controller.appendList(Arrays.asList("x"), 1, false);
        idle();
        // The held data is reset to the new page, so both the data and the adapter hold one row
        // and the footer is gone.
        assertEquals(1, controller.getData().size());
        assertEquals(1, controller.getAdapter().getItemCount());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aListRefreshedWithItsOwnEditedItemsShowsThem() {
        Controller controller = new Controller();
        controller.refreshList(Arrays.asList("a"));
        List held = controller.getData();
        // Adds to the very list getData returns and passes it back; the adapter still grows to two
        // rows.
        held.add("b");
        controller.refreshList(held);
        idle();
        assertEquals(2, controller.getAdapter().getItemCount());
    }
}
