package tv.acfun.core.player.mask.handler

import android.content.Context
import android.os.Handler
import android.os.Looper
import tv.acfun.core.player.mask.DanmakuMaskConfig
import tv.acfun.core.player.mask.KSDanmakuMaskManager
import tv.acfun.core.player.mask.cache.MaskDiskCache
import tv.acfun.core.player.mask.listener.DanmakuTaskListener
import tv.acfun.core.player.mask.model.EmptyFrameResult
import tv.acfun.core.player.mask.model.FetchMaskTask
import tv.acfun.core.player.mask.model.MaskVttContent
import tv.acfun.core.player.mask.model.ResultCode
import tv.acfun.core.player.mask.view.MaskTransformer

/**
 * Stand-in for the mask decoder (a device-side engine that turns mask packets into frames, not part
 * of this program): it runs each accepted task on the action thread and finishes it with no frame
 * (IGNORE), so the manager's cleaning and caching rules still run.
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

    fun setMaskResourceContent(content: MaskVttContent) {
        post { this.content = content }
    }

    fun updateVideoTime(task: FetchMaskTask) {
        post {
            if (manager.shouldLoadTask(task)) {
                val result = EmptyFrameResult(task.videoId, ResultCode.IGNORE, task.videoTimeMills)
                task.frameResult = result
                listener.onTaskFinish(task, result)
            }
        }
    }

    fun reset() {
        removeCallbacksAndMessages(null)
        post { content = null }
    }

    fun release() {
        removeCallbacksAndMessages(null)
    }
}
