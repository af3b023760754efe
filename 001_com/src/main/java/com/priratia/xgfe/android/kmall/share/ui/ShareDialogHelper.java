/*
 * Shows a bottom-sheet share dialog and connects its channel grid to the share library. showDialog
 * inflates the sheet and builds a four-column grid from the given channels. Each cell click goes
 * to handleItemClick, which runs the caller's share action, starts the matching WeChat share or
 * copies the short link, notifies the item listener and closes the sheet. WeChat share results
 * come back through a library callback that first reports a metric and then tells the result
 * listener which channel was used. show makes the same call with the fixed list WX_FRIEND,
 * WX_CIRCLE, COPY_LINK.
 */
package com.priratia.xgfe.android.kmall.share.ui;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.annimon.stream.Optional;
import com.annimon.stream.function.BiConsumer;
import com.annimon.stream.function.Consumer;
import com.google.common.collect.Lists;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.ShareCallback2;
import com.sankuai.android.share.interfaces.ShareTarget;
import com.sankuai.android.share.util.ShareUtils;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.share.ShareReporter;
import com.priratia.xgfe.android.kmall.share.data.ShareChannel;
import com.priratia.xgfe.android.kmall.utils.ActivityUtils;
import com.priratia.xgfe.android.kmall.utils.AppUtils2;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.widget.GridSpacingItemDecoration;

import java.util.List;

import javax.annotation.CheckForNull;

public final class ShareDialogHelper {

    /**
     * Every result is reported whatever its status; the listener then receives only the channel,
     * not the status.
     */
    private static void reportAndNotify(@Nullable Consumer<ShareChannel> listener,
                                 ShareTarget.ShareCallback platform,
                                 ShareCallback2.Status result) {
        ShareReporter.reportShare(platform, result);
        Optional.ofNullable(listener).ifPresent(consumer -> mapChannelToItem(platform, consumer));
    }

    /**
     * Only the two WeChat targets are forwarded; for any other target the consumer is not called.
     */
    private static void mapChannelToItem(ShareTarget.ShareCallback platform,
                                        Consumer<ShareChannel> consumer) {
        switch (platform) {
            case WEIXIN_FRIEDN:
                consumer.accept(ShareChannel.WX_FRIEND);
                break;
            case WEIXIN_CIRCLE:
                consumer.accept(ShareChannel.WX_CIRCLE);
                break;
        }
    }

    public static void showDialog(@CheckForNull Activity activity,
                            @Nullable Consumer<ShareChannel> itemListener,
                            @Nullable Consumer<ShareChannel> shareResultlistener,
                            @Nullable BiConsumer<ShareChannel, ShareBaseBean> shareAction,
                            @NonNull ShareBaseBean shareItem,
                            @NonNull List<ShareChannel> items) {
        // When the activity check fails, an error is logged and the method returns before anything
        // is inflated or shown.
        if (!ActivityUtils.isActivityAlive(activity)) {
            LogUtils2.logError("XGShareDialog share() canceled, activity invalid");
            return;
        }

        View sheetLayout = LayoutInflater.from(activity).inflate(R.layout.dialog_common_share, null);
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity);
        bottomSheetDialog.setContentView(sheetLayout);

        // Created once per dialog and shared by both WeChat cells, so every share result from this
        // sheet goes through reportAndNotify.
        ShareCallback2 shareListener = (platform, result) -> reportAndNotify(shareResultlistener,
                platform, result);

        Context context = sheetLayout.getContext();
        View tvShareCancel = sheetLayout.findViewById(R.id.tvShareCancel);
        RecyclerView shareList = sheetLayout.findViewById(R.id.shareRecyclerView);

        // Four columns in vertical orientation; the spacing decoration gets the same column count
        // of 4 and the 15 dp value for both of its spacing arguments.
        shareList.setLayoutManager(new GridLayoutManager(sheetLayout.getContext(), 4, RecyclerView.VERTICAL, false));
        final int space = DensityUtils.dp2px(context, 15.0f);
        shareList.addItemDecoration(new GridSpacingItemDecoration(4, space, space));
        ShareDialogAdapter adapter = new ShareDialogAdapter(items,
                item -> handleItemClick(shareAction, shareItem, activity, shareListener,
                        itemListener, bottomSheetDialog, item));
        shareList.setAdapter(adapter);
        // The cancel text only closes the sheet; no listener is called.
        tvShareCancel.setOnClickListener(v -> dismissDialog(bottomSheetDialog, v));

        bottomSheetDialog.show();
    }

    private static void handleItemClick(BiConsumer<ShareChannel, ShareBaseBean> shareAction,
                                        ShareBaseBean shareItem,
                                        Activity activity,
                                        ShareCallback2 shareCallback,
                                        Consumer<ShareChannel> itemListener,
                                        BottomSheetDialog bottomSheetDialog,
                                        ShareChannel item) {
        // The share action runs first and receives the same bean object that is shared afterwards,
        // so any change it makes to the bean reaches the share call and the copied link.
        Optional.ofNullable(shareAction).ifPresent(action -> invokeShareAction(item, shareItem, action));

        switch (item) {
            case WX_FRIEND:
                ShareUtils.shareWithPassword(activity, ShareTarget.ShareCallback.WEIXIN_FRIEDN, shareItem, shareCallback);
                break;
            case WX_CIRCLE:
                ShareUtils.shareWithPassword(activity, ShareTarget.ShareCallback.WEIXIN_CIRCLE, shareItem, shareCallback);
                break;
            case COPY_LINK:
                // Copies the bean's short URL. Copy link goes through no share callback, so it
                // produces no metric and no result-listener call.
                AppUtils2.copyToClipboard(activity, shareItem.getShortUrl(), "kl-ec203cf275df1d50", null);
                break;
        }

        // The item listener is told after the share or copy has been started, and the sheet is
        // dismissed last, whichever channel was chosen.
        Optional.ofNullable(itemListener).ifPresent(listener -> notifyItemSelected(item, listener));
        bottomSheetDialog.dismiss();
    }

    public static void show(@CheckForNull Activity activity,
                            @Nullable Consumer<ShareChannel> itemListener,
                            @Nullable Consumer<ShareChannel> shareResultlistener,
                            @Nullable BiConsumer<ShareChannel, ShareBaseBean> shareAction,
                            @NonNull ShareBaseBean shareItem) {
        // A mutable list is built here because the adapter removes null entries from the list it
        // receives.
        showDialog(activity, itemListener, shareResultlistener, shareAction, shareItem,
                Lists.newArrayList(ShareChannel.WX_FRIEND, ShareChannel.WX_CIRCLE, ShareChannel.COPY_LINK));
    }

    private static void invokeShareAction(ShareChannel item, ShareBaseBean shareItem, BiConsumer<ShareChannel, ShareBaseBean> action) {
        action.accept(item, shareItem);
    }

    private static void notifyItemSelected(ShareChannel item, Consumer<ShareChannel> listener) {
        listener.accept(item);
    }

    private static void dismissDialog(BottomSheetDialog bottomSheetDialog, View v) {
        bottomSheetDialog.dismiss();
    }
}
