// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): the mini program's app service (see BaseJSEngineServiceModule).
package com.meituan.msc.modules.engine;

public class AppServiceModule extends JSEngineServiceModule {
}
