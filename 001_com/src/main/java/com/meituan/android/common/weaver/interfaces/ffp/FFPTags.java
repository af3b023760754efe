package com.meituan.android.common.weaver.interfaces.ffp;

import java.util.Map;

/**
 * A page that tags its first-screen reports.
 */
public interface FFPTags {
    Map<String, Object> ffpTags();
}
