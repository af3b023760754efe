// Stand-in for the MRN SDK's remote config slot (not in the first commit): the value the remote config
// hands in.
package com.meituan.android.mrn.config.handler;

import com.meituan.android.mrn.utils.config.ConfigItem;

import java.lang.reflect.Type;

public class HornConfigItem extends ConfigItem {
    public HornConfigItem(Type type) {
        super(type);
    }
}
