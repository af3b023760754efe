package com.sankuai.meituan.mapfoundation.cloudcontrol;

/** Told the content of a remote config type each time it arrives. */
public interface CloudConfigListener {
    void cloudConfig(String config);
}
