/*
 * Keeps a process-wide, key-indexed cache of per-request timing and diagnostic records, plus two
 * shared nanosecond time bases. The cache methods lock on the class, and each one turns a null key
 * into the empty string. When getOrCreate misses on a key ending in "_cellular", it clones the
 * record stored under the same key without that suffix. The cellular attempt then starts from the
 * primary attempt's timings and event log. RequestStats takes System.nanoTime marks through
 * chained setters and derives durations from their differences. It also appends short coded events
 * to a pipe-delimited log, and most getters divide stored nanoseconds by 1000.
 */
package com.dianping.nvnetwork;

import com.dianping.nvnetwork.quality.NetworkQualityHelper;
import com.dianping.nvnetwork.tnold.LegacyRequest;
import com.dianping.nvnetwork.tunnel2.TunnelConnection;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//统计信息的缓存，同时将 cellular 请求对应的统计信息关联起来
public class NetworkStatsCache {
    /**
     * Keyed by the normalized request key. In the code shown, only removeEntry takes records out,
     * so a record stays until its key is removed explicitly.
     */
    public static final HashMap<String, RequestStats> entries = new HashMap<>(64);
    /**
     * Starts at -1, meaning not set. If it is still -1, the difference taken in
     * getElapsedSinceConnect is negative, so that method clamps it to 0.
     */
    public static volatile long secondaryTimeBase = -1L;
    /**
     * Read by getElapsedSinceConnect for records whose type is 5; the secondary base is used for
     * every other type.
     */
    public static volatile long primaryTimeBase = -1L;

    public static synchronized void removeEntry(String key) {
        // Null and "" share one entry here, just as they do in getOrCreate and peek.
        String normalizedKey = key == null ? "" : key;
        entries.remove(normalizedKey);
    }

    /**
     * Returns the existing record or creates and stores one, so later calls with the same key
     * share a single mutable object.
     */
    public static synchronized RequestStats getOrCreate(String key) {
        String normalizedKey = key == null ? "" : key;
        RequestStats stats = entries.get(normalizedKey);
        if (stats == null) {
            // A cellular key with no record of its own borrows the primary key's record, if one
            // exists, at the moment of the first lookup.
            if (normalizedKey.endsWith("_cellular")) {
                // 9 is the length of "_cellular". For example, "abc_cellular" has length 12, so
                // substring(0, 3) yields the primary key "abc".
                String primaryKey = normalizedKey.substring(0, normalizedKey.length() - 9);
                RequestStats primaryStats = entries.get(primaryKey);
                if (primaryStats != null) {
                    // The clone gets its own log buffer and its own maps. Events logged on the
                    // cellular record do not show up in the primary record's log, and later
                    // changes to the primary are not seen.
                    stats = RequestStats.copyWith(primaryStats, key);
                    entries.put(normalizedKey, stats);
                } else {
                    // No primary record exists yet. An empty record is stored, and because the key
                    // is now present, a primary created later is never copied into it.
                    stats = new RequestStats(normalizedKey);
                    entries.put(normalizedKey, stats);
                }
            } else {
                stats = new RequestStats(normalizedKey);
                entries.put(normalizedKey, stats);
            }
        }
        return stats;
    }

    public static long getPrimaryTimeBase() {
        return primaryTimeBase;
    }

    public static long getSecondaryTimeBase() {
        return secondaryTimeBase;
    }

    /**
     * Unlike getOrCreate, this returns null on a miss and never inserts anything.
     */
    public static synchronized RequestStats peek(String key) {
        String normalizedKey = key == null ? "" : key;
        return entries.get(normalizedKey);
    }

    /**
     * Not synchronized; the volatile field alone makes the new value visible to readers on other
     * threads.
     */
    public static void setPrimaryTimeBase(long timeNanos) {
        primaryTimeBase = timeNanos;
    }

    public static void setSecondaryTimeBase(long timeNanos) {
        secondaryTimeBase = timeNanos;
    }

