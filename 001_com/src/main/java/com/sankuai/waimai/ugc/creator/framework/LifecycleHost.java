package com.sankuai.waimai.ugc.creator.framework;

import android.os.Bundle;

/**
 * What a {@link Lifecycle} is attached to: the screen that drives its states.
 */
public interface LifecycleHost {
    Bundle getSavedInstanceState();
}
