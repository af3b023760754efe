package com.sankuai.meituan.android.knb.impl;

import com.sankuai.meituan.android.knb.KNBWebManager;

/**
 * The container's own settings page, used when the app supplies none.
 */
public class DefaultSettingImpl implements KNBWebManager.ISetting {
}
