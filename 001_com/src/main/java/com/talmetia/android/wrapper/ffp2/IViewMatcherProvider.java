package com.talmetia.android.wrapper.ffp2;

import com.meituan.android.common.weaver.impl.natives.INativeEnd;
import com.meituan.android.common.weaver.impl.natives.matchers.AbstractViewMatcher;

/**
 * 实现该接口以提供额外的 ViewMatcher，通过 ServiceLoader 按 token 加载。<br/>
 *
 * 可参考模块：ffp_map<br/>
 *
 * token的含义：如果有多个供应商，用来区分
 */
public interface IViewMatcherProvider {

    /**
     * nativeEnd is null when the provider is registered under "mrn" or "mrn_cls".
     */
    AbstractViewMatcher createMatcher(INativeEnd nativeEnd);
}
