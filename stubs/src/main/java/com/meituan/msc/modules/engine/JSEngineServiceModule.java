// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): the engine's JS service module (see BaseJSEngineServiceModule).
package com.meituan.msc.modules.engine;

public class JSEngineServiceModule extends BaseJSEngineServiceModule {
}