    /**
     * Holds mutable timing state for one request. The mark* methods stamp System.nanoTime, and
     * durations come from differences between those stamps. Getters usually divide by 1000, but
     * getWaitDuration, getResponseMillis and getStartOffsetMs divide by 1,000,000, and
     * getSharkDuration multiplies by 1000.
     */
    public static class RequestStats {
        public Map<String, Object> extraInfo;
        public long timeoutDuration;
        public Map<String, Object> extraMetrics;
        /**
         * Event trail made of entries separated by "|". StringBuffer synchronizes each single
         * append, but a multi-part entry written by one thread can still interleave with another
         * thread's entry.
         */
        public StringBuffer log;
        public long startMillis;
        public int type;
        public volatile long startDuration;
        public volatile long netDuration;
        public volatile byte state;
        public volatile long sslDuration;
        public volatile long requestSentAt;
        public volatile long responseReceivedAt;
        public volatile long rttDuration;
        public volatile byte cacheFlag;
        public volatile long responseDelay;
        public volatile int sharkDuration;
        public volatile long readDuration;
        public volatile long pendingDuration;
        public volatile long packetInterval;
        public volatile int netType;
        public volatile long waitDuration;
        public volatile long bytesSent;
        public volatile int speedKbps;
        public volatile long ipResolveDuration;
        public volatile int retryCount;
        public volatile int resultCode;
        public volatile int protocolType;
        public volatile int errorCode;
        public volatile long sendElapsed;
        public int attemptCount;
        public boolean completed;
        public volatile long responseElapsed;
        public String tunnelUseType;
        public int channel;
        public volatile long startNanos;
        public volatile long connectStartNanos;
        public volatile long sendStartNanos;
        public volatile long readStartNanos;
        public volatile long readEndNanos;
        public volatile long writeEndNanos;
        public volatile long headerDuration;
        public volatile long tlsDuration;
        public volatile long responseStart;
        public String deviceId;
        public long lastTimestamp;
        public long requestEndTimestamp;
        public long cellularStartTime;
        public long httpStartTime;
        public long tcpStartTime;
        public int cellularStatus;
        public int httpStatusCode;
        public int tcpStatus;
        public String networkQuality;
        public long wallTimeMark;
        public int netErrorCode;
        public long ipStartNanos;
        public SimpleDateFormat timeFormat;
        public String key;
        public volatile boolean tunnelEnabled;

        /**
         * The -1 and -1000 values are sentinels meaning "not set". toMap reports them as they are
         * when the matching setter was never called.
         */
        public RequestStats(String key) {
            this.log = new StringBuffer();
            this.resultCode = -1000;
            this.timeoutDuration = -1;
            this.requestEndTimestamp = -1;
            this.cellularStartTime = -1;
            this.httpStartTime = -1;
            this.tcpStartTime = -1;
            this.cellularStatus = -1;
            this.httpStatusCode = -1;
            this.tcpStatus = -1;
            this.netErrorCode = -1000;
            this.lastTimestamp = -1000L;
            this.key = key;
            // Each new record, including each clone, reads the device id and tunnel flag from the
            // TunnelConfig singleton at the time it is built.
            this.deviceId = TunnelConfig.getInstance().getDeviceId();
            this.tunnelEnabled = TunnelConfig.getInstance().isTunnelEnabled();
            this.timeFormat = new SimpleDateFormat("mm:ss:SSS");
        }

        /**
         * Writes the event code, then the epoch milliseconds, then "|". For example, markStart at
         * time 12345 appends "cs12345|". Any Throwable is swallowed, so logging never interrupts
         * the caller.
         */
        private void appendEvent(String event) {
            String currentTime = this.currentTimeString();

            try {
                this.log.append(event).append(currentTime).append("|");
            } catch (Throwable throwable) {
            }

        }

