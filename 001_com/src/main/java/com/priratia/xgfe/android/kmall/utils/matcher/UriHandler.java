package com.priratia.xgfe.android.kmall.utils.matcher;

import com.meituan.msc.modules.api.ApiException;

/**
 * handle may throw the checked exception ApiException, so callers must catch or declare it.
 */
public interface UriHandler {
  void handle(ParsedUri parsedUri) throws ApiException;
}
