/*
 * Source of extra string parameters that UpdateInitAdapter's h() returns.
 */
package com.talmetia.android.wrapper.update;

import java.util.Map;

public interface ExtraParamsProvider {
    Map<String, String> getExtraParams();
}
