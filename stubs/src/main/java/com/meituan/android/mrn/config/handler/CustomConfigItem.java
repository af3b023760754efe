// Stand-in for the MRN SDK's custom config slot (not in the first commit): the value the host app sets.
package com.meituan.android.mrn.config.handler;

import com.meituan.android.mrn.utils.config.ConfigItem;

import java.lang.reflect.Type;

public class CustomConfigItem extends ConfigItem {
    public CustomConfigItem(Type type) {
        super(type);
    }
}
