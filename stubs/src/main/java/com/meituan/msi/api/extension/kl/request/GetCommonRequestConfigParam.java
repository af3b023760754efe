// Stand-in for the MSI container SDK's kl.getCommonRequestConfig request (outside code, not served): the
// keys wanted in the answer, all when empty.
package com.meituan.msi.api.extension.kl.request;

import java.util.List;

public class GetCommonRequestConfigParam {
    public List<String> resultKeys;
    /** The env host wanted (its key in the env's host map); empty for the current env's first host. */
    public String type;
}
