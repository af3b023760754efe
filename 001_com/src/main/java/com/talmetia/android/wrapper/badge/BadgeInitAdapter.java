package com.talmetia.android.wrapper.badge;

import android.app.Application;

import com.meituan.android.common.badge.BadgeEngine;
import com.meituan.android.common.badge.BadgeProducer;
import com.meituan.android.common.badge.CustomizedProvider;
import com.meituan.android.common.badge.Strategy;
import com.meituan.android.mmpaas.annotation.AutoWired;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.mmpaas.d;
import com.meituan.android.paladin.b;

import java.util.List;

public class BadgeInitAdapter {
	static {
		b.c(-3352063332422468885L);
	}

	/**
	 * Runs at the "homeLoaded" stage and need not finish within it.
	 */
	@Init(
		id = "badge.init",
		mustFinishOnStage = false,
		runStage = "homeLoaded"
	)
	public static void init(
		Application application,
		@AutoWired(id = "prd",optional = true)BadgeProducer producer,
		@AutoWired(id = "stg",optional = true) Strategy strategy
	) {
		// The default producer looks every value up on each call, so later changes to city, user,
		// device or push entries are picked up.
		if (producer == null) {
			producer = new BadgeProducer() {
				@Override
				public String cityId() {
					return String.valueOf(d.c.b("city").a("cityId", Long.valueOf(-1L)).longValue());
				}
				@Override
				public String accountPhone() {
					return d.c.b("user").a("phone", "");
				}
				@Override
				public String appHash() {
					return d.c.b("build").a("apkHash", "");
				}
				@Override
				public String channel() {
					return d.c.b("build").a("channel", "");
				}

				@Override
				public List<CustomizedProvider> customizedInfo() {
					// Returns null, not an empty list, so no customized providers are given.
					return null;
				}

				@Override
				public String dpId() {
					return d.c.b("device").a("dpId", "");
				}

				@Override
				public String dxId() {
					return d.c.b("device").a("dxId", "");
				}

				@Override
				public String oneId() {
					return d.c.b("device").a("oneId", "");
				}

				@Override
				public String posSN() {
					return d.c.b("device").a("posSN", "");
				}

				@Override
				public String pushToken() {
					return d.c.b("push").a("pushToken", "");
				}

				@Override
				public String unionId() {
					return d.c.b("device").a("unionId", "");
				}

				@Override
				public String userId() {
					return d.c.b("user").a("userId", "");
				}

				@Override
				public String uuId() {
					return d.c.b("device").a("uuid", "");
				}
			};
		}
		// With no injected strategy, strict mode follows the build debug flag.
		if(strategy == null) {
			boolean debug = d.c.b("build").a("debug",false);
			strategy = new Strategy.Builder().strictMode(debug).build();
		}
		BadgeEngine.register(
				application,
				producer,
				strategy
			);
	}
}
