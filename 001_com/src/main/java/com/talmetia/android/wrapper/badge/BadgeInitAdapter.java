/*
 * Registers the application with BadgeEngine once the "homeLoaded" stage is reached. It uses an
 * injected producer and strategy, or builds defaults for either one when it is missing. The
 * default producer looks up the Registry on every call, so it returns current values rather than a
 * snapshot taken at registration. Missing values come back as empty strings.
 */
package com.talmetia.android.wrapper.badge;

import android.app.Application;

import com.meituan.android.common.badge.BadgeEngine;
import com.meituan.android.common.badge.BadgeProducer;
import com.meituan.android.common.badge.CustomizedProvider;
import com.meituan.android.common.badge.Strategy;
import com.meituan.android.mmpaas.annotation.AutoWired;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.talmetia.Registry;
import com.meituan.android.paladin.b;

import java.util.List;

public class BadgeInitAdapter {
	static {
		b.c(-3352063332422468885L);
	}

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
		// Each method here looks up its Registry entry on every call, so values that change after
		// registration are still reported.
		if (producer == null) {
			producer = new BadgeProducer() {
				@Override
				public String cityId() {
					// cityId is stored as a Long. When it is missing, the -1 default becomes the
					// string "-1".
					return String.valueOf(Registry.instance.getEntry("city").get("cityId", Long.valueOf(-1L)).longValue());
				}
				@Override
				public String accountPhone() {
					return Registry.instance.getEntry("user").get("phone", "");
				}
				@Override
				public String appHash() {
					return Registry.instance.getEntry("build").get("apkHash", "");
				}
				@Override
				public String channel() {
					return Registry.instance.getEntry("build").get("channel", "");
				}

				@Override
				public List<CustomizedProvider> customizedInfo() {
					// The default producer supplies no customized providers and returns null, not
					// an empty list.
					return null;
				}

				@Override
				public String dpId() {
					return Registry.instance.getEntry("device").get("dpId", "");
				}

				@Override
				public String dxId() {
					return Registry.instance.getEntry("device").get("dxId", "");
				}

				@Override
				public String oneId() {
					return Registry.instance.getEntry("device").get("oneId", "");
				}

				@Override
				public String posSN() {
					return Registry.instance.getEntry("device").get("posSN", "");
				}

				@Override
				public String pushToken() {
					return Registry.instance.getEntry("push").get("pushToken", "");
				}

				@Override
				public String unionId() {
					// unionId reads the device key "unionId", while uuId below reads "uuid"; these
					// are two separate keys.
					return Registry.instance.getEntry("device").get("unionId", "");
				}

				@Override
				public String userId() {
					return Registry.instance.getEntry("user").get("userId", "");
				}

				@Override
				public String uuId() {
					return Registry.instance.getEntry("device").get("uuid", "");
				}
			};
		}
		if(strategy == null) {
			// Strict mode follows the build entry's "debug" flag, which defaults to false.
			boolean debug = Registry.instance.getEntry("build").get("debug",false);
			strategy = new Strategy.Builder().strictMode(debug).build();
		}
		BadgeEngine.register(
				application,
				producer,
				strategy
			);
	}
}
