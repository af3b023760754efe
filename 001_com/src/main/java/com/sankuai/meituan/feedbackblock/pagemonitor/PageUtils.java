/*
 * Maps an Activity to a pair of a numeric tech-stack code and a page id string. getPageIdentity
 * asks resolvePageIdentity, which answers only for pages implementing TechStackProvider: the
 * provider's tech-stack name becomes a code, and getMetricsPageId builds the id either from the
 * class name or from the page's custom tags. Pages that are not providers fall back to code 1 with
 * their class name, and getTechStack returns the code alone by the same name-to-code mapping.
 */
package com.sankuai.meituan.feedbackblock.pagemonitor;

import android.app.Activity;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.paladin.Paladin;
import com.meituan.metrics.CustomTagsProvider;
import com.meituan.metrics.TechStackProvider;

import java.util.Map;

/**
 * 页面工具类
 *
 */
public class PageUtils {

    static {
        Paladin.record(-2188854926089251334L);
    }

    // 技术栈编码: 1=native, 2=msc, 3=mrn, 4=knb, 5=mach, 6=其他
    private static int toTechStackCode(String techStack) {
        // A null or empty name counts as code 1, and any name outside the five cases maps to 6;
        // the switch compares exactly, so "mrn" gives 3 but "MRN" gives 6.
        if (TextUtils.isEmpty(techStack)) {
            return 1;
        }
        switch (techStack) {
            case "native":
                return 1;
            case "msc":
                return 2;
            case "mrn":
                return 3;
            case "knb":
                return 4;
            case "mach":
                return 5;
            default:
                return 6;
        }
    }

    @MainThread
    @NonNull
    public static Pair<Integer, String> getPageIdentity(@NonNull Activity activity) {
        Pair<Integer, String> pageIdentity = resolvePageIdentity(activity);
        if (pageIdentity == null) {
            // Only non-provider pages reach this, getting code 1 and the class name; a provider
            // page keeps whatever id getMetricsPageId produced, even an empty one.
            pageIdentity = Pair.create(1, activity.getClass().getName());
        }
        return pageIdentity;
    }

    @MainThread
    public static int getTechStack(@NonNull Activity activity) {
        // Activities that do not implement TechStackProvider are reported as code 1.
        if (activity instanceof TechStackProvider) {
            return toTechStackCode(((TechStackProvider) activity).getTechStack());
        }
        return 1;
    }

    @MainThread
    @NonNull
    private static String getMetricsPageId(@NonNull Object page, int techStack) {
        switch (techStack) {
            case 1:
            case 4:
                // Codes 1 and 4 take the page's class name directly and never read custom tags.
                return page.getClass().getName();
            default:
                if (page instanceof CustomTagsProvider) {
                    try {
                        // Other codes need a CustomTagsProvider; a missing provider, a null or
                        // empty map, absent or non-String values, or code 6 all end in an empty
                        // id.
                        Map<String, Object> map = ((CustomTagsProvider) page).getCustomTags("mobile.fps.scroll.avg.v2.n");
                        if (map == null || map.isEmpty()) {
                            return "";
                        }
                        switch (techStack) {
                            case 5:
                                Object pageNickname = map.get("pageNickname");
                                if (pageNickname instanceof String) {
                                    return (String) pageNickname;
                                }
                                break;
                            case 3:
                                Object biz = map.get("biz");
                                Object entryName = map.get("entry_name");
                                Object componentName = map.get("component_name");
                                if (componentName instanceof String && biz instanceof String
                                        && entryName instanceof String) {
                                    // For example biz "a", entry_name "b" and component_name "c"
                                    // give "rn|a|b|c".
                                    return "rn|" + biz + "|" + entryName + "|" + componentName;
                                }
                                break;
                            case 2:
                                Object mscAppId = map.get("mscAppId");
                                Object pagePath = map.get("pagePath");
                                if (pagePath instanceof String && mscAppId instanceof String) {
                                    // For example mscAppId "app1" and pagePath "pages/index" give
                                    // "app1/pages/index".
                                    return mscAppId + "/" + pagePath;
                                }
                                break;
                        }
                    } catch (Throwable t) {
                        // A Throwable from the provider is logged and swallowed, so the caller
                        // gets the empty id instead of an exception.
                        XLog.ift("PageMonitor", "PageUtils getMetricsPageId fail, page=%s, error=%s",
                                page, t);
                    }
                }
                return "";
        }
    }

    @MainThread
    @Nullable
    private static Pair<Integer, String> resolvePageIdentity(@NonNull Object page) {
        // Returns null only for non-provider pages, which getPageIdentity then treats as code 1.
        if (page instanceof TechStackProvider) {
            int techStack = toTechStackCode(((TechStackProvider) page).getTechStack());
            String pageId = getMetricsPageId(page, techStack);
            return Pair.create(techStack, pageId);
        }
        return null;
    }
}
