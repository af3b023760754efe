// Stand-in for the MSI container SDK (outside code, not served): one API call on its way, with the API object that will answer it,
// the API's name, its decoded argument and the callback that hears its answer.
package com.meituan.msi.api;

public class ApiRequest<T> {
    private final Object apiImpl;
    private final String name;
    private final BodyData<T> body;
    private final ApiCallback<?> callback;
    private boolean isExtend;

    /** The decoded argument of a call. */
    public static class BodyData<T> {
        public final T data;

        public BodyData(T data) {
            this.data = data;
        }
    }

    public ApiRequest(Object apiImpl) {
        this(apiImpl, null, null, null);
    }

    public ApiRequest(Object apiImpl, String name, T data, ApiCallback<?> callback) {
        this.apiImpl = apiImpl;
        this.name = name;
        this.body = new BodyData<>(data);
        this.callback = callback;
    }

    public Object getApiImpl() {
        return apiImpl;
    }

    public String getName() {
        return name;
    }

    public BodyData<T> bodyData() {
        return body;
    }

    public ApiCallback<?> callback() {
        return callback;
    }

    /** Marks the call as answered by a host extension. */
    public void setIsExtend(boolean isExtend) {
        this.isExtend = isExtend;
    }

    public boolean isExtend() {
        return isExtend;
    }
}
