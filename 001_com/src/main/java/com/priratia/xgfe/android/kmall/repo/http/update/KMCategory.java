/*
 * Holds a category's name and image URL as public fields.
 */
package com.priratia.xgfe.android.kmall.repo.http.update;

public class KMCategory {
    /**
     * 商品类型名
     */
    public String categoryName;

    /**
     * 商品类型图片url
     */
    public String categoryImageUrl;
}
