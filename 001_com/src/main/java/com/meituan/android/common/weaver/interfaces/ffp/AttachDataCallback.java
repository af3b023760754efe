package com.meituan.android.common.weaver.interfaces.ffp;

import android.support.annotation.NonNull;

import java.util.Map;

/**
 * Adds a page's own data to its first-screen record: tags, and business, container and SDK details.
 */
public interface AttachDataCallback {
    Map<String, Object> attachTags(@NonNull FFPPageInfo pageInfo);

    Map<String, Object> attachBizDetails(@NonNull FFPPageInfo pageInfo);

    Map<String, Object> attachContainerDetails(@NonNull FFPPageInfo pageInfo);

    Map<String, Object> attachSdkDetails(@NonNull FFPPageInfo pageInfo);
}
