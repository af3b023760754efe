/*
 * Pairs one goods item with a VideoExtraInfo holding an icon, text and link.
 */
package com.priratia.xgfe.android.kmall.homepage.data.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class VideoGoodsData {
    public static ChangeQuickRedirect changeQuickRedirect;
    public OftenBuyGoodsData goods;
    public VideoExtraInfo videoExtraInfo;
}
