/*
 * Robolectric test that shows the share panel through a real FragmentManager, fills its list from
 * a three-item adapter, then taps cancel and checks both the dismiss callback and that the
 * fragment is gone. The panel is shown under the tag "share" so the test can look it up
 * afterwards. Pending transactions are flushed after showing and after cancelling because
 * FragmentManager commits run later, not at the call.
 */
package com.sankuai.android.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @Test
    public void panelShowsItsChannelsAndCancelClosesIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<String> channels = Arrays.asList("WeChat", "Moments", "Copy link");
        ShareDialog dialog = new ShareDialog();
        // One-element array so the lambda can set the flag, since locals captured by a lambda must
        // be effectively final.
        final boolean[] dismissedByAction = new boolean[1];
        // The callback receives the dialog and whether the dismissal came from a user action,
        // which the cancel click must set to true.
        dialog.setDismissCallback((d, byAction) -> dismissedByAction[0] = byAction);
        dialog.setShareAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(channels.get(position));
            }

            @Override
            public int getItemCount() {
                return channels.size();
            }
        });
        // show() only queues the add, and executePendingTransactions on the next line runs it so
        // getView() below is non-null.
        dialog.show(activity.getSupportFragmentManager(), "share");
        activity.getSupportFragmentManager().executePendingTransactions();
        RecyclerView list = dialog.getView().findViewById(R.id.share_recycle);
        // Three because the adapter reports channels.size() for the three channel names.
        assertEquals(3, list.getAdapter().getItemCount());

        dialog.getView().findViewById(R.id.share_cancel).performClick();
        // Advances the main looper by 500 ms of virtual time so any work the cancel click posted
        // with a delay up to that long runs before the flush.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(dismissedByAction[0]);
        // findFragmentByTag returns null only once the dialog's removal has been committed.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("share"));
    }
}
