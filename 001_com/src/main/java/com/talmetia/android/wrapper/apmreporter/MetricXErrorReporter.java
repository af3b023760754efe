/*
 * Sends errors to Sniffer.smell under the "MetricXReporter" tag, holding them in a queue until
 * flushPending is first called. After that, reportError sends each error at once. reportError and
 * flushPending both lock the class object, and flushed is set inside that lock, so no error can be
 * queued once a flush has begun. A null throwable is ignored, and a null or empty category becomes
 * "default".
 */
package com.talmetia.android.wrapper.apmreporter;

import android.text.TextUtils;

import com.meituan.android.common.sniffer.Sniffer;
import com.talmetia.android.wrapper.apm.ErrorReporter;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class MetricXErrorReporter implements ErrorReporter {
	// Errors reported before flushPending() runs are queued here
	private BlockingQueue<PendingError> pendingErrors = new LinkedBlockingQueue();
	/**
	 * A one-way switch: flushPending sets it to true and no code shown resets it.
	 */
	private volatile static boolean flushed = false;

	static {
		com.meituan.android.paladin.b.c(1656770195374718920L);
	}

	private void queueError(String tag, Throwable ex) {
		if (null != ex) {
			PendingError pendingError = new PendingError();
			pendingError.tag = tag;
			pendingError.message = ex.getMessage();
			// The trace text is captured when the error is queued, so a later flush sends the
			// trace of the original throwable.
			pendingError.stackTrace = stackTraceToString(ex);
			pendingErrors.offer(pendingError);
		}
	}

	private static String stackTraceToString(Throwable ex) {
		PrintStream printer = null;
		try {
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			printer = new PrintStream(outputStream);
			ex.printStackTrace(printer);
			// toString uses the platform's default charset, matching the charset the PrintStream
			// used when it wrote the bytes.
			return outputStream.toString();
		} catch (Throwable e) {
		} finally {
			if (null != printer) {
				printer.close();
			}
		}
		// A fixed placeholder string is returned when printing the trace throws, so callers never
		// receive null.
		return "00^_^00";
	}

	@Override
	public void reportError(String category, Throwable ex) {
		if (null != ex) {
			if(TextUtils.isEmpty(category)){
				category = "default";
			}
			synchronized (MetricXErrorReporter.class) {
				if (flushed) {
					Sniffer.smell("MetricXReporter", category, "error", ex.getMessage(), stackTraceToString(ex));
				} else {
					queueError(category, ex);
				}
			}
		}
	}

	public void flushPending() {
		synchronized (MetricXErrorReporter.class) {
			flushed = true;
			// flushed is already true here, so even an empty queue ends buffering.
			if (pendingErrors.isEmpty()) {
				return;
			}
			// Drains the queue until it is empty; a null from poll is skipped rather than sent.
			while (true) {
				PendingError error = pendingErrors.poll();
				if (null != error) {
					Sniffer.smell("MetricXReporter", error.tag, "error", error.message, error.stackTrace);
				}
				if (pendingErrors.isEmpty()) {
					return;
				}
			}
		}
	}

	private MetricXErrorReporter(){
	}

	/**
	 * The holder class is loaded on the first getInstance call, so the single instance is created
	 * lazily and the JVM's class initialisation makes that creation happen only once.
	 */
	private static class SingletonHolder{
		private static final MetricXErrorReporter INSTANCE = new MetricXErrorReporter();
	}

	public static MetricXErrorReporter getInstance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * Holds the strings taken from a throwable while it waits in the queue.
	 */
	static class PendingError {
		String tag;
		String stackTrace;
		String message;
	}
}
