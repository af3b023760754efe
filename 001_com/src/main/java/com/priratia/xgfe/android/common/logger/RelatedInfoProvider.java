package com.priratia.xgfe.android.common.logger;

import java.util.Map;

/**
 * An error that carries extra named values to report beside its stack.
 */
public interface RelatedInfoProvider {

    Map<String, String> getRelatedInfo();
}
