package com.meituan.epassport.base;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The schedulers that sign-in presenters run on: requests on the io pool, answers on the main
 * thread.
 */
public final class ConfigProvider implements BaseSchedulerProvider {
    private static final ConfigProvider INSTANCE = new ConfigProvider();

    private ConfigProvider() {
    }

    public static BaseSchedulerProvider provide() {
        return INSTANCE;
    }

    @Override
    public Scheduler io() {
        return Schedulers.io();
    }

    @Override
    public Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }
}
