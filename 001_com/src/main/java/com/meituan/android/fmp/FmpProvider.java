/*
 * Host callbacks; FmpMonitor.init reads context, category id and city name, and union id is read
 * at report time.
 */
package com.meituan.android.fmp;

import android.content.Context;

public interface FmpProvider {

    boolean isEnabled();

    Context getContext();

    int getCatId();

    String getLocatedCityName();

    String getEnvironment();

    String getUnionId();
}
