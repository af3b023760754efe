/*
 * Decides whether a share bean carries a poster and, if so, builds the poster bitmap and hands it
 * to a callback. shareWithPoster copies the poster image string into the image URL and asks
 * PosterHelper to prepare the poster. When that finishes, generatePoster draws the poster image,
 * then the share URL and ID, onto a PosterBuilder and passes the result to onBitmapReady.
 */
package com.sankuai.android.share.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.meituan.android.paladin.b;
import com.sankuai.android.share.bean.PosterConfig;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.ShareTarget;
import com.sankuai.android.share.util.ShareUtils2;

public class PosterShareUtil {
    static {
        b.c(3436285759542023863L);
    }

    /**
     * True only when a QR code is requested, the system share sheet is not shown, and the poster
     * image string is non-empty; a null bean yields false.
     */
    public static boolean hasPoster(ShareBaseBean shareBaseBean) {
        return shareBaseBean != null && shareBaseBean.isAddQRCode() && !shareBaseBean.isShowSystem()
                && shareBaseBean.getPosterConfig() != null
                && !TextUtils.isEmpty(shareBaseBean.getPosterConfig().getPosterImageString());
    }

    public static void shareWithPoster(Context context,  ShareBaseBean shareBaseBean,
                                       ShareTarget.ShareCallback shareCallback,
                                       PosterCallback posterCallback){
        // Null context or poster callback returns silently, but shareBaseBean is dereferenced
        // unchecked, so callers must pass a non-null bean.
        if(context == null || posterCallback == null){
            return;
        }
        PosterConfig posterConfig = shareBaseBean.getPosterConfig();
        if(posterConfig == null || TextUtils.isEmpty(posterConfig.getPosterImageString())){
            return;
        }
        //自组装海报
        posterConfig.setPosterImageUrl(posterConfig.getPosterImageString());
        PosterHelper.preparePosterAsync(context, shareBaseBean, () -> generatePoster(context, posterConfig, shareCallback, shareBaseBean, posterCallback));
    }

    private static void generatePoster(Context context, PosterConfig posterConfig, ShareTarget.ShareCallback shareCallback, ShareBaseBean bean, PosterCallback posterCallback) {
        PosterBuilder posterBuilder = new PosterBuilder();
        posterBuilder.setup(context, posterConfig);
        // setup must run before both draw calls because they use the same builder, and the bitmap
        // is read only after both have drawn.
        posterBuilder.drawPosterBitmap(posterConfig.getPosterBitmap(), posterConfig);
        posterBuilder.drawShareInfo(posterConfig, ShareUtils2.getShareUrl(context, shareCallback, bean), ShareUtils2.getShareId(context, shareCallback, bean));
        posterCallback.onBitmapReady(posterBuilder.getBitmap());
    }

    public interface PosterCallback{
        void onBitmapReady(Bitmap bitmap);
    }
}
