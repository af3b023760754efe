/*
 * Attribution data kept with a cart row: the source the item was added from, plus push and
 * promotion identifiers. Both argument-taking constructors funnel through init. The
 * single-argument form fills pushType with 0 and leaves both ids null.
 */
package com.priratia.xgfe.android.kmall.repo.vo;

public class ShoppingCartValLabData {
    private AddSourceEnum addSourceEnum;
    private String promotionId;
    private String pushId;
    private String pushType;



    /**
     * Leaves all four fields null.
     */
    public ShoppingCartValLabData(){}

    public ShoppingCartValLabData(AddSourceEnum addSourceEnum) {
        // This default applies only to this constructor. The no-argument one leaves pushType null.
        final String pushType = "0";
        final String pushId = null;
        final String promotionId = null;
        // init takes pushId before pushType and promotionId, the same order as the four-argument
        // constructor, so the positional arguments line up.
        init(addSourceEnum, pushId, pushType, promotionId);
    }

    public ShoppingCartValLabData(AddSourceEnum addSourceEnum, String pushId, String pushType, String promotionId) {
        init(addSourceEnum, pushId, pushType, promotionId);
    }

    public AddSourceEnum getAddSourceEnum() {
        return addSourceEnum;
    }

    public void setAddSourceEnum(AddSourceEnum addSourceEnum) {
        this.addSourceEnum = addSourceEnum;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    /**
     * The one place both argument-taking constructors assign all four fields.
     */
    private void init(AddSourceEnum addSourceEnum, String pushId, String pushType, String promotionId) {
        this.addSourceEnum = addSourceEnum;
        this.pushId = pushId;
        this.pushType = pushType;
        this.promotionId = promotionId;
    }
}
