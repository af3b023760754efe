/*
 * Base record for a page: weakly holds its activity, plus a page id and a tech stack code.
 * Subclasses narrow isSamePage by checking their type and their own fields, while the base
 * compares activity identity. getTechStack turns the code into a lowercase name for logging.
 */
package com.sankuai.meituan.feedbackblock.pagemonitor.page;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

public abstract class Page {

    @Retention(RetentionPolicy.SOURCE)
    public @interface TechStack {
        int NATIVE = 1;
        int MSC = 2;
        int MRN = 3;
        int KNB = 4;
        int MACH = 5;
        int OTHERS = 6;
    }

    @NonNull
    private final WeakReference<Activity> activityRef;
    /**
     * Captured at construction so that comparison still works after the activity is collected.
     * Equal hashes alone do not prove the same activity, hence the second check.
     */
    private final int activityHash;
    private final String pageId;
    private final int techStackType;

    protected Page(@NonNull Activity activity, @NonNull String pageId, @TechStack int techStackType) {
        this.activityRef = new WeakReference<>(activity);
        this.activityHash = System.identityHashCode(activity);
        this.pageId = pageId;
        this.techStackType = techStackType;
    }

    public boolean isSamePage(@NonNull Page page) {
        if (activityHash != page.activityHash) { // 预筛，大多数实例属于不同 activity
            return false;
        }
        Activity activity = getActivity();
        // If this page's activity is collected, a matching hash counts as a match. Otherwise the
        // two activity references must be identical, so a live activity against a collected one
        // gives false.
        return activity == null || activity == page.getActivity();
    }

    @Nullable
    public Activity getActivity() {
        return activityRef.get();
    }

    @NonNull
    public String getPageId() {
        return pageId;
    }

    public @TechStack int getTechStackType() {
        return techStackType;
    }

    @NonNull
    public String getTechStack() {
        return techStackName(techStackType);
    }

    public boolean isKnbPage() {
        // Only the KNB code counts here. MSCPage overrides this with its render type.
        return techStackType == TechStack.KNB;
    }

    @Override
    public String toString() {
        return "Page{" +
                "activity='" + activityRef.get() + '\'' +
                ", pageId='" + pageId + '\'' +
                ", techStack=" + getTechStack() +
                '}';
    }

    @NonNull
    private static String techStackName(@TechStack int id) {
        // Codes outside the six constants, such as 0, give "unknown".
        switch (id) {
            case TechStack.NATIVE:
                return "native";
            case TechStack.MSC:
                return "msc";
            case TechStack.MRN:
                return "mrn";
            case TechStack.KNB:
                return "knb";
            case TechStack.MACH:
                return "mach";
            case TechStack.OTHERS:
                return "others";
        }
        return "unknown";
    }

}
