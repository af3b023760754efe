// Stand-in for the module-start interface of the maker's init framework (outside code, not
// served): a module's start hooks, run by the app's start tasks.
package com.sankuai.meituan.initinterface;

import android.app.Application;

public interface ModuleInitInterface {
    void init(Application application);

    void asyncInit(Application application);

    String tag();
}
