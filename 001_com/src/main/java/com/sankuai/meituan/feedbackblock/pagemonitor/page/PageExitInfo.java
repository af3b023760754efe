/*
 * Immutable value describing a page exit: the page, whether it left by BACK or NEXT, and an
 * optional id of the next page. The type code is exposed only as a name, through getTypeName and
 * toString.
 */
package com.sankuai.meituan.feedbackblock.pagemonitor.page;

import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PageExitInfo {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({PageExitInfo.Type.BACK, PageExitInfo.Type.NEXT})
    public @interface Type {
        int BACK = 2;
        int NEXT = 3;
    }

    private final Page page;
    private final int type;
    /**
     * May be null, and toString then prints 'null'.
     */
    private final String nextPageId;

    public PageExitInfo(@NonNull Page page, @PageExitInfo.Type int type, @Nullable String nextPageId) {
        this.page = page;
        this.type = type;
        this.nextPageId = nextPageId;
    }

    @NonNull
    public Page getPage() {
        return page;
    }

    @NonNull
    public String getTypeName() {
        return typeName(type);
    }

    @Nullable
    public String getNextPageId() {
        return nextPageId;
    }

    @Override
    public String toString() {
        return "PageExitInfo{" +
                "page=" + page +
                ", type=" + getTypeName() +
                ", nextPageId='" + nextPageId + '\'' +
                '}';
    }

    @NonNull
    private static String typeName(@PageExitInfo.Type int id) {
        switch (id) {
            case Type.BACK:
                return "back";
            case Type.NEXT:
                return "next";
        }
        // Codes other than 2 and 3 give "unknown".
        return "unknown";
    }

}
