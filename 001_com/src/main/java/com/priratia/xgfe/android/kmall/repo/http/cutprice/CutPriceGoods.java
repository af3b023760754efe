package com.priratia.xgfe.android.kmall.repo.http.cutprice;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.math.BigDecimal;
import java.util.List;

public class CutPriceGoods {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Long csuCode;
    public String picUrl;
    /**
     * A primitive boolean, so it is false until set.
     */
    public boolean reported;
    public BigDecimal salesPrice;
    public String title;

    public Long getCsuCode() {
        return this.csuCode;
    }

    public void setCsuCode(Long csuCode) {
        this.csuCode = csuCode;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrl() {
        return this.picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * Never returns null. A missing price is logged and comes back as zero, so callers cannot tell
     * a missing price from a real zero.
     */
    public BigDecimal getSalesPrice() {
        if (this.salesPrice != null) {
            return this.salesPrice;
        }
        LogUtils2.logInfo("价格专区商品售价为空", new Object[0]);
        return new BigDecimal(0);
    }

    public void setSalesPrice(BigDecimal salesPrice) {
        this.salesPrice = salesPrice;
    }

    public boolean isReported() {
        return this.reported;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    /** The price before the cut; the price zone shows it struck through when above the sales price. */
    public BigDecimal originalPrice;
    /** The promotion tags the price zone shows (the first two) when there is no higher original price. */
    public List<String> promotionTagList;
}
