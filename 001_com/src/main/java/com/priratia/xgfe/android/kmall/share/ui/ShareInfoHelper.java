package com.priratia.xgfe.android.kmall.share.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.priratia.xgfe.android.kmall.screenshot.ui.ScreenShotActivity;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.ShareTarget.ShareCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * What the screenshot share sheet was started with (the screenshot's path, the page's bundle and
 * an optional share bean) and the channel rules that follow from it.
 */
public class ShareInfoHelper {

    private final String imagePath;
    private final Bundle bundle;
    private final ShareBaseBean shareBean;
    private final int shareBy;

    private ShareInfoHelper(String imagePath, Bundle bundle, ShareBaseBean shareBean, int shareBy) {
        this.imagePath = imagePath;
        this.bundle = bundle == null ? new Bundle() : bundle;
        this.shareBean = shareBean;
        this.shareBy = shareBy;
    }

    public static ShareInfoHelper fromIntent(Intent intent) {
        return new ShareInfoHelper(intent.getStringExtra(ScreenShotActivity.KEY_IMAGE_PATH),
                intent.getBundleExtra("shot_share_bundle"),
                (ShareBaseBean) intent.getParcelableExtra("share_bean"),
                intent.getIntExtra("share_by", ScreenShotActivity.FROM_TYPE_DEFAULT));
    }

    public String getImagePath() {
        return imagePath;
    }

    /** The shared bean's image url when it has one, else the screenshot's own path. */
    public String getImageUrl() {
        if (shareBean != null && !TextUtils.isEmpty(shareBean.getImgUrl())) {
            return shareBean.getImgUrl();
        }
        return imagePath;
    }

    public boolean hasImage() {
        return !TextUtils.isEmpty(imagePath) && new File(imagePath).isFile();
    }

    public int getDownIconVisibility() {
        return hasImage() ? View.VISIBLE : View.GONE;
    }

    /** The link shared by the bean, else the page's share url. */
    public String getTitle() {
        if (sharesBean() && !TextUtils.isEmpty(shareBean.getTitle())) {
            return shareBean.getTitle();
        }
        return bundle.getString("share_url", "");
    }

    /** WeChat friend and moments, then copying the text when there is one, then saving the image. */
    public List<ShareCallback> getChannels() {
        List<ShareCallback> channels = new ArrayList<>();
        channels.add(ShareCallback.WEIXIN_FRIEDN);
        channels.add(ShareCallback.WEIXIN_CIRCLE);
        if (!TextUtils.isEmpty(getTitle())) {
            channels.add(ShareCallback.INVALID);
        }
        channels.add(ShareCallback.COPY);
        return channels;
    }

    /**
     * Saving (COPY) always writes the image; WeChat needs the written image unless a bean of a
     * link share was given.
     */
    public boolean requiresWritePermission(ShareCallback channel) {
        if (channel == ShareCallback.COPY) {
            return true;
        }
        if (channel == ShareCallback.WEIXIN_FRIEDN || channel == ShareCallback.WEIXIN_CIRCLE) {
            return !sharesBean() || shareBean.isImageShare();
        }
        return false;
    }

    /** The given bean, or one that shares the screenshot file. */
    public ShareBaseBean getShareBean() {
        if (sharesBean()) {
            return shareBean;
        }
        ShareBaseBean bean = new ShareBaseBean(getTitle(), null);
        bean.setImagePath(imagePath);
        bean.setImageShare(true);
        return bean;
    }

    public void recordChannel(ShareCallback channel) {
        LogUtils2.logInfo("ScreenShot share channel {0}", channel);
    }

    private boolean sharesBean() {
        return shareBy == ScreenShotActivity.FROM_TYPE_SHARE_BEAN && shareBean != null;
    }
}
