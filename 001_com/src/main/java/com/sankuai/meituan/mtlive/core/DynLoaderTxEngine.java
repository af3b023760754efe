/*
 * Engine subclass that keeps the application context and callback given to initialize, runs an
 * overridable onStart hook when start is called, and reports a fixed list of native library names.
 */
package com.sankuai.meituan.mtlive.core;

import android.content.Context;

public class DynLoaderTxEngine extends BaseEngine {
	protected Context appContext;
	protected EngineCallback callback;

	static {
		com.meituan.android.paladin.b.c(-2124493895077966213L);
	}

	@Override
	public void initialize(Context context, EngineCallback callback) {
		super.initialize(context, callback);
		appContext = context.getApplicationContext();
		this.callback = callback;
	}

	@Override
	public void start() {
		onStart();
	}

	/**
	 * Empty hook; subclasses override it to do their work when start is called.
	 */
	protected void onStart() {
	}

	protected String[] soLibraries = new String[] {
			"txffmpeg",
			"downloadproxy",
			"tpthirdparties-master",
			"txsoundtouch",
			"liteavsdk",
			"tpcore-master"
	};

	@Override
	public String[] getSoLibraries() {
		return soLibraries;
	}
}
