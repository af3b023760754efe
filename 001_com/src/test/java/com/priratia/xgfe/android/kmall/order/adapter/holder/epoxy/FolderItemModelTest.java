/*
 * Binds a single folder model through a simple Epoxy controller into a detached holder. The test
 * checks that the label offers to expand the rows when the model is collapsed and to collapse them
 * when it is open.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyControllerAdapter;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.SimpleEpoxyController;
import com.priratia.xgfe.android.kmall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FolderItemModelTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The looper is idled so the model build is done before the adapter is read. The holder is
     * created under an unattached FrameLayout, bound at position 0, and the label view is
     * returned.
     */
    private TextView bind(FolderItemModel model) {
        SimpleEpoxyController controller = new SimpleEpoxyController();
        controller.setModels(Collections.singletonList(model));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        EpoxyControllerAdapter adapter = controller.getAdapter();
        EpoxyViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        return holder.itemView.findViewById(R.id.order_folder_text);
    }

    @Test
    public void confirmOrderFolderRowOffersExpandWhenCollapsedAndCollapseWhenOpen() {
        FolderItemModel collapsed = new FolderItemModel();
        // Epoxy requires a model to have an id before it is handed to a controller. Both models
        // reuse -2 safely, because each goes into its own controller.
        collapsed.id(-2L);
        collapsed.collapsed = true;
        TextView label = bind(collapsed);
        assertEquals(context.getString(R.string.expand_all), label.getText().toString());

        // collapsed is left at its default here, and the row reads as open.
        FolderItemModel open = new FolderItemModel();
        open.id(-2L);
        assertEquals(context.getString(R.string.collapse), bind(open).getText().toString());
    }
}
