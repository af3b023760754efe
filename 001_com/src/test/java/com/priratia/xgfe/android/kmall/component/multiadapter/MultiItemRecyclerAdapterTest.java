/*
 * Checks that a MultiItemRecyclerAdapter with diffing off takes the items from buildItems on its
 * first updateItems, before it holds any list.
 */
package com.priratia.xgfe.android.kmall.component.multiadapter;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiItemRecyclerAdapterTest {

    @Test
    public void aDiffedUpdateBeforeAListHoldsTheAdapterTakesItsItems() {
        MultiItemRecyclerAdapter adapter = new MultiItemRecyclerAdapter() {
            @Override
            public void buildItems() {
                appendItem(new AdapterItem<String>("a") {
                    @Override
                    public MultiItemRecyclerAdapter.ItemViewHolder<String> createViewHolder(View itemView) {
                        // No view holder is needed, because the test only counts items and never
                        // binds a view.
                        return null;
                    }
                });
            }
        };
        adapter.enableDiff(false);
        adapter.updateItems();
        assertEquals(1, adapter.getItemCount());
    }
}
