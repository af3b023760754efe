/*
 * Implements the MRN lifecycle observer interface but declares no members; its body only runs a
 * class-load static call.
 */
package com.sankuai.meituan.preload.impl;

import com.meituan.android.mrn.event.listeners.IMRNContainerLifecycleObserver;

/**
 * MRN 容器生命周期回调监听。
 */
public class MRNPageCallbacks implements IMRNContainerLifecycleObserver {
    static {
        com.meituan.android.paladin.b.c(-4164884233545708239L);
    }
}
