// Stand-in for the inertial-navigation SDK's RotatedSensorData (com.meituan.android.common.locate.megrez.library.model,
// outside code): the record its native engine fills with rotated sensor readings. The engine is a native library
// this app hasn't, so nothing fills it.
package com.meituan.android.common.locate.megrez.library.model;

public class RotatedSensorData {
}
