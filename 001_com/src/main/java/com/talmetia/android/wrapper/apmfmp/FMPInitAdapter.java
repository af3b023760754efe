/*
 * Registers an FmpProvider with the FmpMonitor singleton, answering its queries from the
 * Registry's "device", "build" and "city" entries and from the injected cat id, horn token and
 * context. The entries are looked up once at init, and the debug flag is read only then, so
 * isEnabled keeps the value it had at that moment.
 */
package com.talmetia.android.wrapper.apmfmp;

import android.content.Context;

import com.meituan.android.fmp.FmpMonitor;
import com.meituan.android.fmp.FmpProvider;
import com.meituan.android.mmpaas.annotation.AutoWired;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.talmetia.Registry;
import com.meituan.android.paladin.b;
import com.meituan.android.talmetia.RegistryEntry;

public class FMPInitAdapter {
	static {
		b.c(8827335889557682021L);
	}

	@Init(id="HybridTask",runOnUI = true,runStage = "secondPage")
	public static void init(Context context,@AutoWired(id="catAppId",propArea = "service",propKey="catAppId") int catId ,@AutoWired(appSupplyOnlyName = "fmpHornToken",id="fmpHornToken") String hornToken){
		Registry talmetiaRegistry = Registry.instance;
		final RegistryEntry device = talmetiaRegistry.getEntry("device");
		final RegistryEntry build = talmetiaRegistry.getEntry("build");
		final RegistryEntry city = talmetiaRegistry.getEntry("city");
		// Captured once here, so a later change to the build entry's "debug" value does not change
		// what isEnabled returns.
		final boolean debug = build.get("debug",false).booleanValue();
		FmpMonitor.getInstance().init(new FmpProvider() {
			@Override
			public boolean isEnabled() {
				return debug;
			}
			@Override
			public String getLocatedCityName() {
				// Read on each call, so a city set after init is seen; an empty string comes back
				// when none is stored.
				return city.get("locateCityName","");
			}
			@Override
			public String getEnvironment() {
				// The injected horn token is what the monitor receives as its environment.
				return hornToken;
			}
			@Override
			public String getUnionId() {
				return device.get("uuid","");
			}
			@Override
			public int getCatId() {
				return catId;
			}
			@Override
			public Context getContext() {
				return context;
			}
		});
	}
}
