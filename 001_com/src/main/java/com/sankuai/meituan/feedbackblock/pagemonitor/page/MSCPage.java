/*
 * Describes an MSC page as a Page with tech stack MSC, a weakly held root view and a render type,
 * where the WEB render type makes isKnbPage true. Two instances match only when both are MSCPage,
 * pass the base activity check and have equal page ids.
 */
package com.sankuai.meituan.feedbackblock.pagemonitor.page;

import android.app.Activity;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

public final class MSCPage extends Page {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({RenderType.NATIVE, RenderType.WEB})
    public @interface RenderType {
        int NATIVE = 1;
        int WEB = 2;
    }

    /**
     * Null when no root view was given. getRootView returns null in that case and also once the
     * view has been collected.
     */
    @Nullable // 弱引用
    private final WeakReference<View> rootViewRef;

    private final int renderType;

    public MSCPage(@NonNull Activity activity, @NonNull String pageId,
            @Nullable View rootView, @RenderType int renderType) {
        super(activity, pageId, TechStack.MSC);
        this.rootViewRef = rootView != null ? new WeakReference<>(rootView) : null;
        this.renderType = renderType;
    }

    @Override
    public boolean isSamePage(@NonNull Page page) {
        // The base check compares activities, and the id check then separates pages within one
        // activity, so "a/x" and "a/y" on the same activity differ.
        if (!(page instanceof MSCPage) || !super.isSamePage(page)) {
            return false;
        }
        return TextUtils.equals(getPageId(), page.getPageId());
    }

    @Override
    public String toString() {
        return "MSCPage{" +
                "page=" + super.toString() +
                ", rootView=" + getRootView() +
                ", renderType='" + getRenderTypeName() + '\'' +
                '}';
    }

    @Override
    public boolean isKnbPage() {
        // Overrides the base tech-stack test: here the KNB flag comes only from the WEB render
        // type.
        return renderType == RenderType.WEB;
    }

    public @RenderType int getRenderType() {
        return renderType;
    }

    @NonNull
    public String getRenderTypeName() {
        return renderTypeName(renderType);
    }

    @Nullable
    public View getRootView() {
        return rootViewRef != null ? rootViewRef.get() : null;
    }

    @NonNull
    private static String renderTypeName(@RenderType int id) {
        // Any value other than the two constants gives "unknown".
        switch (id) {
            case RenderType.NATIVE:
                return "native";
            case RenderType.WEB:
                return "web";
        }
        return "unknown";
    }

}
