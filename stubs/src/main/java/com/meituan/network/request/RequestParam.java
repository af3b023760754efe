// Stand-in for the MSI network SDK's request argument (outside code, not served): the URL a network API is asked to call.
package com.meituan.network.request;

public class RequestParam {
    public String url;
}
