/*
 * Collects Log records and either uploads them at once or caches them for later, driven by fields
 * of a LogConfigLoader. The constructor copies tracker and builder values into the loader, then
 * schedules a task every minute that reloads the config every `duration` ticks and flushes cached
 * logs. report() sends logs straight to upload in realtime mode; otherwise it filters them by
 * level and config state, and reportInner chooses between caching then flushing, or uploading.
 * Uploads and cache writes run on ConcurrentUtils.sigleExecutor, and results come back through
 * ReportCallback.
 */
package com.meituan.android.common.babel;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.babel.cache.LogCacher;
import com.meituan.android.common.babel.cache.LogEntity;
import com.meituan.android.common.babel.cache.ReportStrategy;
import com.meituan.android.common.babel.config.ConfigCallback;
import com.meituan.android.common.babel.config.LogConfigLoader;
import com.meituan.android.common.babel.network.LogUploader;
import com.meituan.android.common.babel.network.NetStrategy;
import com.meituan.android.common.babel.utils.ConcurrentUtils;
import com.meituan.android.common.babel.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class BabelReporter {
	private final Context mContext;
	private final LogUploader mLogUploader;
	private final LogConfigLoader mLogConfigLoader;
	private final LogCacher mLogCacher;
	private final LogCreater mLogCreater;
	private final boolean mNeedCache;
	private final ConfigCallback mConfigCallback;
	private final String mType;
	/**
	 * Set in the finally block after the first scheduled run, so the first run loads the config
	 * immediately and later runs count ticks.
	 */
	private volatile boolean isInit = false;

	private BabelReporter(final Builder builder) {
		this.mLogCacher = builder.reportStrategy;
		this.mLogUploader = builder.netStrategy;
		this.mNeedCache = builder.needCache;
		this.mContext = builder.context;
		this.mLogCreater = new LogCreater(builder.context, builder.tracker);
		this.mLogConfigLoader = new LogConfigLoader(builder.context, builder.reportStrategy);
		this.mLogConfigLoader.mChannel = builder.tracker.obtainChannel();
		this.mLogConfigLoader.mUuid = builder.tracker.obtainDeviceId();
		this.mConfigCallback = builder.configCallback;
		this.mType = builder.type;
		this.mLogConfigLoader.mProject = builder.project;
		this.mLogConfigLoader.mBusinessType = mType;
		// A fresh instance has isInit false, so each BabelReporter schedules its own one-minute
		// task.
		if (!isInit) {
			ConcurrentUtils.scheduleExecutor.scheduleAtFixedRate(new Runnable() {
				// Counts ticks since the last config load; it belongs to this task only.
				int count = 0;

				@Override
				public void run() {
					try {
						if (mLogConfigLoader == null) {
							return;
						}
						// A duration of -1 stops config reloading; each tick then only flushes the
						// cache.
						if (mLogConfigLoader.duration == -1) {
							justReportCache();
							return;
						}
						// With duration 5: the first run loads at once, runs at minutes 1 to 4
						// raise count to 1 to 4 and return, and the run at minute 5 resets count
						// to 0 and reloads.
						if (isInit) {
							count++;
							if (count < mLogConfigLoader.duration) {
								return;
							} else {
								count = 0;
							}
						}
						String config;
						if (TextUtils.isEmpty(mType)) {
							config = mLogConfigLoader.loadConfig("");
						} else {
							config = mLogConfigLoader.loadConfig("/" + mType);
						}
						// The callback reports success as the opposite of the loader's overtime
						// flag, along with the loaded config string.
						if (mConfigCallback != null)
							mConfigCallback.configResult(!mLogConfigLoader.overtime, config);
						justReportCache();
					} catch (Throwable e) {
						// Failures go to the local crash reporter, and finally still sets isInit,
						// so tick counting starts even after a failed first load.
						LocalCrashReporter.obtainLocalReporter(mContext).reportLocalCrash(e);
					} finally {
						isInit = true;
					}
				}
			}, 0, 1,
					TimeUnit.MINUTES);
		}
	}

	public void report(Log log, ReportCallback callback) {
		List<Log> logs = new ArrayList<>();
		logs.add(log);
		report(logs, callback);
	}

	/**
	 * Realtime mode skips level filtering, sampling and caching entirely.
	 */
	public void report(List<Log> logs, ReportCallback callback) {
		if (mLogConfigLoader != null) {
			if (mLogConfigLoader.realtime) {
				reportQuickly(logs, callback);
			} else {
				final List<Log> newLogs = filter(logs, callback);
				// This wrapper only forwards the result; unlike the callback-less overload, it
				// does not cache logs again on failure.
				reportInner(newLogs, new ReportCallback() {
					@Override
					public void done(boolean isSuccess) {
						if (callback != null)
							callback.done(isSuccess);
					}
				}, false);
			}
		}
	}

	public void report(Log log) {
		List<Log> logs = new ArrayList<>();
		logs.add(log);
		report(logs);
	}

	public void report(List<Log> logs) {
		if (mLogConfigLoader != null) {
			if (mLogConfigLoader.realtime) {
				reportQuickly(logs, null);
			} else {
				final List<Log> newLogs = filter(logs, null);
				// When the upload fails and cacheOnFail is set, the already-filtered logs are
				// stored for a later flush.
				reportInner(newLogs, new ReportCallback() {
					@Override
					public void done(boolean isSuccess) {
						if (!isSuccess && mLogConfigLoader != null && mLogConfigLoader.cacheOnFail)
							justcachingLogs(newLogs, null);
					}
				}, false);
			}
		}
	}

	/**
	 * A null or empty list, or any exception during filtering, yields an empty list, which
	 * reportInner then ignores.
	 */
	private synchronized List<Log> filter(List<Log> logs, final ReportCallback callback) {
		List<Log> newLogs = null;
		try {
			if (logs == null || logs.size() == 0)
				throw new IllegalStateException("log must be not empty");
			newLogs = sampleRate(logLevel(logs), callback);
		} catch (Throwable e) {
			newLogs = new ArrayList<>();
		}
		return newLogs;
	}

	/**
	 * Logs pass only when the config is ENABLE and samplerate is true. ENABLE without sampling
	 * drops them. Any other state drops them and, with cacheOnFail set, caches them asynchronously
	 * with the caller's callback.
	 */
	private List<Log> sampleRate(List<Log> newLogs, final ReportCallback callback) {
		if (mLogConfigLoader == null) {
			newLogs = new ArrayList<>();
		} else {
			if (mLogConfigLoader.current == LogConfigLoader.ConfigType.ENABLE) {
				if (!mLogConfigLoader.samplerate) {
					newLogs = new ArrayList<>();
				}
			} else {
				if (mLogConfigLoader.cacheOnFail) {
					final List<Log> logs = newLogs;
					ConcurrentUtils.sigleExecutor.execute(new Runnable() {
						@Override
						public void run() {
							justcachingLogs(logs, callback);
						}
					});
				}
				newLogs = new ArrayList<>();
			}
		}
		return newLogs;
	}

	/**
	 * Splits logs at the configured threshold. With logLevel 3, a level-3 log is kept for
	 * reporting and a level-2 log goes to the cache list.
	 */
	private List<Log> logLevel(List<Log> logs) {
		List<Log> newLogs = new ArrayList<>();
		final List<Log> cacheLogs = new ArrayList<>();
		for (Log log : logs) {
			if (log.level >= (mLogConfigLoader != null ? mLogConfigLoader.logLevel : 4)) {
				newLogs.add(log);
			} else {
				cacheLogs.add(log);
			}
		}
		// The cache list is queued even when empty; justcachingLogs returns early in that case.
		if (mLogConfigLoader != null && mLogConfigLoader.cacheOnFail) {
			ConcurrentUtils.sigleExecutor.execute(new Runnable() {
				@Override
				public void run() {
					justcachingLogs(cacheLogs, null);
				}
			});
		}
		return newLogs;
	}

	private void reportInner(final List<Log> logs, ReportCallback callback, boolean isChange) {
		if (logs.size() == 0 || mLogConfigLoader == null) {
			return;
		}
		// The caching path stores the logs first and then flushes the whole cache on the same
		// executor.
		if (mNeedCache || mLogConfigLoader.cache) {
			reportCaching(logs, callback);
		} else {
			switch (mLogConfigLoader.net) {
				// A net value of 0 means Wi-Fi only: upload when Wi-Fi is connected, otherwise
				// cache the logs for a later flush.
				case 0:
					if (NetworkUtils.isWifiConnected(mContext)) {
						reportQuickly(logs, callback);
					} else {
						ConcurrentUtils.sigleExecutor.execute(new Runnable() {
							@Override
							public void run() {
								justcachingLogs(logs, callback);
							}
						});
					}
					break;
				default:
					reportQuickly(logs, callback);
					break;
			}
		}
	}

	private void reportQuickly(final List<Log> logs, ReportCallback callback) {
		// The payload is built on the calling thread; only the upload runs on the executor. If the
		// upload throws, the exception is swallowed and the callback does not run.
		final String newContent = mLogCreater.populateLog(logs);
		ConcurrentUtils.sigleExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					boolean isSuccess = reportInputLog(newContent);
					if (callback != null)
						callback.done(isSuccess);
				} catch (Throwable e) {
				}
			}
		});
	}

	private void justcachingLogs(final List<Log> logs, final ReportCallback callback) {
		try {
			if (logs == null || logs.size() == 0) {
				return;
			}
			boolean isSuccess = false;
			try {
				// Any failure while converting or storing counts as false and is passed to the
				// callback.
				isSuccess = mLogCacher.storeLog(mLogCreater.convertTo(logs));
			} catch (Throwable e) {
			}
			if (callback != null)
				callback.done(isSuccess);
		} catch (Throwable e) {
			LocalCrashReporter.obtainLocalReporter(mContext).reportLocalCrash(e);
		}
	}

	private void justReportCache() {
		try {
			// continueToReport runs before the config checks. A missing type maps to "debuglog".
			Map<String, Boolean> typeMap = mLogCacher.continueToReport(TextUtils.isEmpty(mType) ? "debuglog" : mType);
			if (mLogConfigLoader != null) {
				// DISABLE leaves the cache untouched; ENABLE without sampling deletes every cached
				// entry of this type.
				if (mLogConfigLoader.current == LogConfigLoader.ConfigType.DISABLE) {
					return;
				}
				if (mLogConfigLoader.current == LogConfigLoader.ConfigType.ENABLE &&
						!mLogConfigLoader.samplerate) {
					mLogCacher.deleteType(TextUtils.isEmpty(mType) ? "debuglog" : mType);
					return;
				}
				// Only types whose map value is true are uploaded.
				for (Map.Entry<String, Boolean> entry : typeMap.entrySet()) {
					boolean isEnable = entry.getValue();
					if (isEnable) {
						reportCacheLog(entry.getKey());
					}
				}
			}
		} catch (Throwable e) {
		}
	}

	private void reportCaching(final List<Log> logs, final ReportCallback callback) {
		ConcurrentUtils.sigleExecutor.execute(new Runnable() {
			@Override
			public void run() {
				justcachingLogs(logs, callback);
				justReportCache();
			}
		});
	}

	/**
	 * With net 0 and no Wi-Fi, the cached logs stay put until a later tick.
	 */
	private void reportCacheLog(String type) {
		Map<String, List<LogEntity>> caches = mLogCacher.queryTypedLog(type);
		if (caches.size() == 0 || mLogConfigLoader == null) {
			return;
		}
		switch (mLogConfigLoader.net) {
			case 0:
				if (!NetworkUtils.isWifiConnected(mContext)) {
					return;
				}
		}
		Map<String, List<LogEntity>> filterLogs = mLogCreater.populateCacheLog(caches);
		// Each key is a ready JSON payload. Status is refreshed by row id only after a successful
		// upload, so failed batches stay cached.
		for (Map.Entry<String, List<LogEntity>> entry : filterLogs.entrySet()) {
			boolean isSuccess = reportInputLog(entry.getKey());
			if (isSuccess) {
				List<LogEntity> datas = entry.getValue();
				for (LogEntity logEntity : datas) {
					mLogCacher.refreshStatus(String.valueOf(logEntity._id), isSuccess);
				}
			}
		}
	}

	private boolean reportInputLog(String input) {
		return mLogUploader.triggerNetOpt(input);
	}

	public interface ReportCallback {
		public void done(boolean isSuccess);
	}

	/**
	 * build() supplies a default cacher and uploader when none were set, and rejects a missing
	 * EnvTracker.
	 */
	public static final class Builder {
		private LogCacher reportStrategy;
		private LogUploader netStrategy;
		private boolean needCache;
		private Context context;
		private EnvTracker tracker;
		private ConfigCallback configCallback;
		private String type;
		private String project;

		public Builder(Context context) {
			// Keeps the application context, so the reporter does not hold an Activity.
			this.context = context.getApplicationContext();
			this.needCache = false;
		}

		public Builder reportStrategy(ReportStrategy reportStrategy) {
			// Each call creates a new LogCacher and replaces any earlier one.
			this.reportStrategy = new LogCacher(context);
			this.reportStrategy.setStrategy(reportStrategy);
			return this;
		}

		public Builder netStrategy(NetStrategy netStrategy) {
			this.netStrategy = new LogUploader();
			this.netStrategy.setStrategy(netStrategy);
			return this;
		}

		public Builder needCache() {
			this.needCache = true;
			return this;
		}

		public Builder type(String type) {
			this.type = type;
			return this;
		}

		public Builder project(String project) {
			this.project = project;
			return this;
		}

		public Builder configCallback(ConfigCallback configCallback) {
			this.configCallback = configCallback;
			return this;
		}

		public Builder envTracker(EnvTracker tracker) {
			this.tracker = tracker;
			return this;
		}

		public BabelReporter build() {
			if (this.reportStrategy == null)
				reportStrategy = new LogCacher(context);
			if (this.netStrategy == null)
				netStrategy = new LogUploader();
			if (tracker == null) {
				throw new IllegalStateException("env tracker must be not empty");
			}
			return new BabelReporter(this);
		}
	}
}
