/*
 * A BabelConfig that answers from the Registry's "build", "device" and "service" entries, which
 * are fetched once in the constructor. It selects a debug or release token, and it builds a
 * version string from versionName plus a build suffix.
 */
package com.talmetia.android.wrapper.babel;

import android.text.TextUtils;

import com.meituan.android.common.babel.BabelConfig;
import com.meituan.android.talmetia.Registry;
import com.meituan.android.paladin.b;
import com.meituan.android.talmetia.RegistryEntry;

public class DefaultBabelConfig extends BabelConfig {
	private RegistryEntry buildInfo;
	private RegistryEntry deviceInfo;
	private RegistryEntry serviceInfo;
	/**
	 * A non-null value overrides the build entry's "debug" flag when getToken chooses a token.
	 */
	private final Boolean debugOverride;

	static {
		b.c(1548651989281244928L);
	}

	public DefaultBabelConfig(Boolean debugOverride){
		Registry talmetiaRegistry = Registry.instance;
		buildInfo = talmetiaRegistry.getEntry("build");
		deviceInfo = talmetiaRegistry.getEntry("device");
		serviceInfo = talmetiaRegistry.getEntry("service");
		this.debugOverride = debugOverride;
	}

	// versionName, followed by the part of buildTime after the first dot or else buildNum
	protected static String composeBuildVersion() {
		// This looks up the build entry again rather than using buildInfo, because the method is
		// static.
		RegistryEntry registryEntry = Registry.instance.getEntry("build");
		String buildTime = "";
		try {
			// For a buildTime of "x.17.3" the split gives "17". A value with no dot throws
			// ArrayIndexOutOfBoundsException, which is caught, so buildTime stays empty.
			buildTime = registryEntry.get("buildTime", "").split("\\.")[1];
		} catch (Throwable e) {
		}
		if (TextUtils.isEmpty(buildTime)) {
			buildTime = registryEntry.get("buildNum", "");
		}
		String versionName = Registry.instance.getEntry("build").get("versionName", "");
		// With versionName "5.2" and suffix "17" the result is "5.2.17". If both buildTime and
		// buildNum are empty, only versionName is returned.
		return TextUtils.isEmpty(buildTime) ? versionName : versionName + "." + buildTime;
	}
	@Override
	public String getToken() {
		boolean defaultDebug;
		defaultDebug = buildInfo.get("debug",false).booleanValue();
		if(this.debugOverride != null){
			defaultDebug = this.debugOverride.booleanValue();
		}
		String debugToken = serviceInfo.get("perfTokenDebug","");
		String releaseToken = serviceInfo.get("perfToken","");
		// The debug token is returned only when debug is on and that token is non-empty. Otherwise
		// the release token is returned, which may itself be empty.
		return defaultDebug && !TextUtils.isEmpty(debugToken)?debugToken:releaseToken;
	}

	@Override
	public String getApkHash() {
		return  buildInfo.get("apkHash","");
	}

	@Override
	public String getAppVersion() {
		return buildInfo.get("versionName","");
	}

	@Override
	public String getBuildVersion() {
		return composeBuildVersion();
	}

	@Override
	public String getChannel() {
		return buildInfo.get("channel","");
	}

	@Override
	public String getUuid() {
		return deviceInfo.get("uuid","");
	}
}
