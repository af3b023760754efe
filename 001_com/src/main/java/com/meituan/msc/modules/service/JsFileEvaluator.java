/*
 * Declares the contract for running a batch of script files as one combined evaluation, either
 * reporting through callbacks or in a variant without EvaluateCallback, plus a query for whether
 * the implementor is backed by a script engine.
 */
package com.meituan.msc.modules.service;

import android.support.annotation.Nullable;
import android.webkit.ValueCallback;

import com.meituan.msc.modules.engine.EvaluateCallback;

import java.util.Collection;
import java.util.List;

/**
 * <p>Description: 用来提供简单的执行 js 文件的 API </p>
 */
public interface JsFileEvaluator {

    void evaluateJsFilesCombo(Collection<com.meituan.dio.easy.a> jsFiles, List<String> fileList,
                              final String logTag, final EvaluateCallback callback, @Nullable final ValueCallback<String> evaluateCallback);

    void evaluateJsFilesComboThrow(Collection<com.meituan.dio.easy.a> jsFiles,
                                   final String logTag, @Nullable final ValueCallback<String> evaluateCallback);

    boolean isJSEngine();
}
