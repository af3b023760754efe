/*
 * Callback that EnvSwitcher invokes with the new environment each time setEnvInfo runs.
 */
package com.rentenia.android.debug.switchenv;

import com.rentenia.android.debug.switchenv.model.KLEnvInfo;

public interface EnvChangeListener {
    void onEnvChanged(KLEnvInfo envInfo);
}
