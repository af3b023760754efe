// Stand-in for the shark tunnel SDK's old-tunnel request type (outside code, not served); only
// its type is used.
package com.dianping.nvnetwork.tnold;

public class LegacyRequest {
}
