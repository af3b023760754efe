/*
 * Empty type passed to NetStatusListener; it carries no fields or methods.
 */
package com.callemex.android.extendedapi.netLinkDiagnostic.netstatus;

public class NetStatus
{
}
