/*
 * Binds a list of ShareChannel entries into share-panel cells. The constructor may replace channel
 * labels with short bubble texts from a hosting ShareActivity. onBindViewHolder then loads each
 * icon, sets the name, wires click and touch feedback, and fires a one-shot exposure report on the
 * first bound cell. It also shows a bubble badge whose width is checked after layout. Listeners
 * are read at bind time, so a listener set after the first bind misses that bind's report.
 */
package com.sankuai.android.share.keymodule.SharePanel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.android.share.ShareActivity;
import com.sankuai.android.share.bean.ShareChannel;
import com.sankuai.android.share.bean.ShareExtData;
import com.sankuai.android.share.common.util.BitmapEncoder;
import com.sankuai.android.share.interfaces.ShareExtDataCallback;
import com.sankuai.android.share.interfaces.ShareListener;
import com.sankuai.android.share.util.LogUtils2;
import com.priratia.xgfe.android.kmall.R;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ShareItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static {
        com.meituan.android.paladin.b.c(-9046535208138543714L);
    }

    /**
     * Makes the exposure report run at most once per adapter instance, however many cells are
     * bound or rebound.
     */
    private final AtomicBoolean reported = new AtomicBoolean(false);
    /**
     * Held by reference, so labels set in shortenLabels and in the bubble layout callback change
     * the caller's ShareChannel objects.
     */
    private List<ShareChannel> items;
    private Context context;
    /**
     * Bubble-text map; only its emptiness is checked here, while the texts themselves come from
     * ShareActivity.getBubbleText.
     */
    private HashMap<String, String> extras;
    private OnItemsReportListener reportListener;
    private OnItemClickListener itemClickListener;
    private ShareListener shareListener;
    /**
     * Passed in as the grid flag by ShareUnifyRecyclerView; when false, ItemViewHolder gives the
     * cell a fixed 62dp width.
     */
    private boolean wrapItemWidth;

    public ShareItemAdapter(Context context, List<ShareChannel> items, HashMap<String, String> extras, boolean wrapItemWidth) {
        this.context = context;
        this.items = items;
        this.extras = extras;
        this.wrapItemWidth = wrapItemWidth;
        shortenLabels(items, extras);
    }

    /**
     * Returns null for an out-of-range position instead of throwing; onBindViewHolder then binds
     * no content for that cell.
     */
    private ShareChannel getItemAt(int pos) {
        if (pos >= 0 && pos < getItemCount()) {
            return items.get(pos);
        }
        return null;
    }

    private void shortenLabels(List<ShareChannel> shareChannels, HashMap<String, String> extras) {
        // Runs only when the list and extras are both non-empty and the context is a
        // ShareActivity; otherwise the labels stay as given.
        if (shareChannels != null && !shareChannels.isEmpty() && extras != null && !extras.isEmpty() && context instanceof ShareActivity) {
            try {
                int shareChannelsSize = shareChannels.size();
                for (int i = 0; i < shareChannelsSize; i++) {
                    ShareChannel shareChannel = shareChannels.get(i);
                    if (shareChannel != null) {
                        String key = ((ShareActivity) context).getBubbleText(shareChannel.getType(), shareChannel.getKey());
                        if (!TextUtils.isEmpty(key)) {
                            //气泡文字不超过3个字时作为标签
                            if (key.length() <= 3) {
                                // A bubble of one to three characters becomes the label, while a
                                // four-character one is ignored. Exceptions are swallowed, so a
                                // failure partway keeps the labels already changed.
                                shareChannel.setLabel(key);
                            }
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    private void onItemClick(ShareChannel itemData, View view) {
        // Only the channel reaches the listener; with no listener set, a click does nothing.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(itemData);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            ShareChannel itemData = getItemAt(position);
            if (itemData != null) {
                // The icon source is picked in order: the image URL, then the channel URL for type
                // 262144, then a drawable, then the resource id. Both network paths use the
                // default share icon as placeholder and error image.
                if (itemData.hasImageUrl()) {
                    Picasso.with(itemHolder.icon.getContext()).load(itemData.getImageUrl()).fit()
                            .placeholder(com.meituan.android.paladin.b.d(R.drawable.share_ic_base_share_default))
                            .error(com.meituan.android.paladin.b.d(R.drawable.share_ic_base_share_default))
                            .into(itemHolder.icon);
                } else if (itemData.getType() == 262144 && !TextUtils.isEmpty(itemData.getUrl())) {
                    Picasso.with(itemHolder.icon.getContext()).load(itemData.getUrl()).fit()
                            .placeholder(com.meituan.android.paladin.b.d(R.drawable.share_ic_base_share_default))
                            .error(com.meituan.android.paladin.b.d(R.drawable.share_ic_base_share_default))
                            .into(itemHolder.icon);
                } else if (itemData.getDrawable() != null) {
                    itemHolder.icon.setImageDrawable(itemData.getDrawable());
                } else {
                    itemHolder.icon.setImageResource(itemData.getIconResId());
                }
                itemHolder.nameText.setText(itemData.getName());

                if (!wrapItemWidth) {
                    holder.itemView.findViewById(R.id.share_item_root).getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                // The lambda captures this position's itemData, so a recycled holder gets a new
                // listener with its current channel.
                itemHolder.itemView.setOnClickListener(v -> {
                    ShareItemAdapter.this.onItemClick(itemData, v);
                });
                // 上报onMV
                if (reported.compareAndSet(false, true) && reportListener != null) {
                    // A ShareActivity host reports the activity's full channel list; other hosts
                    // report this adapter's items. The flag is set before reportListener is
                    // checked, so if the listener is null on the first bind, no report is ever
                    // sent.
                    if (context instanceof ShareActivity) {
                        reportListener.onItemsReport(((ShareActivity) context).getShareChannels());
                        LogUtils2.log("分享面板MV-ShareActivity方式上报MV");
                    } else {
                        reportListener.onItemsReport(items);
                        LogUtils2.log("分享面板MV-ShareFragment方式上报MV");
                    }
                    // Listeners that also implement ShareExtDataCallback receive a new
                    // ShareExtData along with the report.
                    if (shareListener != null && shareListener instanceof ShareExtDataCallback)
                        ((ShareExtDataCallback) shareListener).onExtData(new ShareExtData());
                }
                if (context instanceof ShareActivity) {
                    String bubble = ((ShareActivity) context).getBubbleText(itemData.getType(), itemData.getKey());
                    // The bubble shows only when extras is non-empty and the activity returns text
                    // for this channel's type and key.
                    if (extras == null || extras.isEmpty() || TextUtils.isEmpty(bubble)) {
                        itemHolder.bubbleText.setVisibility(View.GONE);
                    } else {
                        itemHolder.bubbleText.setVisibility(View.VISIBLE);
                        itemHolder.bubbleText.setText(bubble);
                        // Text width is known only after layout, so the check runs in a
                        // global-layout listener that removes itself on its first call in either
                        // branch.
                        itemHolder.bubbleText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                //气泡宽度不超过32dp时才显示
                                int w = itemHolder.bubbleText.getLayout().getWidth();
                                // A bubble no wider than 32dp also becomes the label of the
                                // channel at this position.
                                if (w > 0 && w <= BitmapEncoder.dpToPx(context, 32)) {
                                    ShareChannel itemData = items.get(position);
                                    itemData.setLabel(bubble);
                                }
                                if (w > 0 && w <= BitmapEncoder.dpToPx(context, 32)) {
                                    itemHolder.bubbleText.setVisibility(View.VISIBLE);
                                    // This centres the bubble on a point 15dp right of its base
                                    // margin. For example, with a base of 10px, density 2 (so 15dp
                                    // = 30px) and a 40px-wide bubble, the margin is 10 + 30 − 20 =
                                    // 20px.
                                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) itemHolder.bubbleText.getLayoutParams();
                                    //矫正居中显示位置
                                    layoutParams.leftMargin = itemHolder.bubbleBaseLeftMargin + BitmapEncoder.dpToPx(context, 15) - itemHolder.bubbleText.getWidth() / 2;
                                    itemHolder.bubbleText.setLayoutParams(layoutParams);
                                    itemHolder.bubbleText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                } else {
                                    // A zero width, or one over 32dp, leaves the bubble INVISIBLE,
                                    // so it still takes space, rather than GONE.
                                    itemHolder.bubbleText.setVisibility(View.INVISIBLE);
                                    itemHolder.bubbleText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                }
                            }
                        });
                    }
                }
            }
            // Touch feedback is attached even when no channel exists at this position.
            holder.itemView.setOnTouchListener((v, event) -> onTouchAlpha(holder, v, event));
        }
    }

    public List<ShareChannel> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so getItemAt then returns null for every position.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // wrapItemWidth is read here at creation time, so a later setWrapItemWidth call affects
        // only holders created afterwards, plus later binds.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(com.meituan.android.paladin.b.d(R.layout.share_griditem_base_share), parent, false), wrapItemWidth);
    }

    public void setWrapItemWidth(boolean wrapItemWidth) {
        this.wrapItemWidth = wrapItemWidth;
    }

    public void setReportListener(OnItemsReportListener reportListener) {
        this.reportListener = reportListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setShareListener(ShareListener shareListener) {
        // Passing null keeps the previous listener rather than clearing it.
        if (shareListener != null)
            this.shareListener = shareListener;
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView nameText;
        public TextView bubbleText;
        public int bubbleBaseLeftMargin;

        public ItemViewHolder(View itemView, boolean wrapItemWidth) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.share_image);
            nameText = (TextView) itemView.findViewById(R.id.share_name);
            bubbleText = (TextView) itemView.findViewById(R.id.share_shareBubbleTextView);
            // The base margin is taken from the freshly inflated layout, before any bind changes
            // it, and anchors the bubble-centring offset.
            bubbleBaseLeftMargin = ((ConstraintLayout.LayoutParams) bubbleText.getLayoutParams()).leftMargin;

            float rate = 0.96f;
            // 图标按比例缩小
            ConstraintLayout.LayoutParams iconLayout = (ConstraintLayout.LayoutParams) icon.getLayoutParams();
            // The compound assignment truncates to int, so 100px becomes 96 and 45px becomes 43
            // (from 43.2).
            iconLayout.width *= rate;
            iconLayout.height *= rate;
            icon.setLayoutParams(iconLayout);
            // 图标跟名称间距按6dp比例缩小
            ConstraintLayout.LayoutParams nameLayout = (ConstraintLayout.LayoutParams) nameText.getLayoutParams();
            // For example, at density 3, 6dp is 18px; times 0.96 that is 17.28, truncated to 17px.
            nameLayout.topMargin = (int) (BitmapEncoder.dpToPx(nameText.getContext(), 6) * rate);
            nameText.setLayoutParams(nameLayout);

            if (!wrapItemWidth) {
                ConstraintLayout constraintLayout = (ConstraintLayout) itemView.findViewById(R.id.linearLayout);
                LinearLayout.LayoutParams rootLayout = (LinearLayout.LayoutParams) constraintLayout.getLayoutParams();
                rootLayout.width = BitmapEncoder.dpToPx(itemView.getContext(), 62);
            }
        }
    }

    /**
     * Dims the cell to half opacity while pressed and restores it on up or cancel. Returning false
     * leaves the event unconsumed, so the click listener still fires.
     */
    private static boolean onTouchAlpha(final RecyclerView.ViewHolder holder, View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                holder.itemView.setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                holder.itemView.setAlpha(1f);
                break;
            default:
                break;

        }
        return false;
    }

    public interface OnItemClickListener {
        void onItemClick(ShareChannel itemData);
    }

    public interface OnItemsReportListener {
        void onItemsReport(List<ShareChannel> shareChannels);
    }
}
