// Stand-in for the web container SDK's page load error (outside code, not served): the container hands it to its
// plug-ins; no member of it is called.
package com.sankuai.titans.protocol.utils;

public class WebResourceError {
}
