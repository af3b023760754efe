package com.sankuai.android.share;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.sankuai.android.share.bean.PosterConfig;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.common.LoadingDialogFragment;
import com.sankuai.android.share.common.PosterShareFragment;
import com.sankuai.android.share.common.ToastUtil;
import com.sankuai.android.share.common.util.BitmapEncoder;
import com.sankuai.android.share.bean.ShareChannel;
import com.sankuai.android.share.interfaces.ShareCallback2;
import com.sankuai.android.share.interfaces.ShareListener;
import com.sankuai.android.share.interfaces.ShareTarget;
import com.sankuai.android.share.keymodule.SharePanel.ShareItemAdapter;
import com.sankuai.android.share.util.ShareUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The share SDK's share screen. Its opener (ShareManager.startShareForResult) puts the share data
 * ("extra_share_data"), the code its listener is registered under ("listenercode") and the action
 * its toast receiver listens on ("filter"). The screen shows the share panel (ShareDialog) with the
 * channels of the config or, without one, the default channels and those the data adds; the picked
 * channel is shared, the text the channel leaves is sent back to the opener, the listener gets the
 * result and the screen closes.
 */
public class ShareActivity extends AppCompatActivity implements ShareDialog.DismissCallback,
        ShareItemAdapter.OnItemClickListener {

    /** The listeners of the screens' openers, by their code; each one gets one result. */
    public static final CallbackRegistry callbackRegistry = new CallbackRegistry();

    private ShareBaseBean shareBean;
    private String listenerCode;
    private String filter;
    private List<ShareChannel> shareChannels = new ArrayList<>();
    private ShareDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        listenerCode = intent.getStringExtra("listenercode");
        filter = intent.getStringExtra("filter");
        shareBean = intent.getParcelableExtra("extra_share_data");
        if (shareBean == null) {
            ShareManager.initCache();
            ShareManager.putTextResource(this, R.string.share_data_none);
            onShareResult(ShareTarget.ShareCallback.INVALID, ShareCallback2.Status.FAILED);
            return;
        }
        ShareUtils.initCustomConfig(shareBean);
        shareChannels = ShareUtils.buildChannelsFromConfig(this, shareBean.getCid(), shareBean.isShowReport());
        if (shareChannels.isEmpty()) {
            ShareUtils.addDefaultChannels(this, shareChannels, !TextUtils.isEmpty(shareBean.getMiniProgramId()),
                    shareBean.isSeparateMiniProgram(), shareBean);
        }
        ShareItemAdapter adapter = new ShareItemAdapter(this, shareChannels, getBubbleTextMap(), true);
        adapter.setItemClickListener(this);
        adapter.setShareListener(callbackRegistry.get(listenerCode));
        dialog = new ShareDialog();
        dialog.setShareAdapter(adapter);
        dialog.setDismissCallback(this);
        dialog.show(getSupportFragmentManager(), "share_dialog");
    }

    /** The bubble texts of the share data, by channel name; null when it has none. */
    public HashMap<String, String> getBubbleTextMap() {
        return shareBean == null ? null : shareBean.getBubbleMap();
    }

    /** The bubble text over the channel with this key, or null. */
    public String getBubbleText(int type, String key) {
        HashMap<String, String> bubbles = getBubbleTextMap();
        return bubbles == null || key == null ? null : bubbles.get(key);
    }

    public List<ShareChannel> getShareChannels() {
        return shareChannels;
    }

    /** A channel is picked: a missing client keeps the panel (with a toast), else the share starts. */
    @Override
    public void onItemClick(ShareChannel itemData) {
        if (ShareUtils.checkClientInstalled(this, itemData, itemData.getType())) {
            return;
        }
        dialog.animateDismiss();
        if (ShareTarget.ShareCallback.convertCode(itemData.getType()) == ShareTarget.ShareCallback.POSTER
                && showPosterPanel()) {
            return;
        }
        ShareManager.initCache();
        ShareUtils.dispatchShare(this, ShareTarget.ShareCallback.convertCode(itemData.getType()), shareBean,
                this::onShareResult);
    }

    /**
     * A poster list in the share data opens the poster panel, whose posters load from their links:
     * the one shown is saved to the pictures, its close cancels the share.
     */
    private boolean showPosterPanel() {
        PosterConfig config = shareBean.getPosterConfig();
        if (config == null || config.getPosterImgList() == null || config.getPosterImgList().isEmpty()) {
            return false;
        }
        Bundle args = new Bundle();
        args.putParcelable("posterConfig", config);
        args.putParcelable("baseBean", shareBean);
        args.putBoolean("addQRCode", shareBean.isAddQRCode());
        final PosterShareFragment panel = new PosterShareFragment();
        panel.setArguments(args);
        panel.shareListener = this::onShareResult;
        LoadingDialogFragment.showLoading(getSupportFragmentManager());
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel, "poster_panel").commitNow();
        panel.getView().findViewById(R.id.share_poster_save).setOnClickListener(v -> {
            boolean saved = BitmapEncoder.saveBitmap(this, panel.getCurrentBitmap());
            ToastUtil.showToast(this, saved ? "保存成功" : "保存失败");
            onShareResult(ShareTarget.ShareCallback.POSTER, saved ? ShareCallback2.Status.COMPLETE : ShareCallback2.Status.FAILED);
        });
        return true;
    }

    /** The user closed the panel (cancel, outside or back): the share is cancelled. */
    @Override
    public void onShareDismissed(DialogInterface dialogInterface, boolean dismiss) {
        if (dismiss && !isFinishing()) {
            onShareResult(ShareTarget.ShareCallback.INVALID, ShareCallback2.Status.CANCEL);
        }
    }

    private void onShareResult(ShareTarget.ShareCallback channel, ShareCallback2.Status status) {
        String text = ShareManager.getCachedText(this);
        ShareManager.releaseCache(this);
        if (!TextUtils.isEmpty(filter) && !TextUtils.isEmpty(text)) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(filter).putExtra("message", text));
        }
        ShareListener listener = callbackRegistry.remove(listenerCode);
        if (listener != null) {
            listener.share(channel, status);
        }
        setResult(status == ShareCallback2.Status.COMPLETE ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    public static class CallbackRegistry {
        private final Map<String, ShareListener> listeners = new ConcurrentHashMap<>();

        /** A later listener under the same code replaces the earlier one. */
        public void register(String code, ShareListener listener) {
            if (code != null && listener != null) {
                listeners.put(code, listener);
            }
        }

        ShareListener get(String code) {
            return code == null ? null : listeners.get(code);
        }

        ShareListener remove(String code) {
            return code == null ? null : listeners.remove(code);
        }
    }
}
