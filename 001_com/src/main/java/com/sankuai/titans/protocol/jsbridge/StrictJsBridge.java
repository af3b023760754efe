// Stand-in for the web container SDK's strict titans bridge base (outside code, not served): a titans bridge with a typed result.
package com.sankuai.titans.protocol.jsbridge;

public abstract class StrictJsBridge<P, R> extends DeprecatedJsBridge<P> {
}