        /**
         * Builds the clone through the constructor, so key and deviceId come from the new key and
         * the current config, not from the source. All other fields are copied. The log becomes a
         * new buffer with the same text, and each non-null map becomes a new HashMap that still
         * shares its values with the source.
         */
        private RequestStats duplicate(String newKey) {
            RequestStats copy = new RequestStats(newKey);
            copy.timeFormat = new SimpleDateFormat("mm:ss:SSS");
            copy.log = new StringBuffer(this.log.toString());
            copy.startMillis = this.startMillis;
            copy.wallTimeMark = this.wallTimeMark;
            copy.ipStartNanos = this.ipStartNanos;
            copy.type = this.type;
            copy.channel = this.channel;
            copy.startNanos = this.startNanos;
            copy.connectStartNanos = this.connectStartNanos;
            copy.sendStartNanos = this.sendStartNanos;
            copy.readStartNanos = this.readStartNanos;
            copy.readEndNanos = this.readEndNanos;
            copy.writeEndNanos = this.writeEndNanos;
            copy.startDuration = this.startDuration;
            copy.netDuration = this.netDuration;
            copy.state = this.state;
            copy.tlsDuration = this.tlsDuration;
            copy.responseStart = this.responseStart;
            copy.requestSentAt = this.requestSentAt;
            copy.responseReceivedAt = this.responseReceivedAt;
            copy.rttDuration = this.rttDuration;
            copy.sslDuration = this.sslDuration;
            copy.cacheFlag = this.cacheFlag;
            copy.sendElapsed = this.sendElapsed;
            copy.responseDelay = this.responseDelay;
            copy.sharkDuration = this.sharkDuration;
            copy.readDuration = this.readDuration;
            copy.pendingDuration = this.pendingDuration;
            copy.packetInterval = this.packetInterval;
            copy.headerDuration = this.headerDuration;
            copy.netType = this.netType;
            copy.waitDuration = this.waitDuration;
            copy.bytesSent = this.bytesSent;
            copy.speedKbps = this.speedKbps;
            copy.ipResolveDuration = this.ipResolveDuration;
            copy.retryCount = this.retryCount;
            copy.tunnelEnabled = this.tunnelEnabled;
            copy.resultCode = this.resultCode;
            copy.protocolType = this.protocolType;
            copy.errorCode = this.errorCode;
            copy.responseElapsed = this.responseElapsed;
            copy.attemptCount = this.attemptCount;
            copy.completed = this.completed;
            copy.netErrorCode = this.netErrorCode;
            copy.lastTimestamp = this.lastTimestamp;
            copy.cellularStartTime = this.cellularStartTime;
            copy.httpStartTime = this.httpStartTime;
            copy.tcpStartTime = this.tcpStartTime;
            copy.cellularStatus = this.cellularStatus;
            copy.httpStatusCode = this.httpStatusCode;
            copy.tcpStatus = this.tcpStatus;
            copy.networkQuality = this.networkQuality;
            copy.timeoutDuration = this.timeoutDuration;
            copy.tunnelUseType = this.tunnelUseType;
            copy.requestEndTimestamp = this.requestEndTimestamp;
            if (this.extraInfo != null) {
                copy.extraInfo = new HashMap<>(this.extraInfo);
            }

            if (this.extraMetrics != null) {
                copy.extraMetrics = new HashMap<>(this.extraMetrics);
            }

            return copy;
        }

        /**
         * Also logs the id as "st<id>|" without a timestamp. For example, channel 3 appends
         * "st3|".
         */
        public RequestStats setChannel(int channelId) {
            this.channel = channelId;
            this.appendKeyValue("st", channelId);
            return this;
        }

