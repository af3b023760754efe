/*
 * Mutable holder for one row of the verification list. VerificationAdapter reads itemType to
 * choose the row layout, shows the mode name and the hint, and passes the whole object to its
 * click listener.
 */
package com.meituan.epassport.manage.customerv2.model;

/**
 * One row of the verification ways: a group title (type 1) or a way (type 2) with its mode, the
 * legal person's name and a hint.
 */
public class VerificationAdapterInfo {
    /**
     * A value of 1 selects the title layout in VerificationAdapter. Any other value, not only 2,
     * gets the way layout.
     */
    private int itemType;
    private String findCategoryMode;
    private String findCategoryModeName;
    private String findCategoryName;
    private String findCategoryHint;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getFindCategoryMode() {
        return findCategoryMode;
    }

    public void setFindCategoryMode(String findCategoryMode) {
        this.findCategoryMode = findCategoryMode;
    }

    /**
     * VerificationAdapter shows this text in the row's name view for both title and way rows.
     */
    public String getFindCategoryModeName() {
        return findCategoryModeName;
    }

    public void setFindCategoryModeName(String findCategoryModeName) {
        this.findCategoryModeName = findCategoryModeName;
    }

    public String getFindCategoryName() {
        return findCategoryName;
    }

    public void setFindCategoryName(String findCategoryName) {
        this.findCategoryName = findCategoryName;
    }

    public String getFindCategoryHint() {
        return findCategoryHint;
    }

    public void setFindCategoryHint(String findCategoryHint) {
        this.findCategoryHint = findCategoryHint;
    }
}
