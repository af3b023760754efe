// Stand-in for the MRN SDK's debug config slot (not in the first commit): the value set from the debug page.
package com.meituan.android.mrn.config.handler;

import com.meituan.android.mrn.utils.config.ConfigItem;

import java.lang.reflect.Type;

public class DebugConfigItem extends ConfigItem {
    public DebugConfigItem(Type type) {
        super(type);
    }
}
