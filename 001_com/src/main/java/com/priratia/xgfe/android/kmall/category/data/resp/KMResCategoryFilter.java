/*
 * Response model for food-tag and sort-option filters, grouped in one Data block.
 */
package com.priratia.xgfe.android.kmall.category.data.resp;

import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

import java.util.List;

public class KMResCategoryFilter extends KMResBase {

    public static class Data {
        public List<FoodTag> foodTags;
        public List<SortOption> sortOptions;

        /**
         * The no-argument constructor leaves both lists null, for deserialization; the other
         * constructor builds the block locally from lists already in hand.
         */
        public Data() {
        }

        public Data(List<FoodTag> foodTags, List<SortOption> sortOptions) {
            this.foodTags = foodTags;
            this.sortOptions = sortOptions;
        }
    }

    public static class FoodTag {
        public String tagId;
        public String tagName;
        /**
         * Marks the tag that stands for all tags rather than one specific tag.
         */
        public boolean isAll;

        public FoodTag(String tagId, String tagName, boolean isAll) {
            this.tagId = tagId;
            this.tagName = tagName;
            this.isAll = isAll;
        }
    }

    public static class SortOption {
        public String sortId;
        public String sortName;
        /**
         * Marks the sort option currently chosen.
         */
        public boolean selected;

        public SortOption(String sortId, String sortName, boolean selected) {
            this.sortId = sortId;
            this.sortName = sortName;
            this.selected = selected;
        }
    }
}
