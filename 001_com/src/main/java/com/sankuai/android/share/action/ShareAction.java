package com.sankuai.android.share.action;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.ShareCallback2;
import com.sankuai.android.share.interfaces.ShareTarget;
import com.sankuai.android.share.util.LogUtils2;
import com.sankuai.android.share.util.ShareUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * One share to a target, with a picture of the page when the share data names no image: the
 * picture is saved in the cache folder and shared as the data's local image.
 */
public class ShareAction {

    private final Context context;
    private final ShareTarget.ShareCallback target;
    private Bitmap shareBitmap;

    public ShareAction(Context context, ShareTarget.ShareCallback target) {
        this.context = context;
        this.target = target;
    }

    public void setShareBitmap(Bitmap shareBitmap) {
        this.shareBitmap = shareBitmap;
    }

    public void share(ShareBaseBean shareBean, ShareCallback2 callback) {
        if (shareBitmap != null && shareBean != null && TextUtils.isEmpty(shareBean.getImgUrl())) {
            File file = new File(context.getCacheDir(), "share_" + System.currentTimeMillis() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                shareBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                shareBean.setImgUrl(file.getAbsolutePath());
                shareBean.setLocalImage(true);
            } catch (IOException e) {
                LogUtils2.log("share picture not saved: " + e.getMessage());
            }
        }
        ShareUtils.dispatchShare(context, target, shareBean, callback);
    }
}
