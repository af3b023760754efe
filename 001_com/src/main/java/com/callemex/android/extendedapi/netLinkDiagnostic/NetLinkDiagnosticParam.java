/*
 * Request for netLinkDiagnostic; url is the address probed, marked required.
 */
package com.callemex.android.extendedapi.netLinkDiagnostic;

import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class NetLinkDiagnosticParam {

    @MsiParamChecker(required = true)
    public String url;

}
