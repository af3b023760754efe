/*
 * Builds a ShareDialogAdapter over a channel list that contains a null entry and records chosen
 * channels through the list's add method. Holders are created and bound by hand against a bare
 * FrameLayout parent. Null entries are dropped, so three entries give two rows, and a tap on the
 * WeChat row is not passed on when WeChat is not installed.
 */
package com.priratia.xgfe.android.kmall.share.ui;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.priratia.xgfe.android.kmall.share.data.ShareChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogAdapterTest {

    private final List<ShareChannel> chosen = new ArrayList<>();

    /**
     * View type 0 for every row. The parent only supplies layout params and is never shown.
     */
    private ShareDialogAdapter.ShareItemViewHolder boundHolder(ShareDialogAdapter adapter, int position) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        ShareDialogAdapter.ShareItemViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void copyLinkIsChosenButWeChatWithoutTheAppIsNot() {
        ShareDialogAdapter adapter = new ShareDialogAdapter(
                new ArrayList<>(Arrays.asList(ShareChannel.WX_FRIEND, null, ShareChannel.COPY_LINK)), chosen::add);
        assertEquals(2, adapter.getItemCount());

        // Position 1 is copy link because the null entry was dropped from the list.
        ShareDialogAdapter.ShareItemViewHolder copy = boundHolder(adapter, 1);
        assertEquals("复制链接", copy.labelView.getText().toString());
        copy.iconView.performClick();

        boundHolder(adapter, 0).iconView.performClick();

        assertEquals(Arrays.asList(ShareChannel.COPY_LINK), chosen);
    }
}
