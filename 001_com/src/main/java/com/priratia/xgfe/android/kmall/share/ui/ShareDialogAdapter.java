/*
 * Backs the grid of share channels in the share sheet. The adapter keeps its own copy of the
 * channel list, free of nulls, and creates one holder per cell; each holder binds the icon, label
 * and click handler for its channel. A click on a WeChat cell first checks that WeChat is
 * installed and only then passes the channel to the listener supplied at construction. A click on
 * copy link always passes it on and then shows a confirmation toast. With a null listener, clicks
 * do nothing beyond the toasts.
 */
package com.priratia.xgfe.android.kmall.share.ui;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Consumer;
import com.rentenia.android.toast.KLToast;
import com.sankuai.android.share.util.AppInstallChecker;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.share.data.ShareChannel;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShareDialogAdapter extends RecyclerView.Adapter<ShareDialogAdapter.ShareItemViewHolder> {
    @NonNull
    public List<ShareChannel> items = new ArrayList<>();

    /**
     * Handed to each holder when it is created; assigning this field later affects only holders
     * created afterwards.
     */
    public Consumer<ShareChannel> itemClickListener;

    public ShareDialogAdapter(List<ShareChannel> items, Consumer<ShareChannel> listener) {
        this.itemClickListener = listener;

        this.items.clear();
        // A null list leaves the grid empty rather than failing.
        if (items != null) {
            // null entries are removed from the caller's list as well
            items.removeAll(Collections.singleton(null));
            this.items.addAll(items);
        }
    }

    static final class ShareItemViewHolder extends RecyclerView.ViewHolder {

        public Consumer<ShareChannel> clickListener;
        public ImageView iconView;
        public TextView labelView;

        /**
         * Inflates the cell without attaching it to the parent, because RecyclerView attaches the
         * returned view itself.
         */
        public ShareItemViewHolder(ViewGroup parent, @LayoutRes int layoutId, @Nullable Consumer<ShareChannel> listener) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
            iconView = itemView.findViewById(R.id.imgViewShareItem);
            labelView = itemView.findViewById(R.id.tvShareItem);
            clickListener = listener;
        }

        /**
         * Channels other than the three handled here leave the icon, label and click handler as
         * they were.
         */
        public void bind(ShareChannel channel) {
            switch (channel) {
                case WX_FRIEND:
                    bindWeixinFriend();
                    break;
                case WX_CIRCLE:
                    bindWeixinCircle();
                    break;
                case COPY_LINK:
                    bindCopyLink();
                    break;
            }
        }

        private void bindWeixinFriend() {
            iconView.setImageResource(R.drawable.icon_weixin_friend);
            labelView.setText("微信好友");
            iconView.setOnClickListener(this::onWeixinFriendClicked);
        }

        private void bindWeixinCircle() {
            iconView.setImageResource(R.drawable.icon_weixin_circle);
            labelView.setText("朋友圈");
            iconView.setOnClickListener(this::onWeixinCircleClicked);
        }

        private void bindCopyLink() {
            iconView.setImageResource(R.drawable.ic_copy_link);
            labelView.setText("复制链接");
            iconView.setOnClickListener(this::onCopyClicked);
        }

        private void onWeixinFriendClicked(View v) {
            // Without WeChat the listener is not called, so no share starts and the user sees a
            // toast instead.
            if (AppInstallChecker.isWeixinInstalled(iconView.getContext())) {
                Optional.ofNullable(clickListener).ifPresent(ShareItemViewHolder::emitWeixinFriend);
            } else {
                showToast(itemView.getContext(), "您没有安装微信");
            }
        }

        private void onWeixinCircleClicked(View v) {
            if (AppInstallChecker.isWeixinInstalled(iconView.getContext())) {
                Optional.ofNullable(clickListener).ifPresent(ShareItemViewHolder::emitWeixinCircle);
            } else {
                showToast(itemView.getContext(), "您没有安装微信");
            }
        }

        private void onCopyClicked(View v) {
            // The listener runs before the toast, so the confirmation appears only after it
            // returns; the toast is shown whether or not a listener is set.
            Optional.ofNullable(clickListener).ifPresent(ShareItemViewHolder::emitCopyLink);
            showToast(itemView.getContext(), "复制成功");
        }

        private void showToast(Context context, String text) {
            // Shows nothing for a missing context or empty text.
            if (context == null || TextUtils.isEmpty(text)) {
                return;
            }
            KLToast.create(context, text, 0).show();
        }

        private static void emitWeixinFriend(Consumer<ShareChannel> listener) {
            listener.accept(ShareChannel.WX_FRIEND);
        }

        private static void emitCopyLink(Consumer<ShareChannel> listener) {
            listener.accept(ShareChannel.COPY_LINK);
        }

        private static void emitWeixinCircle(Consumer<ShareChannel> listener) {
            listener.accept(ShareChannel.WX_CIRCLE);
        }
    }

    @Override
    @NonNull
    public ShareItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShareItemViewHolder(parent, R.layout.adapter_share_dialog_item, itemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ShareItemViewHolder holder, int position) {
        // A position outside the list yields null here, and the holder is then left unbound.
        ShareChannel item = ListUtils.getOrDefault(items, position, null);
        if (item != null) {
            holder.bind(item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