        /**
         * Exports only these ten fields into a new map on each call, with primitive values boxed.
         * tunnel_use_type is null until setTunnelUseType is called.
         */
        public Map<String, Object> toMap() {
            Map<String, Object> timeInfo = new HashMap<>();
            timeInfo.put("timeout_duration", this.timeoutDuration);
            timeInfo.put("tunnel_use_type", this.getTunnelUseType());
            timeInfo.put("request_start_timestamp", this.startMillis);
            timeInfo.put("request_end_timestamp", this.requestEndTimestamp);
            timeInfo.put("cellular_start_time", this.cellularStartTime);
            timeInfo.put("http_start_time", this.httpStartTime);
            timeInfo.put("tcp_start_time", this.tcpStartTime);
            timeInfo.put("cellular_status", this.cellularStatus);
            timeInfo.put("http_status", this.httpStatusCode);
            timeInfo.put("tcp_status", this.tcpStatus);
            return timeInfo;
        }

        /**
         * The result depends on markStart having run first. Otherwise startNanos is 0, and
         * startDuration holds the raw nanoTime value.
         */
        public RequestStats markSendStart() {
            this.appendEvent("ts");
            this.sendStartNanos = System.nanoTime();
            this.startDuration = this.sendStartNanos - this.startNanos;
            return this;
        }

        public RequestStats markWallTime() {
            this.wallTimeMark = System.currentTimeMillis();
            this.appendEvent("tw");
            return this;
        }

        /**
         * Measured from startNanos, so it has the same dependence on markStart as markSendStart.
         */
        public RequestStats markIpResolved() {
            this.ipStartNanos = System.nanoTime();
            this.ipResolveDuration = this.ipStartNanos - this.startNanos;
            this.appendEvent("if");
            return this;
        }

        public RequestStats appendTunnels(List<TunnelConnection> tunnelList) {
            try {
                this.log.append("iv");
                // Holds the list's monitor while iterating, so code that also synchronizes on this
                // list cannot change it mid-loop.
                synchronized (tunnelList) {
                    for (TunnelConnection tunnel : tunnelList) {
                        // Produces "iv*<ip>_<port>*<ip>_<port>|". If an exception occurs part-way,
                        // the partial text stays in the log without the closing "|".
                        this.log.append("*").append(tunnel.getIp()).append("_").append(tunnel.getPort());
                    }
                }

                this.log.append("|");
            } catch (Throwable throwable) {
            }

            return this;
        }

        public RequestStats appendConnections(List<ConnectionTracker.ConnectionInfo> connectionList) {
            try {
                this.log.append("iv");
                // Same format as appendTunnels, but it iterates without locking the list.
                for (ConnectionTracker.ConnectionInfo info : connectionList) {
                    this.log.append("*").append(info.ip).append("_").append(info.port);
                }

                this.log.append("|");
            } catch (Throwable throwable) {
            }

            return this;
        }

        public RequestStats addExtraInfo(Map<String, Object> info) {
            if (this.extraInfo == null) {
                this.extraInfo = new HashMap<>();
            }

            // New keys are added and existing keys are overwritten. A null map makes putAll throw.
            this.extraInfo.putAll(info);
            return this;
        }

        public void addExtraMetrics(Map<String, Object> metrics) {
            if (this.extraMetrics == null) {
                this.extraMetrics = new HashMap<>();
            }

            this.extraMetrics.putAll(metrics);
        }

        public RequestStats setResultCode(int resultCode) {
            this.resultCode = resultCode;
            // Measured from sendStartNanos, so markSendStart or recordSpeed must come first for
            // the value to be meaningful.
            this.responseElapsed = System.nanoTime() - this.sendStartNanos;
            return this;
        }

        /**
         * Sets the origin used by startDuration, ipResolveDuration, headerDuration and
         * getStartOffsetMs, so it has to be the first mark taken.
         */
        public RequestStats markStart() {
            this.startMillis = System.currentTimeMillis();
            this.startNanos = System.nanoTime();
            this.appendEvent("cs");
            return this;
        }

        public RequestStats markReadEnd() {
            this.readEndNanos = System.nanoTime();
            // Both terms are in microseconds. Example: connect at 1,000,000 ns, read end at
            // 5,000,000 ns and a time base of 2,000,000 ns give 4000 - 1000 = 3000. Without
            // markConnect, the helper returns -1, which adds 1 to the result.
            this.readDuration = (this.readEndNanos - this.connectStartNanos) / 1000L - this.getElapsedSinceConnect();
            return this;
        }

