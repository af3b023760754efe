/*
 * Gives access to the EngineContext that the implementing object is bound to.
 */
package com.meituan.msc.modules.page;

import com.meituan.msc.modules.engine.EngineContext;

public interface EngineHolder {
    EngineContext getEngine();
}
