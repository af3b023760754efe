// Stand-in for the MSC SDK's load-error text hook (outside code, not served): a mini program's own title and
// subtitle for its load-error page, found through the service loader by app id.
package com.meituan.msc.lib.interfaces;

public interface IMSCLoadErrorCustom {
    String getTitle();

    String getSubTitle();
}
