package com.talmetia.android.wrapper.babel;

import android.text.TextUtils;

import com.meituan.android.common.babel.BabelConfig;
import com.meituan.android.mmpaas.d;
import com.meituan.android.paladin.b;

public class DefaultBabelConfig extends BabelConfig {
	private com.meituan.android.mmpaas.b buildInfo;
	private com.meituan.android.mmpaas.b deviceInfo;
	private com.meituan.android.mmpaas.b serviceInfo;
	private final Boolean debugOverride;

	static {
		b.c(1548651989281244928L);
	}

	public DefaultBabelConfig(Boolean debugOverride){
		d talmetiaRegistry = d.c;
		buildInfo = talmetiaRegistry.b("build");
		deviceInfo = talmetiaRegistry.b("device");
		serviceInfo = talmetiaRegistry.b("service");
		this.debugOverride = debugOverride;
	}

	// versionName, followed by the part of buildTime after the first dot or else buildNum
	protected static String composeBuildVersion() {
		com.meituan.android.mmpaas.b registryEntry = d.c.b("build");
		String buildTime = "";
		try {
			// If buildTime has no dot, the index throws and the catch leaves it empty. Example:
			// "100.42" yields "42".
			buildTime = registryEntry.a("buildTime", "").split("\\.")[1];
		} catch (Throwable e) {
		}
		if (TextUtils.isEmpty(buildTime)) {
			buildTime = registryEntry.a("buildNum", "");
		}
		String versionName = d.c.b("build").a("versionName", "");
		return TextUtils.isEmpty(buildTime) ? versionName : versionName + "." + buildTime;
	}
	@Override
	public String getToken() {
		boolean defaultDebug;
		defaultDebug = buildInfo.a("debug",false).booleanValue();
		// A non-null constructor override beats the build debug flag.
		if(this.debugOverride != null){
			defaultDebug = this.debugOverride.booleanValue();
		}
		String debugToken = serviceInfo.a("perfTokenDebug","");
		String releaseToken = serviceInfo.a("perfToken","");
		// The debug token is used only in debug and only when it is non-empty. Otherwise the
		// release token is returned.
		return defaultDebug && !TextUtils.isEmpty(debugToken)?debugToken:releaseToken;
	}

	@Override
	public String getApkHash() {
		return  buildInfo.a("apkHash","");
	}

	@Override
	public String getAppVersion() {
		return buildInfo.a("versionName","");
	}

	@Override
	public String getBuildVersion() {
		return composeBuildVersion();
	}

	@Override
	public String getChannel() {
		return buildInfo.a("channel","");
	}

	@Override
	public String getUuid() {
		return deviceInfo.a("uuid","");
	}
}