        /**
         * Treats interval as nanoseconds, since it divides 1,000,000,000 by it. An interval of 0
         * throws ArithmeticException.
         */
        public RequestStats recordSpeed(long interval, int size) {
            this.sendStartNanos = System.nanoTime();
            // Moves the send mark back by the interval, so startDuration excludes the time taken
            // to transfer the packet.
            this.startDuration = this.sendStartNanos - this.startNanos - interval;
            this.packetInterval = interval;
            //1Kbps = 1024bps
            int kb = TunnelConfig.getInstance().getSpeedUnit();
            // A configured unit of 0 falls back to 1024, which also keeps the division below from
            // dividing by zero.
            if (kb == 0) {
                kb = 1024;
            }
            // 1,000,000,000 / interval truncates first. For example, 1000 bytes over 500,000,000
            // ns gives 1000 * 8 * 2 / 1024 = 15, while 600,000,000 ns gives a factor of only 1,
            // for 7.
            this.speedKbps = (int) (size * 8 * (1000000000L / interval) / kb);
            return this;
        }

        public RequestStats markWriteEnd() {
            this.writeEndNanos = System.nanoTime();
            // Measured from startNanos, not from connectStartNanos.
            this.headerDuration = this.writeEndNanos - this.startNanos;
            return this;
        }

        /**
         * Returns microseconds from the connect mark to the shared time base. It returns -1 when
         * markConnect has not run, and negative gaps, such as a base taken before the connect, are
         * clamped to 0.
         */
        public long getElapsedSinceConnect() {
            if (this.connectStartNanos == 0) {
                return -1L;
            } else {
                long elapsed;
                // Type 5 selects the primary base, and every other type value selects the
                // secondary base.
                if (this.type == 5) {
                    elapsed = (getPrimaryTimeBase() - this.connectStartNanos) / 1000L;
                } else {
                    elapsed = (getSecondaryTimeBase() - this.connectStartNanos) / 1000L;
                }

                return elapsed >= 0L ? elapsed : 0L;
            }
        }

        public RequestStats setResponseReceivedAt(long timestamp) {
            this.responseReceivedAt = timestamp;
            // The difference keeps the units of whatever the two timestamps use, and
            // getResponseDelay divides it by 1000.
            this.responseDelay = this.responseReceivedAt - this.requestSentAt;
            return this;
        }

        public RequestStats setResponseStart(long timestamp) {
            this.responseStart = timestamp;
            // The timestamp is subtracted from System.nanoTime and from connectStartNanos, so it
            // has to be given on the same nanoTime scale.
            this.sendElapsed = System.nanoTime() - this.responseStart;
            this.waitDuration = this.responseStart - this.connectStartNanos;
            return this;
        }

        public RequestStats parseSharkDuration(Map<String, String> headers) {
            // Reset first, so a missing, null or unparsable header never leaves an older value in
            // place.
            this.sharkDuration = 0;
            if (headers == null) {
                return this;
            } else {
                // This is a plain Map lookup, so the header name must match exactly, including
                // case.
                String value = headers.get("M-SHARK-DURATION");
                if (value == null) {
                    return this;
                } else {
                    int duration = 0;
                    try {
                        // For example, "12" stores 12, while "abc" throws and leaves 0.
                        duration = Integer.parseInt(value);
                    } catch (NumberFormatException e) {
                    }

                    this.sharkDuration = duration;
                    return this;
                }
            }
        }

        /**
         * getOrCreate calls this when it seeds a "_cellular" record from its primary.
         */
        public static RequestStats copyWith(RequestStats source, String cacheKey) {
            return source.duplicate(cacheKey);
        }

