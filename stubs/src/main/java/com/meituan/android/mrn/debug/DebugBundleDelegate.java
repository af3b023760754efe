// Stand-in for the MRN engine's debug install delegate (not in the first commit): a bundle installed
// from the debug page replaces the kept version, whatever its lock.
package com.meituan.android.mrn.debug;

public class DebugBundleDelegate {
}
