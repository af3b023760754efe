package tv.acfun.core.player.mask.handler

import android.content.Context
import android.os.Handler
import android.os.Looper
import tv.acfun.core.player.mask.DanmakuMaskConfig
import tv.acfun.core.player.mask.KSDanmakuMaskManager
import tv.acfun.core.player.mask.cache.MaskDiskCache
import tv.acfun.core.player.mask.cache.ResourceUtil
import tv.acfun.core.player.mask.listener.DanmakuTaskListener
import tv.acfun.core.player.mask.model.BaseFrameResult
import tv.acfun.core.player.mask.model.EmptyFrameResult
import tv.acfun.core.player.mask.model.FetchMaskTask
import tv.acfun.core.player.mask.model.MaskFrameInfo
import tv.acfun.core.player.mask.model.MaskResourceInfo
import tv.acfun.core.player.mask.model.MaskVttContent
import tv.acfun.core.player.mask.model.ResultCode
import tv.acfun.core.player.mask.view.MaskTransformer

/**
 * Stand-in for the mask decoder (a device-side engine that turns mask frames into pictures, not part
 * of this program): on the action thread it finds each accepted task's mask frame in the video's
 * packets, as the VTT names them (fetched and unpacked through ResourceUtil), and finishes the task
 * with that frame (SUCCESS) or with none (IGNORE, also while the packet is still on its way); no
 * picture is made from the frame's content.
 */
class ActionHandler(
    context: Context,
    looper: Looper,
    private val manager: KSDanmakuMaskManager,
    private val listener: DanmakuTaskListener,
    private val transformer: MaskTransformer,
    private val config: DanmakuMaskConfig
) : Handler(looper) {
    init {
        // the mask's packets and VTT files go in the host's cache folder
        MaskDiskCache.init(context)
    }

    var content: MaskVttContent? = null
        private set

    // the video's packets, once its VTT is read
    private var resource: MaskResourceInfo? = null

    fun setMaskResourceContent(content: MaskVttContent) {
        post {
            this.content = content
            resource = null
            val text = content.vttContent
            val url = content.vttUrl
            if (text != null) {
                resource = ResourceUtil.parseResourceInfo(content.videoId, text.byteInputStream(), url)
            } else if (url != null) {
                ResourceUtil.downloadVttContent(content.videoId, url) { success, file ->
                    post {
                        if (success && this.content === content) {
                            resource = file.inputStream().use { ResourceUtil.parseResourceInfo(content.videoId, it, url) }
                        }
                    }
                }
            }
        }
    }

    fun updateVideoTime(task: FetchMaskTask) {
        post {
            if (manager.shouldLoadTask(task)) {
                val frame = findFrame(task)
                val result = if (frame != null) {
                    task.frameInfo = frame
                    BaseFrameResult(task.videoId, ResultCode.SUCCESS, task.videoTimeMills, frame.frameTime)
                } else {
                    EmptyFrameResult(task.videoId, ResultCode.IGNORE, task.videoTimeMills)
                }
                task.frameResult = result
                listener.onTaskFinish(task, result)
            }
        }
    }

    /**
     * The frame covering the task's time in the packet of that time; a packet not in memory is
     * unpacked from the disk cache, or fetched and unpacked for the tasks after this one.
     */
    private fun findFrame(task: FetchMaskTask): MaskFrameInfo? {
        val info = resource ?: return null
        if (info.videoId != task.videoId) {
            return null
        }
        val time = task.videoTimeMills
        val packet = info.packets.entries.firstOrNull { time >= it.key.first && time <= it.key.last }?.value
            ?: return null
        if (!packet.resourceInMemory()) {
            ResourceUtil.decompressFile(packet) { _, _ -> }
        }
        if (!packet.resourceInMemory()) {
            ResourceUtil.downloadResource(packet) {
                post { ResourceUtil.decompressFile(packet) { _, _ -> } }
            }
            return null
        }
        return packet.maskFrames.firstOrNull { it.isMatch(time) }
    }

    fun reset() {
        removeCallbacksAndMessages(null)
        post { content = null }
    }

    fun release() {
        removeCallbacksAndMessages(null)
    }
}
