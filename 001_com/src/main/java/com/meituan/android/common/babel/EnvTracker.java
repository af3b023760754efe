/*
 * Supplies environment values for logs. Token and device id must be implemented; channel and
 * location default to empty strings.
 */
package com.meituan.android.common.babel;

public abstract class EnvTracker {
	public abstract String obtainToken();
	public abstract String obtainDeviceId();
	public String obtainChannel() {
		return "";
	}
	public String obtainLat() {
		return "";
	}
	public String obtainLng() {
		return "";
	}
}
