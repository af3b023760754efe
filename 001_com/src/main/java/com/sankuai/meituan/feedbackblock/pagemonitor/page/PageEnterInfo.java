/*
 * Immutable value describing a page entry: the page, whether it was a container entry or a page
 * entry, whether it was the first entry, and an optional id of the referring page. The type code
 * is exposed only as a name, through getTypeName and toString.
 */
package com.sankuai.meituan.feedbackblock.pagemonitor.page;

import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PageEnterInfo {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({Type.PAGE_ENTER, Type.CONTAINER_ENTER})
    public @interface Type {
        int CONTAINER_ENTER = 0;
        int PAGE_ENTER = 1;
    }

    private final Page page;
    private final int type;
    private final boolean isFirstEnter;
    /**
     * May be null, and toString then prints it as 'null' inside quotes.
     */
    private final String refPageId;

    public PageEnterInfo(@NonNull Page page, @Type int type, boolean isFirstEnter, @Nullable String refPageId) {
        this.page = page;
        this.type = type;
        this.isFirstEnter = isFirstEnter;
        this.refPageId = refPageId;
    }

    @NonNull
    public Page getPage() {
        return page;
    }

    @Nullable
    public String getRefPageId() {
        return refPageId;
    }

    @NonNull
    public String getTypeName() {
        return typeName(type);
    }

    public boolean isFirstEnter() {
        return isFirstEnter;
    }

    @Override
    public String toString() {
        return "PageEnterInfo{" +
                "page=" + page +
                ", type='" + getTypeName() + '\'' +
                ", isFirstEnter=" + isFirstEnter +
                ", refPageId='" + refPageId + '\'' +
                '}';
    }

    @NonNull
    private static String typeName(@Type int id) {
        switch (id) {
            case Type.CONTAINER_ENTER:
                return "container_enter";
            case Type.PAGE_ENTER:
                return "page_enter";
        }
        // Codes other than 0 and 1 give "unknown".
        return "unknown";
    }

}
