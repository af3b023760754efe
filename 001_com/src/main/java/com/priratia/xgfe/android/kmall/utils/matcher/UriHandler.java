package com.priratia.xgfe.android.kmall.utils.matcher;

import com.meituan.msc.modules.api.a;

/**
 * handle may throw the checked exception a, so callers must catch or declare it.
 */
public interface UriHandler {
  void handle(ParsedUri parsedUri) throws a;
}
