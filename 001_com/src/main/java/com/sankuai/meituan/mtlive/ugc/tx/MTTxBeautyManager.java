package com.sankuai.meituan.mtlive.ugc.tx;

import com.tencent.liteav.beauty.TXBeautyManager;

/** The recorder's beauty settings over the short-video SDK's beauty manager. */
public class MTTxBeautyManager {
    private final TXBeautyManager beautyManager;

    public MTTxBeautyManager(TXBeautyManager beautyManager) {
        this.beautyManager = beautyManager;
    }
}
