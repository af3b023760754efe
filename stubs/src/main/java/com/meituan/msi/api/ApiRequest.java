// Stand-in for the MSI container SDK (outside code, not served): one API call on its way, with the API object that will answer it.
package com.meituan.msi.api;

public class ApiRequest<T> {
    private final Object apiImpl;

    public ApiRequest(Object apiImpl) {
        this.apiImpl = apiImpl;
    }

    public Object getApiImpl() {
        return apiImpl;
    }
}
