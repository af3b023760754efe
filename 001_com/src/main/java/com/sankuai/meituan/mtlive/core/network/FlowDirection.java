package com.sankuai.meituan.mtlive.core.network;

/** Which way a live stream's bytes went: sent up by the device, or received down to it. */
public enum FlowDirection {
    UpLink,
    DownLink
}
