package com.sankuai.android.share.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.rentenia.android.share.QRCodeUtil;
import com.sankuai.android.share.bean.PosterConfig;
import com.sankuai.android.share.bean.ShareBaseBean;

/**
 * Draws a share poster: the poster image across the top and, below it, a white strip with the QR
 * code of the share's link, the logo in the code's middle when one is loaded.
 */
public class PosterBuilder {

    private static final int POSTER_WIDTH_DP = 300;
    private static final int STRIP_HEIGHT_DP = 96;
    private static final int QR_SIZE_DP = 76;

    private Context context;
    private Bitmap bitmap;
    private Canvas canvas;
    private int imageHeight;

    /**
     * The share data's poster settings, the image and the QR link taken from the share itself where
     * the settings name none; null when there is no image to draw.
     */
    public static PosterConfig createPosterConfig(ShareBaseBean shareBean) {
        PosterConfig config = shareBean == null ? null : shareBean.getPosterConfig();
        if (config == null) {
            return null;
        }
        if (TextUtils.isEmpty(config.getPosterImageUrl())) {
            config.setPosterImageUrl(TextUtils.isEmpty(config.getPosterImageString()) ? shareBean.getImgUrl() : config.getPosterImageString());
        }
        if (TextUtils.isEmpty(config.getQrCodeJumpUrl())) {
            config.setQrCodeJumpUrl(shareBean.getUrl());
        }
        return TextUtils.isEmpty(config.getPosterImageUrl()) ? null : config;
    }

    public void setup(Context context, PosterConfig config) {
        this.context = context;
    }

    /** Starts the poster with the image scaled to its width; without an image the top stays white. */
    public void drawPosterBitmap(Bitmap posterBitmap, PosterConfig config) {
        int width = BitmapEncoder.dpToPx(context, POSTER_WIDTH_DP);
        imageHeight = posterBitmap == null || posterBitmap.getWidth() == 0 ? width
                : width * posterBitmap.getHeight() / posterBitmap.getWidth();
        bitmap = Bitmap.createBitmap(width, imageHeight + BitmapEncoder.dpToPx(context, STRIP_HEIGHT_DP), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        if (posterBitmap != null) {
            canvas.drawBitmap(posterBitmap, null, new Rect(0, 0, width, imageHeight), new Paint(Paint.FILTER_BITMAP_FLAG));
        }
    }

    /** Draws the QR code of the poster's link (the settings' QR link, else url) in the strip. */
    public void drawShareInfo(PosterConfig config, String url, String shareId) {
        String link = TextUtils.isEmpty(config.getQrCodeJumpUrl()) ? url : config.getQrCodeJumpUrl();
        if (canvas == null || TextUtils.isEmpty(link)) {
            return;
        }
        int size = BitmapEncoder.dpToPx(context, QR_SIZE_DP);
        Bitmap qrCode = QRCodeUtil.createQrCode(link, size, size);
        if (qrCode == null) {
            return;
        }
        int left = bitmap.getWidth() - size - BitmapEncoder.dpToPx(context, 10);
        int top = imageHeight + (bitmap.getHeight() - imageHeight - size) / 2;
        canvas.drawBitmap(qrCode, left, top, null);
        if (config.getLogoBitmap() != null) {
            int logo = size / 4;
            int logoLeft = left + (size - logo) / 2;
            int logoTop = top + (size - logo) / 2;
            canvas.drawBitmap(config.getLogoBitmap(), null, new Rect(logoLeft, logoTop, logoLeft + logo, logoTop + logo), null);
        }
    }

    /** Starts a poster for the settings. */
    public void init(Context context, PosterConfig config) {
        setup(context, config);
    }

    /** The logo drawn in the QR code's middle; null for none. */
    public void setLogo(Bitmap logo, PosterConfig config) {
        config.setLogoBitmap(logo);
    }

    /** Draws the poster from the settings' image and, when asked, the QR code of its link. */
    public void build(PosterConfig config, boolean needQRCode, String shareId) {
        drawPosterBitmap(config.getPosterBitmap(), config);
        if (needQRCode) {
            drawShareInfo(config, null, shareId);
        }
    }

    public Bitmap getPosterBitmap() {
        return bitmap;
    }

    public Bitmap getShareBitmap() {
        return bitmap;
    }

    /** The width the poster is shown in: the screen's. */
    public int getDisplayWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The poster drawn so far; null before drawPosterBitmap. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
