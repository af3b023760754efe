/*
 * Holds the response for a list of category entries. data holds the KingKongCategory items and one
 * CategoryStyle for the whole list. Each category may carry corner marks, and two report helpers
 * flatten them into comma-separated strings, one from markText and one from markCsuCode, with
 * positions matching mark order. CategoryStyle has value equality over its three fields, with
 * hashCode built from the same fields using HASH_BASE, so equal styles hash alike.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class KMResKingKongList extends KMResBase {
    /**
     * Multiplier for CategoryStyle.hashCode, giving (h(bgColor)*31 + h(bgTransparent))*31 +
     * h(textColor).
     */
    private static final int HASH_BASE = 31;
    public static ChangeQuickRedirect changeQuickRedirect;
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<KingKongCategory> categoryList;

        public List<KingKongCategory> getCategoryList() {
            return categoryList;
        }

        public void setCategoryList(List<KingKongCategory> categoryList) {
            this.categoryList = categoryList;
        }

        public CategoryStyle getCategoryStyle() {
            return categoryStyle;
        }

        public void setCategoryStyle(CategoryStyle categoryStyle) {
            this.categoryStyle = categoryStyle;
        }

        private CategoryStyle categoryStyle;

    }

    public static class KingKongCategory {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Long cat1Id;
        public Long cat2Id;
        public int catType;
        public String name;
        public String iconUrl;
        public String iconGifUrl;
        public List<CornerMark> cornerMarkList;

        /**
         * Joins each mark's markText with commas, an empty text taking an empty slot. Example:
         * marks "New", "", "Hot" give "New,,Hot". A null or empty list returns "", and null marks
         * add no text.
         */
        public String getTabName4Report() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "39e50a435c3ac590cb3ff3b2dda5a96d", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "39e50a435c3ac590cb3ff3b2dda5a96d");
            } else if (cornerMarkList != null && !cornerMarkList.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < cornerMarkList.size(); i++) {
                    CornerMark cornerMark = cornerMarkList.get(i);
                    if (cornerMark != null) {
                        sb.append(TextUtils.isEmpty(cornerMark.markText) ? "" : cornerMark.markText);
                        // No comma follows the last list element, so three marks give two
                        // separators.
                        if (i != cornerMarkList.size() - 1) {
                            sb.append(",");
                        }
                    }
                }
                return sb.toString();
            }
            return "";
        }

        /**
         * Same layout as getTabName4Report but with CSU codes, so the two strings can be matched
         * up by position.
         */
        public String getCsuIdForReport() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dd1001948abb185e639c2ad9ded8e9d6", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dd1001948abb185e639c2ad9ded8e9d6");
            } else if (cornerMarkList != null && !cornerMarkList.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < cornerMarkList.size(); i++) {
                    CornerMark cornerMark = cornerMarkList.get(i);
                    if (cornerMark != null) {
                        // A code of 0 is written as an empty field, and other codes are appended
                        // as decimal text; codes 12, 0, 34 give "12,,34".
                        sb.append(cornerMark.markCsuCode == 0 ? "" : cornerMark.markCsuCode);
                        if (i != cornerMarkList.size() - 1) {
                            sb.append(",");
                        }
                    }
                }
                return sb.toString();
            }
            return "";
        }
    }

    /**
     * clickToHide and markUrl are carried for display code, and neither report helper reads them.
     */
    public static class CornerMark {
        public static ChangeQuickRedirect changeQuickRedirect;

        public long markCsuCode;
        public String markText;
        public String markUrl;
        public boolean clickToHide;
    }

    /**
     * Style shared by the whole list; compared by value so two responses with the same colours
     * count as equal.
     */
    public static class CategoryStyle {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String getBgColor() {
            return bgColor;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public Integer getBgTransparent() {
            return bgTransparent;
        }

        public void setBgTransparent(Integer bgTransparent) {
            this.bgTransparent = bgTransparent;
        }

        public String getTextColor() {
            return textColor;
        }

        public void setTextColor(String textColor) {
            this.textColor = textColor;
        }

        private String bgColor;
        private Integer bgTransparent;
        private String textColor;


        /**
         * Any CategoryStyle instance passes the instanceof check, and a null argument returns
         * false because instanceof fails.
         */
        @Override
        public boolean equals(Object o) {
            if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "933edf176c9c09eaab7f313bfdb7240d", 4611686018427387904L)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "933edf176c9c09eaab7f313bfdb7240d");
            } else if (this == o) {
                return true;
            } else if (o instanceof CategoryStyle) {
                CategoryStyle oBean = (CategoryStyle) o;
                // Each field matches when both are null or equals holds, so two styles with all
                // fields null are equal, while "#FFFFFF" against null is not.
                return (bgColor != null ? bgColor.equals(oBean.bgColor) : oBean.bgColor == null)
                        && (bgTransparent != null ? bgTransparent.equals(oBean.bgTransparent) : oBean.bgTransparent == null)
                        && (textColor != null ? textColor.equals(oBean.textColor) : oBean.textColor == null);
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "787d23d4676bd13893a9bba522ec597d", 4611686018427387904L)) {
                // The dispatched result comes back boxed and is unboxed here by the cast to
                // Integer.
                return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "787d23d4676bd13893a9bba522ec597d");
            } else {
                // Uses the same three fields as equals, keeping equal styles on equal hashes; a
                // style with all fields null hashes to 0.
                int result = bgColor != null ? bgColor.hashCode() : 0;
                result = HASH_BASE * result + (bgTransparent != null ? bgTransparent.hashCode() : 0);
                result = HASH_BASE * result + (textColor != null ? textColor.hashCode() : 0);
                return result;
            }
        }
    }
}
