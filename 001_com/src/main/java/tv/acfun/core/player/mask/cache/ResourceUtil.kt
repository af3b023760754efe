/*
 * Turns a text index of mask packets into packet descriptors, downloads packet data and the index
 * file into the disk cache, and unpacks a downloaded packet into memory. parseResourceInfo reads
 * the index's "#" tag lines and resolves each packet URL against the index URL's base.
 * downloadResource saves a packet to the file MaskDiskCache gives for its video and packet ids.
 * decompressFile later reads that same file and fills the packet's frame list and a
 * MaskMemoryCache entry. resourceThread is a lazily started shared background thread, used in this
 * code only by clearCache.
 */
package tv.acfun.core.player.mask.cache

import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.util.SizeF

import com.kwai.video.hodor.ResourceDownloadTask

import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.EOFException
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.zip.GZIPInputStream

import tv.acfun.core.player.mask.model.MaskFrameInfo
import tv.acfun.core.player.mask.model.MaskPacketInfo
import tv.acfun.core.player.mask.model.MaskResourceInfo
import tv.acfun.core.player.mask.util.LogUtils
import tv.acfun.core.player.mask.util.UrlUtils

object ResourceUtil {
    private const val TAG = "ResourceUtil"
    private const val BIG_BUFFER_SIZE = 64 * 1024
    private const val EMPTY_STRING = ""
    private const val DOWNLOAD_BIZ_TYPE = "acfun_danmaku_mask"

    /**
     * Created and started on first access, so any caller reading it gets a running thread with a
     * usable looper.
     */
    val resourceThread: HandlerThread by lazy {
        HandlerThread("DanmakuMask:resource").apply {
            start()
        }
    }

    private fun buildResUrl(prefix: String?, url: String): String {
        return prefix?.let {
            try {
                val u = Uri.parse(url)
                if (u.isRelative) {
                    val rel = if (url.startsWith('/')) {
                        url
                    } else {
                        "/$url"
                    }
                    "$prefix$rel"
                } else {
                    url
                }
            } catch (t: Throwable) {
                url
            }
        } ?: url
    }

