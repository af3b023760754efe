// Stand-in for the device-fingerprint SDK's accelerometer sample (outside code, not served): only
// its type is named.
package com.meituan.android.common.fingerprint.info;

public class AccelerometerInfo {
}
