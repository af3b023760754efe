/*
 * Response whose data holds one goods prompt: marketing text before and after, a picture, a name,
 * a csu code, plus csuIndex and scene. All are public fields read directly, with no logic.
 */
package com.priratia.xgfe.android.kmall.homepage.data.resp;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

/**
 * 常购引导response
 */
public class KMResOftenBuyGuide extends KMResBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Data data;

    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String preDesc; // 营销文案
        public String postDesc; // 营销文案
        public String picUrl; // 商品图片url
        public String goodsName; // 商品名称
        public long csuCode; // 商品编码
        public int csuIndex;
        public int scene;
    }
}
