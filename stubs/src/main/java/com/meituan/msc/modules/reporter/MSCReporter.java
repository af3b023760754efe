// Stand-in for the MSC engine's reporter (outside code, not served): the metric reporter of a mini program.
package com.meituan.msc.modules.reporter;

import com.meituan.msc.common.report.MetricsReporter;

public class MSCReporter extends MetricsReporter {
}
