/*
 * Keeps an int type and a string value parsed from the netlab_key_value entry of the default CIP
 * storage, and reloads them when that storage reports a change. The constructor registers the
 * listener before the first load, and it needs NetGlobals to already hold the application. The
 * fields are volatile so that reads on other threads see the latest reload.
 */
package com.sankuai.meituan.kernel.net.base;

import android.text.TextUtils;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.cipstorage.CIPStorageChangeListener;
import com.meituan.android.cipstorage.CIPStorageMode;
import com.sankuai.meituan.kernel.net.utils.NetworkStateUtils;

public class NetLabConfig implements CIPStorageChangeListener {

    private volatile int type;
    private volatile String value;

    public NetLabConfig() {
        CIPStorageCenter defaultCIPStorageCenter = NetworkStateUtils.getStorageCenter(NetGlobals.getApplication());
        defaultCIPStorageCenter.registerCIPStorageChangeListener(this);
        loadConfig(defaultCIPStorageCenter);
    }

    /**
     * The unset state, type -1 and an empty value, which isValid rejects.
     */
    private void reset() {
        type = -1;
        value = "";
    }

    // 配置格式为 "类型_值"
    private void loadConfig(CIPStorageCenter cipStorageCenter) {
        // Examples: "8_abc" gives type 8 and value "abc"; "8_a_b" has three parts and "8_" splits
        // into one part, so both reset; "x_abc" fails the number parse and resets.
        String config = cipStorageCenter.getString("netlab_key_value", null);
        if (!TextUtils.isEmpty(config)) {
            String[] parts = config.split("_");
            if (parts.length == 2) {
                try {
                    type = Integer.valueOf(parts[0]).intValue();
                    value = parts[1];
                } catch (NumberFormatException e) {
                    reset();
                }
            } else {
                reset();
            }
        } else {
            reset();
        }
    }

    @Override
    public void onStorageChanged(String channel, CIPStorageMode mode, String key) {
        // Reloads only when the changed key is netlab_key_value, reading from the storage named by
        // channel.
        CIPStorageCenter instance = CIPStorageCenter.instance(NetGlobals.getApplication(), channel);
        if ("netlab_key_value".equals(key)) {
            loadConfig(instance);
        }
    }

    @Override
    public void onStorageRemoved(String channel, CIPStorageMode mode) {
        // Resets whichever storage channel is named in the removal.
        reset();
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    /**
     * Tests the argument, not the stored type.
     */
    public boolean isTypeEight(int type) {
        return type == 8;
    }

    /**
     * Both arguments come from the caller; false for a null value, type -1 or an empty value.
     */
    public boolean isValid(int type, String value) {
        if (value == null) {
            return false;
        }
        return (type == -1 || TextUtils.equals(value, "")) ? false : true;
    }
}
