/*
 * Plain public fields for poster inputs: a main image given as a type, bitmap or URL, a QR code
 * URL with margin ratios and size, plus an append type and image URL.
 */
package com.rentenia.android.share.data;

import android.graphics.Bitmap;
import android.support.annotation.Keep;

import com.meituan.android.paladin.b;

@Keep
public class DownloadPosterParam {
    public int mainImgType;

    public Bitmap mainBitmap;

    public String mainImgUrl;
    // 二维码地址
    public String qrcodeUrl;
    public double qrcodeTopMarginRatio;
    public double qrcodeLeftMarginRatio;
    public int qrcodeWidth;
    public int qrcodeHeight;
    public String appandType;
    public String appandImgUrl;

    static {
        b.c(-2572538349032865782L);
    }
}
