package tv.acfun.core.player.mask.model

import tv.acfun.core.player.mask.cache.MaskMemoryCache

/**
 * What became of a fetch: a mask frame to draw, nothing for this time, or a request to clean the
 * mask.
 */
enum class ResultCode {
    SUCCESS, IGNORE, CLEAN_MASK
}

/**
 * The outcome of fetching the mask for one video time. maskFrameTime is the time of the mask frame
 * found (-1 when none was); costTime is the time from creation to delivery.
 */
open class BaseFrameResult(
    val videoId: String,
    var resultCode: ResultCode,
    val videoTimeMills: Long = 0L,
    val maskFrameTime: Long = -1L
) {
    private val createTime = System.currentTimeMillis()
    var currentVideoTime: Long = -1L
    var hitCache = false
    var costTime = 0L

    fun updateCostTime() {
        costTime = System.currentTimeMillis() - createTime
    }
}

/**
 * A result that carries no mask frame.
 */
class EmptyFrameResult(videoId: String, resultCode: ResultCode, videoTimeMills: Long = 0L) :
    BaseFrameResult(videoId, resultCode, videoTimeMills)

/**
 * One mask frame: shown from frameTime until nextFrameTime.
 */
class MaskFrameInfo(val frameTime: Long, var nextFrameTime: Long) {
    /** Its place in its packet, the size of its content there and the packet; none for a frame made alone. */
    var index = -1
    var contentLength = 0
    var packetInfo: MaskPacketInfo? = null

    /** A frame read from a packet: it lasts until the next frame's time is known. */
    constructor(index: Int, frameTime: Int, contentLength: Int, packetInfo: MaskPacketInfo) :
        this(frameTime.toLong(), frameTime.toLong()) {
        this.index = index
        this.contentLength = contentLength
        this.packetInfo = packetInfo
    }

    fun isMatch(videoTime: Long): Boolean = videoTime in frameTime until nextFrameTime
}

/**
 * A request for the mask at one video time; the handler fills frameInfo and frameResult.
 */
class FetchMaskTask @JvmOverloads constructor(
    val videoId: String,
    val videoTimeMills: Long,
    val isPreload: Boolean = false
) {
    var frameInfo: MaskFrameInfo? = null
    var frameResult: BaseFrameResult? = null
}

/**
 * The mask description of a video: the VTT text, or where to fetch it.
 */
class MaskVttContent(val videoId: String) {
    var vttContent: String? = null
    var vttUrl: String? = null
}

/**
 * One packet of a video's mask frames: the frames of its time range (ms), fetched from its URL.
 */
class MaskPacketInfo(val videoId: String, val originUrl: String, val packetTimeRange: IntRange) {
    /** Unique among all videos' packets: the memory cache holds them all. */
    val packetId: String = "${videoId}_${packetTimeRange.first}-${packetTimeRange.last}"
    val maskFrames = ArrayList<MaskFrameInfo>()
    var frameCount = 0

    /** Whether this packet's frames are read and their contents are in memory. */
    fun resourceInMemory(): Boolean =
        maskFrames.isNotEmpty() && MaskMemoryCache.get(packetId) != null
}

/**
 * A video's mask as its VTT file describes it: its attributes (version, packageDuration, frameCount,
 * resolution, compressed) and its packets by time range.
 */
class MaskResourceInfo(
    val videoId: String,
    val attributes: Map<String, Any?>,
    val packets: Map<IntRange, MaskPacketInfo>
)
