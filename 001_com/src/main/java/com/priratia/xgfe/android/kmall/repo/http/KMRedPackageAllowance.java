package com.priratia.xgfe.android.kmall.repo.http;

import com.meituan.robust.ChangeQuickRedirect;

public class KMRedPackageAllowance {

    public static ChangeQuickRedirect changeQuickRedirect;

    public long csuCode; //中台商品id
    public String spuTitle;//spu名称
    public String tag;//标签，例：赠品*1
    public String skuUnit;//规格 例：‘盒’
    public String priceDesc;//原价（已赠）
    public String salesPrice;//售价文案
    public String originPrice; //原价文案
    public String picUrl;//赠品图片
}
