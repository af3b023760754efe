package tv.acfun.core.player.mask.cache

import android.content.Context
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * Where the mask packets and the VTT file of each video are kept: <cache>/danmaku_mask/<videoId>/.
 * Nothing is kept until a host has given the folder's context.
 */
object MaskDiskCache {
    private const val VTT_FILE = "mask.vtt"

    @Volatile
    private var root: File? = null

    fun init(context: Context) {
        if (root == null) {
            root = File(context.cacheDir, "danmaku_mask")
        }
    }

    fun get(videoId: String, packetId: String): File? = dir(videoId)?.let { File(it, packetId) }

    fun getVttFile(videoId: String): File? = dir(videoId)?.let { File(it, VTT_FILE) }

    fun clear() {
        root?.deleteRecursively()
    }

    private fun dir(videoId: String): File? = root?.let { File(it, videoId).apply { mkdirs() } }
}

/**
 * The unpacked frames of each packet in memory, by packet id.
 */
object MaskMemoryCache {
    private val items = ConcurrentHashMap<String, MaskCacheItem>()

    fun put(packetId: String, item: MaskCacheItem) {
        items[packetId] = item
    }

    fun get(packetId: String): MaskCacheItem? = items[packetId]
}

/**
 * The contents of one packet's frames, in frame order.
 */
class MaskCacheItem {
    val contents = ArrayList<ByteArray>()

    fun addContent(bytes: ByteArray) {
        contents.add(bytes)
    }
}
