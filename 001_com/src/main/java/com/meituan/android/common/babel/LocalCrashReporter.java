/*
 * Lazily created singleton that reports throwables caught inside the reporting code. It sends them
 * as "catchexception" logs through its own BabelReporter, whose tracker returns a fixed non-empty
 * token and an empty device id and channel. Each report carries the full stack trace as its text,
 * a random guid and fixed tags, and uses a no-op callback.
 */
package com.meituan.android.common.babel;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

class LocalCrashReporter {
	private static LocalCrashReporter localReporter;

	/**
	 * Only the context from the first call is used; contexts passed later are ignored.
	 */
	static synchronized LocalCrashReporter obtainLocalReporter(Context context) {
		if (localReporter == null) {
			synchronized (LocalCrashReporter.class) {
				if (localReporter == null)
					localReporter = new LocalCrashReporter(context);
			}
		}
		return localReporter;
	}

	private BabelReporter reporter;

	private LocalCrashReporter(Context context) {
		BabelReporter.Builder builder = new BabelReporter.Builder(context);
		builder.envTracker(new EnvTracker() {
			@Override
			public String obtainToken() {
				return "BABEL_CRASH_TOKEN_PLACEHOLDER";
			}

			@Override
			public String obtainDeviceId() {
				return "";
			}

			@Override
			public String obtainChannel() {
				return "";
			}
		});
		reporter = builder.build();
	}

	/**
	 * All exceptions are swallowed, so reporting a crash can never throw back into the code that
	 * caught it.
	 */
	void reportLocalCrash(Throwable throwable) {
		try {
			StringWriter sw = new StringWriter();
			// Captures the full stack trace, including causes, as the log text.
			throwable.printStackTrace(new PrintWriter(sw));
			Log.Builder builder = new Log.Builder();
			builder.type("catchexception");
			builder.ts(System.currentTimeMillis());
			builder.log(sw.toString());
			Map<String, Object> otpmap = new HashMap<>();
			otpmap.put("guid", UUID.randomUUID().toString());
			otpmap.put("c_activity_name", "babel crash");
			otpmap.put("crashVersion", "1.0.22");
			builder.optional(otpmap);
			reporter.report(builder.build(), new BabelReporter.ReportCallback() {
				@Override
				public void done(boolean isSuccess) {
				}
			});
		} catch (Throwable e) {
		}
	}
}
