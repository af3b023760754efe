package com.sankuai.meituan.serviceloader.runtime;

import com.sankuai.meituan.serviceloader.ServiceLoaderManager;

/**
 * The host's hooks for the service loader, handed to its start task as "runtime": it hears the
 * loader's errors.
 */
public interface ServiceLoaderRuntime extends ServiceLoaderManager.ErrorListener {
}
