/*
 * Initializes the battery monitor after the declared "netsingleton.init" and "config.init" tasks.
 * A null application is logged and skipped. When no config is injected, a DefaultBatteryConfig is
 * built from the build entry's debug flag. Every Throwable is caught and logged, so a failure
 * never propagates to the init framework.
 */
package com.talmetia.android.wrapper.batterymonitor;

import android.app.Application;
import android.support.annotation.NonNull;

import com.meituan.android.talmetia.RegistryEntry;
import com.rentenia.android.logger.KLLogger;
import com.meituan.android.mmpaas.annotation.AutoWired;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.talmetia.Registry;
import com.meituan.android.paladin.b;
import com.sankuai.battery.core.BatteryConfig;
import com.sankuai.battery.core.BatteryMonitorEntry;

public class BatteryMonitorInit {
	static {
		b.c(7150827635653919763L);
	}

	@Init(id = "batterymonitor.init",
			mustFinishOnStage = false,
			dependsInitIds = {"netsingleton.init", "config.init"})
	public static void init(@NonNull Application application,
			@AutoWired(id = "batteryConfig", optional = true) BatteryConfig config) {
		try {
			if (application == null) {
				KLLogger.getInstance().logToCodelogFromThrowable(null,
						"BatteryMonitorInit#init, invalid application",
						"{0}", "application is null");
				return;
			}

			if (config == null) {
				RegistryEntry buildEntry = Registry.instance.getEntry("build");
				// A missing build entry is treated as a non-debug build.
				boolean isDebug = buildEntry != null ? buildEntry.get("debug", false) : false;
				config = new DefaultBatteryConfig(application, isDebug);
			}
			// The monitor receives the application context rather than the Application object
			// itself.
			BatteryMonitorEntry.getInstance().init(application.getApplicationContext(), config);
		} catch (Throwable e) {
			// e.getMessage() may be null. The message is filled into the "{0}" pattern as it is.
			KLLogger.getInstance().logToCodelogFromThrowable(e,
					"BatteryMonitorInit#init, ex",
					"{0}", e.getMessage());
		}
	}
}
