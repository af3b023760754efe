/*
 * Registers RecceBridgeHandler under the name bus.bridge_adapter, the only custom API this
 * provider exposes; each call builds a new map.
 */
package com.meituan.android.sakbus.recce.bridge;

import com.meituan.android.recce.bridge.d;
import com.meituan.android.recce.bridge.e;

import java.util.HashMap;
import java.util.Map;

public class SakBusBridgeProvider implements d {

    /***
     * 获取API实现
     *
     * @return key是js端的调用方法名，value是Recce中对应的Handler
     */
    @Override
    public Map<String, Class<? extends e>> getCustomApis() {
        Map<String, Class<? extends e>> apis = new HashMap();
        apis.put("bus.bridge_adapter", RecceBridgeHandler.class);
        return apis;
    }
}
