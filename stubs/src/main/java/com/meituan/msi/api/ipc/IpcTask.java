// Stand-in for the MSI container SDK's cross-process task (outside code, not served): its parameter
// and the work the target process does with it.
package com.meituan.msi.api.ipc;

import com.meituan.msi.bean.IpcResult;

public interface IpcTask<P> {
    P getParam();

    IpcResult execute(P param);
}
