/*
 * Extends b with fixed choices: b.a values from b, d, h, i and j, the application context from c,
 * an empty map from g, and the constructor's debug flag from k.
 */
package com.talmetia.android.wrapper.batterymonitor;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.sankuai.battery.core.b;

import java.util.Collections;
import java.util.Map;

public class DefaultBatteryConfig extends b {
	private final Application application;
	private final boolean debugMode;

	static {
		com.meituan.android.paladin.b.c(-4097014928219736556L);
	}

	public DefaultBatteryConfig(@NonNull Application application, boolean debugMode) {
		this.debugMode = debugMode;
		this.application = application;
	}

	@Override
	public b.a b() {
		return b.a.SupportBgType;
	}

	@Override
	public Context c() {
		// The context is looked up on each call, from the application passed to the constructor.
		return application.getApplicationContext();
	}

	@Override
	public b.a d() {
		return b.a.SupportBgAndFgType;
	}

	@Override
	public Map<String, Object> g(String first, String second) {
		// Both arguments are ignored. Collections.emptyMap returns an immutable map, so callers
		// cannot add entries to it.
		return Collections.emptyMap();
	}

	@Override
	public b.a h() {
		return b.a.SupportFgType;
	}

	@Override
	public b.a i() {
		return b.a.SupportBgType;
	}

	@Override
	public b.a j() {
		return b.a.SupportBgAndFgType;
	}

	@Override
	public boolean k() {
		// Returns the debug flag chosen in BatteryMonitorInit from the build entry.
		return this.debugMode;
	}
}