    /**
     * Splits on "-" or ".." and ignores any segments past the second; the end is exclusive, so
     * "1000-2000" gives 1000..1999, and non-numeric parts give null.
     */
    private fun parseIntRange(range: String): IntRange? {
        val segs = range.split("-", "..")
        return if (segs.size >= 2) {
            val start = segs[0].toIntOrNull()
            val end = segs[1].toIntOrNull()
            if (start != null && end != null) {
                start until end
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * Accepts 'x', 'X' or '*' as separator, e.g. "720x1280" gives SizeF(720f, 1280f); extra
     * segments are ignored.
     */
    private fun parseSizeF(s: String): SizeF? {
        val segs = s.split('x', 'X', '*')
        return if (segs.size >= 2) {
            val w = segs[0].toFloatOrNull()
            val h = segs[1].toFloatOrNull()
            if (w != null && h != null) {
                SizeF(w, h)
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * Reads exactly length bytes, looping because read may return fewer than asked; e.g. 100000
     * bytes takes at least two reads of up to 65536. A length of 0 returns an empty array without
     * reading, and a stream ending early throws EOFException.
     */
    private fun readContent(ins: DataInputStream, length: Int): ByteArray {
        if (length < 0) {
            throw IOException("Invalid content length: $length")
        }
        val chunkSize = minOf(length, BIG_BUFFER_SIZE)
        val out = ByteArrayOutputStream(chunkSize)
        val buffer = ByteArray(chunkSize)
        var remaining = length
        while (remaining > 0) {
            val n = ins.read(buffer, 0, minOf(remaining, buffer.size))
            if (n < 0) {
                throw EOFException("Unexpected end of content")
            }
            out.write(buffer, 0, n)
            remaining -= n
        }
        return out.toByteArray()
    }

    // Base URL of the vtt file: scheme, host with its port and all path segments except the last one
    private fun parseVttUrlPrefix(vttUrl: String?): String {
        return try {
            vttUrl?.let {
                val uri = Uri.parse(it)
                val builder = StringBuilder()
                builder.append(uri.scheme).append(':').append('/').append('/')
                    .append(uri.encodedAuthority)
                uri.pathSegments.dropLast(1).forEach { p ->
                    builder.append('/').append(p)
                }
                builder.toString()
            } ?: EMPTY_STRING
        } catch (t: Throwable) {
            EMPTY_STRING
        }
    }

    /**
     * Runs on the caller's thread and returns without calling onResult when the packet is already
     * in memory or its file is missing. The decoded gzip stream holds an int frame count, then a
     * 16-byte header per frame, then all frame bodies in header order.
     */
    fun decompressFile(packetInfo: MaskPacketInfo, onResult: (Boolean, MaskPacketInfo) -> Unit) {
        if (packetInfo.resourceInMemory()) {
            return
        }
        val sourceFile = MaskDiskCache.get(packetInfo.videoId, packetInfo.packetId)
        if (sourceFile == null || !sourceFile.exists()) {
            LogUtils.d(TAG, "Decompress source file not found: ${packetInfo.packetId}")
            return
        }
        val start = System.currentTimeMillis()
        try {
            sourceFile.inputStream().use { fileIns ->
            DataInputStream(
                BufferedInputStream(
                    GZIPInputStream(
                        fileIns,
                        BIG_BUFFER_SIZE
                    ), BIG_BUFFER_SIZE
                )
            ).use { ins ->
                var lastFrame: MaskFrameInfo? = null
                // DataInputStream reads each int as four big-endian bytes.
                val frameCount = ins.readInt()
                val frames = ArrayList<MaskFrameInfo>()
                for (index in 0 until frameCount) {
                    val time = ins.readInt()
                    val contentLen = ins.readInt()
                    // skip the remaining 8 bytes of the frame header
                    ins.skipBytes(Int.SIZE_BYTES * 2)
                    val frame = MaskFrameInfo(index, time, contentLen, packetInfo)
                    // Each frame's nextFrameTime is the start of the following frame, which is
                    // only known once that frame's header is read.
                    lastFrame?.let {
                        it.nextFrameTime = frame.frameTime
                    }
                    frames.add(frame.also { lastFrame = it })
                }
                // The frame list is replaced rather than appended, so decoding the same packet
                // again does not duplicate frames.
                frames.apply {
                    packetInfo.maskFrames.clear()
                    packetInfo.maskFrames.addAll(this)
                }
                // The last frame ends at the exclusive end of the packet range: for a range 1000
                // until 2000, last is 1999, so nextFrameTime is 2000.
                lastFrame?.nextFrameTime = packetInfo.packetTimeRange.last + 1L
                packetInfo.frameCount = frameCount
                val cache = MaskCacheItem()
                // Bodies are read in the same order as the headers, so the nth content added to
                // the cache item belongs to the nth frame.
                packetInfo.maskFrames.forEach {
                    val bytes = readContent(ins, it.contentLength)
                    cache.addContent(bytes)
                }
                // The memory entry is stored only after every body is read; any failure before
                // this leaves no entry.
                MaskMemoryCache.put(packetInfo.packetId, cache)
                onResult(true, packetInfo)
            }
            }
        } catch (t: Throwable) {
            LogUtils.e(TAG, "loadResourceToMemory failed", t)
            // A file that fails to decode is deleted before false is reported; a delete error is
            // swallowed so onResult still runs.
            runCatching { sourceFile.delete() }
            onResult(false, packetInfo)
        }
        // Logged after both success and failure, so the cost covers failed attempts too.
        LogUtils.d(TAG, "loadResourceToMemory " +
                " zip to memory, packetId = ${packetInfo.packetId}" +
                ",cost = ${System.currentTimeMillis() - start}")
    }

    /**
     * Returns null without downloading when the disk cache has no file for the packet; otherwise
     * the returned task saves to that file and reports through DownloadResourceCallback.
     */
    fun downloadResource(packetInfo: MaskPacketInfo, onComplete: () -> Unit): ResourceDownloadTask? {
        val cacheFile = MaskDiskCache.get(packetInfo.videoId, packetInfo.packetId) ?: return null
        val downloadTask = ResourceDownloadTask(
            packetInfo.originUrl,
            mapOf(),
            UrlUtils.createHeaders(packetInfo.originUrl)
        ).apply {
            setExpectSavePath(cacheFile.absolutePath)
            setDeleteCacheOnCancel(true)
            setTaskQosClass(1)
            setEvictStrategy(0)
            setBizType(DOWNLOAD_BIZ_TYPE)
            setResourceDownloadCallback(DownloadResourceCallback(
                cacheFile, packetInfo,
                onComplete
            ))
        }
        downloadTask.submitIfNotInQueue()
        return downloadTask
    }

    fun downloadVttContent(
        videoId: String,
        url: String,
        onResult: (success: Boolean, file: File) -> Unit
    ) {
        // Without a cache file for the video, nothing is downloaded and onResult is never called.
        val cacheVttFile = MaskDiskCache.getVttFile(videoId) ?: return
        ResourceDownloadTask(url,
            mapOf(),
            UrlUtils.createHeaders(url)
        ).apply {
            setDeleteCacheOnCancel(true)
            setExpectSavePath(cacheVttFile.absolutePath)
            setTaskQosClass(1)
            setEvictStrategy(1)
            setBizType(DOWNLOAD_BIZ_TYPE)
            setResourceDownloadCallback(VttContentCallback(cacheVttFile, onResult))
            submitIfNotInQueue()
        }
    }

    /**
     * zipWithNext pairs each line with the one after it, so a TIME-RANGE tag takes its packet URL
     * from the next line, and a tag on the final line is never read. Any exception, including a
     * known tag with no ':' value, makes the whole result null, and the reader is closed in every
     * case.
     */
    fun parseResourceInfo(
        videoId: String,
        vttSteam: InputStream,
        vttUrl: String? = null
    ): MaskResourceInfo? {
        val vttUrlPrefix = parseVttUrlPrefix(vttUrl)
        return BufferedReader(InputStreamReader(vttSteam)).runCatching {
            use {
                lineSequence().zipWithNext().filter { it.first.startsWith("#") }.fold(
                    mutableMapOf<String, Any?>() to mutableMapOf<IntRange, MaskPacketInfo>(),
                    { acc, line ->
                        val tag = line.first.substring(1).split(":")
                        // Only the text between the first and second ':' is used as the value, so
                        // a value containing ':' is cut short.
                        when (tag[0]) {
                            "VERSION" -> {
                                // Numbers that fail to parse are stored as null rather than
                                // dropped.
                                acc.first["version"] = tag[1].toIntOrNull()
                            }
                            "MASKS-DURATION" -> {
                                acc.first["packageDuration"] = tag[1].toDoubleOrNull()
                            }
                            "MASK-SUM" -> {
                                acc.first["frameCount"] = tag[1].toIntOrNull()
                            }
                            "MASK-RESOLUTION" -> {
                                acc.first["resolution"] = parseSizeF(tag[1])
                            }
                            "COMPRESSED" -> {
                                // Only the exact value "1" counts as compressed.
                                acc.first["compressed"] = tag[1] == "1"
                            }
                            "TIME-RANGE" -> {
                                // Packets are keyed by their range, so a repeated range replaces
                                // the earlier packet; an unparsable range drops that packet.
                                parseIntRange(tag[1])?.let {
                                    val resUrl = buildResUrl(vttUrlPrefix, line.second)
                                    acc.second[it] = MaskPacketInfo(videoId, resUrl, it)
                                }
                            }
                            else -> Unit
                        }
                        acc
                    }
                ).run {
                    MaskResourceInfo(videoId, first, second)
                }
            }
        }.getOrNull()
    }

    fun clearCache() {
        // Posting to resourceThread keeps disk deletion off the caller's thread and starts the
        // thread if it was not yet used.
        Handler(resourceThread.looper).post(ClearCacheRunnable)
    }

    private object ClearCacheRunnable : Runnable {
        override fun run() {
            MaskDiskCache.clear()
        }
    }
}
