// Stand-in for the web container SDK's thread pool service (outside code, not served): called members only.
package com.sankuai.titans.protocol.services;

public interface IThreadPoolService {

    void executeOnThreadPool(String name, Runnable runnable);

    void executeOnUIThread(Runnable runnable);
}
