/*
 * RecyclerView for the share panel. setUp configures it as either a horizontal row or a grid, adds
 * a spacing decoration, and installs a ShareItemAdapter wired to the given listeners. Bubble texts
 * are fetched only when the activity is a ShareActivity, and the grid flag is also passed as the
 * adapter's wrapItemWidth.
 */
package com.sankuai.android.share.keymodule.SharePanel;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.sankuai.android.share.ShareActivity;
import com.sankuai.android.share.bean.ShareChannel;
import com.sankuai.android.share.interfaces.ShareListener;

import java.util.HashMap;
import java.util.List;

public class ShareUnifyRecyclerView extends RecyclerView {

    static {
        com.meituan.android.paladin.b.c(8659659181327621601L);
    }

    public ShareUnifyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUp(
            Activity activity,
            List<ShareChannel> channels,
            boolean gridLayoutManager,
            int gridCol,
            ShareItemAdapter.OnItemsReportListener reportListener,
            ShareItemAdapter.OnItemClickListener clickListener,
            ShareListener shareListener) {
        // A new decoration is added on every call and none is removed, so spacing accumulates if
        // setUp runs more than once.
        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration();
        addItemDecoration(spacingItemDecoration);
        // Row mode turns on horizontal spacing; grid mode leaves both decoration flags false, so
        // the decoration adds no offsets.
        if (!gridLayoutManager) {
            spacingItemDecoration.setHorizontal(true);
            setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        } else {
            setLayoutManager(new GridLayoutManager(getContext(), gridCol));
        }
        // With five or fewer channels, overscroll effects are turned off; a null list skips this
        // step.
        if (channels != null && channels.size() <= 5) {
            stopScroll();
            setOverScrollMode(OVER_SCROLL_NEVER);
        }
        HashMap<String, String> shareChannelShortName = null;
        if (activity instanceof ShareActivity) {
            shareChannelShortName = ((ShareActivity) activity).getBubbleTextMap();
        }
        // gridLayoutManager becomes wrapItemWidth, so row mode gets cells with a fixed 62dp width.
        ShareItemAdapter shareItemAdapter = new ShareItemAdapter(activity, channels, shareChannelShortName, gridLayoutManager);
        shareItemAdapter.setReportListener(reportListener);
        shareItemAdapter.setItemClickListener(clickListener);
        shareItemAdapter.setShareListener(shareListener);
        setAdapter(shareItemAdapter);
    }
}