        /**
         * Writes "<prefix><value>|" with no timestamp. For example, appendStatus(200) appends
         * "sc200|".
         */
        private void appendKeyValue(String prefix, int value) {
            try {
                this.log.append(prefix).append(value).append("|");
            } catch (Throwable throwable) {
            }

        }

        public long getReadDuration() {
            // readDuration has already been divided once in markReadEnd, so the 3000 from that
            // example is returned here as 3.
            return this.readDuration / 1000L;
        }

        public RequestStats setRetryCount(int count) {
            this.retryCount = count;
            return this;
        }

        public long getProcessDuration() {
            return this.responseElapsed / 1000L;
        }

        public RequestStats setTcpStartTime(long time) {
            this.tcpStartTime = time;
            return this;
        }

        public int getErrorCode() {
            return this.errorCode;
        }

        public RequestStats setTcpStatus(int status) {
            this.tcpStatus = status;
            return this;
        }

        public int getResultCode() {
            return this.resultCode;
        }

        public RequestStats appendStatus(int status) {
            this.appendKeyValue("sc", status);
            return this;
        }

        public String getKey() {
            return this.key;
        }

        public long getStartDuration() {
            return this.startDuration / 1000L;
        }

        public RequestStats markTunnelFailed() {
            this.appendEvent("tf");
            return this;
        }

        public long getPacketDelay() {
            // Subtracts the interval stored by recordSpeed from the send mark, then divides by
            // 1000.
            return (this.sendStartNanos - this.packetInterval) / 1000L;
        }

        public void setBytesSent(long size) {
            this.bytesSent = size;
        }

        public int getProtocolType() {
            return this.protocolType;
        }

        public long getSendElapsed() {
            return this.sendElapsed / 1000L;
        }

        /**
         * Returns epoch milliseconds as a decimal string; timeFormat is not used to produce it.
         */
        public String currentTimeString() {
            return String.valueOf(System.currentTimeMillis());
        }

        public long getResponseDelay() {
            return this.responseDelay / 1000L;
        }

        public void setTimeoutDuration(long duration) {
            this.timeoutDuration = duration;
        }

        public long getRequestSentAt() {
            return this.requestSentAt / 1000L;
        }

        public RequestStats setRequestEndTimestamp(long timestamp) {
            this.requestEndTimestamp = timestamp;
            return this;
        }

        public int getSharkDuration() {
            // Multiplied in int arithmetic, so a header value above 2,147,483 overflows.
            return this.sharkDuration * 1000;
        }

        public RequestStats setType(int type) {
            this.type = type;
            return this;
        }

        public long getPacketInterval() {
            return this.packetInterval / 1000L;
        }

        public void setTunnelUseType(String type) {
            this.tunnelUseType = type;
        }

        public String getLog() {
            return this.log.toString();
        }

        public int getChannel() {
            return this.channel;
        }

        public long getConnectStartNanos() {
            return this.connectStartNanos;
        }

        public double getResponseMillis() {
            // The long division runs before the value is widened to double, so the fraction is
            // lost. For example, 2,500,000 ns returns 2.0.
            return (this.responseStart - this.sendStartNanos) / 1000000L;
        }

        public Map<String, Object> getExtraMetrics() {
            return this.extraMetrics;
        }

        public long getHeaderDuration() {
            return this.headerDuration / 1000L;
        }

        public String getTunnelUseType() {
            return this.tunnelUseType;
        }

        public byte getState() {
            return this.state;
        }

        public long getPacketIntervalMs() {
            // Performs the same division as getPacketInterval.
            return this.packetInterval / 1000L;
        }

        public RequestStats markHeaderFlush() {
            this.appendEvent("hf");
            return this;
        }

        public RequestStats markHeaderSent() {
            this.appendEvent("hs");
            return this;
        }

        public RequestStats appendChannelName(String channelName) {
            // Unlike the other log writers, this one has no try block and no timestamp. A null
            // name appends the text "null".
            this.log.append("cn").append(channelName).append("|");
            return this;
        }

