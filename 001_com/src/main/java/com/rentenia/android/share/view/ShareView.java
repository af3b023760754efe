/*
 * A full-screen overlay that is added to an Activity's content view and shows a share sheet: an
 * optional screenshot preview with a download icon, a row of channels built by
 * ShareDispatcher.buildShareItems, and a cancel button. show attaches and fills the view and wraps
 * the caller's listener, so that picking a channel also dismisses the sheet. A cancel or
 * background tap reports error 1012 and dismisses. A missing Activity or parameter, or an empty
 * channel list, reports 1002 and leaves nothing on screen. hide depends on the Activity that show
 * stored, and it removes the view and calls KLShareManager's clearShareView.
 */
package com.rentenia.android.share.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rentenia.android.logger.KLLogger;
import com.rentenia.android.share.BitmapUtil;
import com.rentenia.android.share.KLShareManager;
import com.rentenia.android.share.ShareDispatcher;
import com.rentenia.android.share.adapter.ShareItemAdapter;
import com.rentenia.android.share.data.KLShareParam;
import com.rentenia.android.share.data.ShareItemData;
import com.rentenia.android.share.decoration.SpacingItemDecoration;
import com.rentenia.android.share.listener.ShareListener;
import com.meituan.android.paladin.b;
import com.priratia.xgfe.android.kmall.R;
import com.squareup.picasso.v;

import java.util.List;

public class ShareView extends RelativeLayout {

    private RecyclerView recyclerView;
    private ShareItemAdapter adapter;
    private ImageView screenShotView;
    private ImageView cancelView;
    private ImageView downloadView;
    /**
     * Set by show and cast to Activity in hide, so hide only works after show has received a
     * non-null Activity.
     */
    private Context context;

    static {
        b.c(-5196293246324329819L);
    }

    public ShareView(Context context) {
        this(context, null, 0, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ShareView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Inflates the children with this view as their root, which bindViews needs before it can
        // look them up.
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(b.d(R.layout.kl_share_layout), this);
        bindViews();
    }

    private void bindViews() {
        screenShotView = findViewById(R.id.iv_shot_image);
        recyclerView = findViewById(R.id.recycler_view);
        // Added once per instance here rather than in setupChannels, because each
        // addItemDecoration call adds another decoration and repeated show calls would stack the
        // offsets.
        recyclerView.addItemDecoration(new SpacingItemDecoration());
        cancelView = findViewById(R.id.tv_cancel);
        downloadView = findViewById(R.id.iv_download);
    }

    public void show(Activity activity, KLShareParam shareParam, final ShareListener listener) {

        // Rejects the call before anything is attached, reporting 1002 with the channel
        // "ALL_CHANNEL".
        if (shareParam == null || activity == null) {
            KLLogger.getInstance().logDebug("KLShareView:share param is null");
            if (listener != null) {
                listener.onError("ALL_CHANNEL", 1002, "share param is null");
            }
            return;
        }
        this.context = activity;
        // A view can have only one parent, and addContentView would throw for a view still
        // attached elsewhere, so a re-shown view is detached first.
        if (this.getParent() != null) {
            ((ViewGroup) this.getParent()).removeView(this);
        }
        activity.addContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The wrapper null-checks the caller's listener. Its onShown does nothing, because show
        // calls the caller's onShown itself once channels exist.
        boolean hasChannels = setupContent(shareParam, new ShareListener() {
            @Override
            public void onSuccess(String channel) {
                if (listener != null) {
                    listener.onSuccess(channel);
                }
            }

            @Override
            public void onError(String channel, int errorCode, String errMsg) {
                if (listener != null) {
                    listener.onError(channel, errorCode, errMsg);
                }
            }

            @Override
            public void onChannelSelected(String channel) {
                if (listener != null) {
                    listener.onChannelSelected(channel);
                }
                // Together with ShareItemAdapter, the order of a tap is: dispatch the share,
                // forward the channel, then post the hide.
                dismiss();
            }

            @Override
            public void onShown() {
            }
        });
        // With no channels the error is already reported, so the empty sheet is not shown.
        if (!hasChannels) {
            hide();
            return;
        }
        this.setVisibility(VISIBLE);
        // As a clickable full-screen view it receives taps that fall outside its children, and
        // such a tap counts as a cancel.
        this.setClickable(true);
        setOnClickListener(view -> onBackgroundClick(listener, view));
        if (listener != null) {
            listener.onShown();
        }
    }

    private void hide() {
        // Looks up the content frame that addContentView added this view to, so the view is
        // removed from there.
        ViewGroup viewGroup = (ViewGroup) ((Activity) this.context).getWindow().getDecorView().findViewById(android.R.id.content);
        viewGroup.removeView(this);
        this.setVisibility(GONE);
        KLShareManager.getInstance().clearShareView();
    }

    public void dismiss() {
        // Posting defers hide to the view's message queue, so the removal runs after the current
        // click handler has returned.
        this.post(this::hide);
    }

    /**
     * Reports the same cancel as a background tap: onError with 1012 on "ALL_CHANNEL", then
     * dismiss.
     */
    private void onCancelClick(ShareListener listener, View view) {
        if (listener != null) {
            listener.onError("ALL_CHANNEL", 1012, "share cancel");
        }
        dismiss();
    }

    private void onBackgroundClick(ShareListener listener, View view) {
        if (listener != null) {
            listener.onError("ALL_CHANNEL", 1012, "share cancel");
        }
        dismiss();
    }

    private boolean setupChannels(@NonNull KLShareParam param, ShareListener listener) {
        // A new horizontal layout manager is set on every call, while the adapter is created once
        // and reused.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        if (adapter == null) {
            adapter = new ShareItemAdapter();
        }
        List<ShareItemData> shareItemDataList = ShareDispatcher.buildShareItems(getContext(), param);
        // With no channels, it reports 1002, clears the adapter and answers false.
        if (BitmapUtil.isCollectionEmpty(shareItemDataList)) {
            KLLogger.getInstance().logDebug("KLShareView:shareItemDataList isEmpty");
            if (listener != null) {
                listener.onError("ALL_CHANNEL", 1002, "share param is null");
            }
            recyclerView.setAdapter(null);
            return false;
        }
        adapter.setShareData(shareItemDataList, param, listener);
        recyclerView.setAdapter(adapter);
        return true;
    }

    private boolean setupContent(@NonNull KLShareParam param, final ShareListener listener) {
        setScreenShotImageView(param);
        // The listener captured here is the wrapper from show, so a cancel goes through its null
        // check.
        cancelView.setOnClickListener(view -> onCancelClick(listener, view));
        return setupChannels(param, listener);
    }

    private void setScreenShotImageView(@NonNull KLShareParam param) {
        if (!TextUtils.isEmpty(param.screenShotPath)) {
            // Sizes the preview to 56% of the screen in each direction, rounded; for example
            // 1080x1920 gives 605x1075.
            int imageWidth = Math.round(BitmapUtil.getScreenWidth(getContext()) * 0.56f);
            int imageHeight = Math.round(BitmapUtil.getScreenHeight(getContext()) * 0.56f);
            LayoutParams layoutParams = (LayoutParams) screenShotView.getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
            screenShotView.setLayoutParams(layoutParams);
            v.J0(getContext()).t0(param.screenShotPath).J(screenShotView);
            screenShotView.setVisibility(VISIBLE);
            downloadView.setVisibility(VISIBLE);
        } else {
            // Without a screenshot path, both the preview and the download icon are hidden.
            screenShotView.setVisibility(GONE);
            downloadView.setVisibility(GONE);
        }
    }
}
