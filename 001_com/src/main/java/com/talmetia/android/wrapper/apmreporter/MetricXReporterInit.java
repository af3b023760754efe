/*
 * Gives the same MetricXErrorReporter singleton to three builder slots on MetricXAdapter: apm,
 * crash and env. As a result, all three share one queue and one flushed state. init flushes
 * whatever was queued, and it is declared to depend on "sniffer.init".
 */
package com.talmetia.android.wrapper.apmreporter;

import com.meituan.android.mmpaas.annotation.Builder;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.paladin.b;
import com.talmetia.android.wrapper.apm.ErrorReporter;
import com.talmetia.android.wrapper.apm.MetricXAdapter;

public class MetricXReporterInit {
	static {
		b.c(4290398085700184769L);
	}

	@Builder(id = "apmReporterBuilder",targetMethod = "apmBuilder",targetParameter = "reporter",targetType = MetricXAdapter.class)
	public static ErrorReporter buildApmReporter(){
		return MetricXErrorReporter.getInstance();
	}

	@Builder(id = "crashReporterBuilder",targetMethod = "crashBuilder",targetParameter = "reporter",targetType = MetricXAdapter.class)
	public static ErrorReporter buildCrashReporter(){
		return MetricXErrorReporter.getInstance();
	}

	@Builder(id = "envReporterBuilder",targetMethod = "envBuilder",targetParameter = "reporter",targetType = MetricXAdapter.class)
	public static ErrorReporter buildEnvReporter(){
		return MetricXErrorReporter.getInstance();
	}

	/**
	 * Because of dependsInitIds, queued errors are sent only after the "sniffer.init" task. Any
	 * later reportError call then goes straight to Sniffer.
	 */
	@Init(id = "apmreporter.init",dependsInitIds = "sniffer.init",mustFinishOnStage = false,supportMultipleProcess = true)
	public static void init(){
		MetricXErrorReporter.getInstance().flushPending();
	}

}
