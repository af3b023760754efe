// Stand-in for the scan center SDK's scan parameters (its short name a; the SDK is not in the first
// commit): ScanSetting only holds one and compares it.
package com.android.scancenter.scan.setting;

public class a {
}
