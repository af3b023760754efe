// Stand-in for the MSI container SDK's callback of an API call (outside code, not served): the API answers
// the page through it, with a result or an error code and message.
package com.meituan.msi.api;

public interface MsiCallback<T> extends ApiCallback<T> {
}
