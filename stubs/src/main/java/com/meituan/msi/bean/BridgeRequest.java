// Stand-in for the MSI container SDK's bridge request (outside code, not served): the page call an API
// answers. The APIs here read nothing from it.
package com.meituan.msi.bean;

public class BridgeRequest {
}
