// Stand-in for the web container SDK's context of the loaded web page (outside code, not served; here beside the other contexts): what the container
// hands its plug-ins' page callbacks; called members only.
package com.sankuai.titans.protocol.context;

public interface ITitansWebPageContext {

    String getUrl();
}
