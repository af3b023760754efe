/*
 * Holds one request field, day, annotated as required; being a boxed Integer, it can hold null.
 */
package com.callemex.android.extendedapi.getPrivacyHistories;

import android.support.annotation.Keep;

import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
@Keep
public class PrivacyHistoriesResult {
    @MsiParamChecker(required = true)
    Integer day;
}
