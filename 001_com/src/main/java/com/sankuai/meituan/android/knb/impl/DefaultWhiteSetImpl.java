package com.sankuai.meituan.android.knb.impl;

import com.sankuai.meituan.android.knb.KNBWebManager;

/**
 * The container's own white set, used when the app supplies none.
 */
public class DefaultWhiteSetImpl implements KNBWebManager.IWhiteSet {
}
