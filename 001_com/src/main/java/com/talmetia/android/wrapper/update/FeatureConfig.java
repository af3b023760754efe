/*
 * Optional switches read by UpdateInitAdapter, which falls back to defaults when absent.
 */
package com.talmetia.android.wrapper.update;

public interface FeatureConfig {

    String getTag();

    boolean isForceUpgrade();

    boolean isPopupAllowed();

    boolean isAutoCheck();

}
