/*
 * Initializes Babel on the UI thread after "config.init", using an injected BabelConfig or a
 * DefaultBabelConfig built from the optional debug flag.
 */
package com.talmetia.android.wrapper.babel;

import android.content.Context;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.babel.BabelConfig;
import com.meituan.android.mmpaas.annotation.AutoWired;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.paladin.b;

public class BabelInitAdapter {
	static {
		b.c(-1639233061440814346L);
	}

	@Init(id="BabelTask", dependsInitIds="config.init", runOnUI = true, priority = 9999, supportMultipleProcess = true)
	public static void init(Context application,@AutoWired(id = "babelDebug",optional = true)Boolean debugMode,@AutoWired(id = "babelConfig",optional = true)BabelConfig babelConfig) {
		// debugMode is used only when no config is injected. It may be null, in which case
		// DefaultBabelConfig falls back to the build entry's "debug" value.
		if(babelConfig == null){
			babelConfig = new DefaultBabelConfig(debugMode);
		}
		Babel.init(application, babelConfig);
	}
}