        public RequestStats markTunnelState(boolean active) {
            // Logs "td" when active and "tu" otherwise, each followed by a timestamp.
            this.appendEvent(active ? "td" : "tu");
            return this;
        }

        public RequestStats appendAttempt(int attempt) {
            // A first attempt leaves no trace. For example, attempt 2 appends "ac2|".
            if (attempt != 1) {
                this.appendKeyValue("ac", attempt);
            }
            return this;
        }

        public RequestStats setAttemptCount(int count) {
            this.attemptCount = count;
            return this;
        }

        public RequestStats setErrorCode(int code) {
            this.errorCode = code;
            return this;
        }

        public RequestStats setNetDuration(long duration) {
            this.netDuration = duration;
            return this;
        }

        public RequestStats setState(byte state) {
            this.state = state;
            return this;
        }

        public RequestStats setNetworkQuality(LegacyRequest request) {
            // Stores whatever NetworkQualityHelper.getQuality returns for the request, replacing
            // any earlier value.
            this.networkQuality = NetworkQualityHelper.getQuality(request);
            return this;
        }

        public RequestStats markReadStart() {
            this.readStartNanos = System.nanoTime();
            return this;
        }

        public RequestStats setNetType(int type) {
            this.netType = type;
            return this;
        }

        public RequestStats setTlsDuration(long duration) {
            this.tlsDuration = duration;
            return this;
        }

        public RequestStats appendErrorCode(int code) {
            this.appendKeyValue("ec", code);
            return this;
        }

        public String getDeviceId() {
            return this.deviceId;
        }

        public RequestStats markConnect() {
            // Sets the origin used by markReadEnd, setResponseStart and getElapsedSinceConnect.
            // While it stays 0, getElapsedSinceConnect returns -1.
            this.connectStartNanos = System.nanoTime();
            return this;
        }

        public long getStartOffsetMs() {
            // Divides by 1,000,000. For example, a difference of 3,500,000,000 from
            // NVGlobal.initTimeStamp returns 3500.
            return (this.startNanos - NVGlobal.initTimeStamp) / 1000000L;
        }

        public long getNetDuration() {
            return this.netDuration / 1000L;
        }

        public RequestStats setProtocolType(int type) {
            this.protocolType = type;
            return this;
        }

        public String getNetworkQuality() {
            return this.networkQuality;
        }

        public RequestStats setCacheFlag(byte flag) {
            this.cacheFlag = flag;
            return this;
        }

        public Map<String, Object> getExtraInfo() {
            return this.extraInfo;
        }

        public RequestStats setSslDuration(long duration) {
            this.sslDuration = duration;
            return this;
        }

        public int getNetType() {
            return this.netType;
        }

        public RequestStats setRttDuration(long duration) {
            this.rttDuration = duration;
            return this;
        }

        public long getSslDuration() {
            return this.sslDuration / 1000L;
        }

        public RequestStats setRequestSentAt(long timestamp) {
            this.requestSentAt = timestamp;
            return this;
        }

        public long getRttDuration() {
            return this.rttDuration / 1000L;
        }

        public byte getCacheFlag() {
            return this.cacheFlag;
        }

        public long getTlsDuration() {
            return this.tlsDuration / 1000L;
        }

        public RequestStats setCellularStartTime(long timestamp) {
            this.cellularStartTime = timestamp;
            return this;
        }

        public long getWaitDuration() {
            // Divides by 1,000,000 rather than the 1000 used by most getters here.
            return this.waitDuration / 1000000L;
        }

        public RequestStats setCellularStatus(int status) {
            this.cellularStatus = status;
            return this;
        }

        public long getIpResolveDuration() {
            return this.ipResolveDuration / 1000L;
        }

        public RequestStats setHttpStartTime(long timestamp) {
            this.httpStartTime = timestamp;
            return this;
        }

        public int getAttemptCount() {
            return this.attemptCount;
        }

        public RequestStats setHttpStatus(int status) {
            this.httpStatusCode = status;
            return this;
        }
    }
}
