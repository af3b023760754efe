package com.priratia.xgfe.android.kmall.data.store;

import java.util.List;

/**
 * The older home page's category state: the child category whose goods a list page loads last.
 */
public class CategoryStore {

    public Category currentCategory;

    /** A category of the home tabs: its id, its name and its child categories (null when it has none). */
    public static class Category {
        public long id;
        public String name;
        public List<Category> children;

        public Category(long id, String name) {
            this.id = id;
            this.name = name;
        }
    }
}
