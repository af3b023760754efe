// Stand-in for the CDN fail-over SDK's retrofit adapter (com.meituan.phoenix_retrofit, not served): the network stack the fail-over interceptor is built for.
package com.meituan.phoenix_retrofit;

public class d {
}
