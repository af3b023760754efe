package com.priratia.xgfe.android.module.share;

import android.app.Activity;
import android.content.Intent;

import com.annimon.stream.function.BiConsumer;
import com.annimon.stream.function.Consumer;
import com.priratia.xgfe.android.kmall.share.data.ShareChannel;
import com.priratia.xgfe.android.kmall.share.ui.ShareDialogHelper;
import com.sankuai.android.share.bean.ShareBaseBean;

/**
 * The older screens' share: this version's share sheet (ShareDialogHelper), its channels named as
 * the older screens name them (ShareItemType).
 */
public final class ShareHelper {

    private ShareHelper() {
    }

    public static void share(Activity activity, Consumer<ShareItemType> onClick, Consumer<ShareItemType> onSuccess,
            BiConsumer<ShareItemType, ShareBaseBean> beforeShare, ShareBaseBean shareBean) {
        ShareDialogHelper.show(activity,
                channel -> onClick.accept(type(channel)),
                channel -> onSuccess.accept(type(channel)),
                (channel, bean) -> beforeShare.accept(type(channel), bean),
                shareBean);
    }

    /** The sheet's channels answer through their own callbacks: no page result is theirs. */
    public static void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    private static ShareItemType type(ShareChannel channel) {
        return ShareItemType.valueOf(channel.name());
    }
}
