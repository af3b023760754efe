/*
 * Turns playback times into danmaku mask frames for the current video and sends each frame to the
 * listener. Callers first set a video id and mask content, then report playback times. Each time
 * is looked up in TaskCacheManager, and on a miss a FetchMaskTask goes to an ActionHandler that
 * runs on a lazily started "DanmakuMask" HandlerThread. Finished tasks return through
 * InternalDanmakuTaskListener: they are cached, posted to the listener on the main thread, and may
 * start a preload of the next frame. currentVideoId, currentVideoTime and lastSuccessResult are
 * shared by these paths, and after release the content and time entry points return early.
 */
package tv.acfun.core.player.mask

import android.content.Context
import android.graphics.RectF
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import tv.acfun.core.player.mask.handler.ActionHandler
import tv.acfun.core.player.mask.listener.DanmakuMaskListener
import tv.acfun.core.player.mask.listener.DanmakuTaskListener
import tv.acfun.core.player.mask.model.BaseFrameResult
import tv.acfun.core.player.mask.model.EmptyFrameResult
import tv.acfun.core.player.mask.model.FetchMaskTask
import tv.acfun.core.player.mask.model.MaskVttContent
import tv.acfun.core.player.mask.model.ResultCode
import tv.acfun.core.player.mask.preload.TaskCacheManager
import tv.acfun.core.player.mask.util.LogUtils
import tv.acfun.core.player.mask.util.SurfaceViewOffsetHelper
import tv.acfun.core.player.mask.view.MaskTransformer

/*
 * 弹幕蒙版入口类
 */

class KSDanmakuMaskManager constructor(
    private val context: Context,
    private val listener: DanmakuMaskListener,
    private val config: DanmakuMaskConfig = DanmakuMaskConfig()
) {
    companion object {
        private const val TAG = "DanmakuMaskManager"
        /**
         * The same 300 ms gap serves two checks: it detects a seek in updateVideoTime, and it
         * decides when an IGNORE result becomes CLEAN_MASK in onFrameContentUpdate.
         */
        private const val CLEAN_MASK_GAP = 300L
    }

    var available = true // 是否可用
    /**
     * Disabling posts a clean-mask result and drops lastSuccessResult. Results with the same
     * maskFrameTime as lastSuccessResult are skipped, so clearing it lets that frame be shown
     * again after re-enabling.
     */
    var isEnable: Boolean = true // 蒙版是否启用
        set(value) {
            if (field != value) {
                field = value
                if (!field) {
                    cleanMask()
                    lastSuccessResult = null
                }
            }
        }

    /**
     * -1 means no playback time has been reported yet. It is read by shouldLoadTask and by the
     * preload and match checks.
     */
    @Volatile
    internal var currentVideoTime: Long = -1L


    internal val taskCacheManager: TaskCacheManager = TaskCacheManager(this@KSDanmakuMaskManager)
    private var currentVideoId: String? = null
    private var lastSuccessResult: BaseFrameResult? = null
    private val actionThread by lazy {
        HandlerThread("DanmakuMask").apply {
            start()
        }
    }

    private val transformer = MaskTransformer()

    /**
     * It is kept as a Lazy so release and reset can call isInitialized, and the handler thread is
     * not started only to be shut down.
     */
    private val actionHandlerDelegate = lazy {
        ActionHandler(
            context,
            actionThread.looper,
            this,
            InternalDanmakuTaskListener(listener),
            transformer,
            config
        )
    }
    private val actionHandler: ActionHandler by actionHandlerDelegate
    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * It is set by updateRenderType to 0, 2 or 4. Offset mode is used only when it is above 0 and
     * frameGap and screenFrameTime are also positive.
     */
    internal var offset = 0 // 0 不偏移
    private var screenFrameTime: Double = 0.0 // 屏幕帧时间
    internal var frameGap: Double = 0.0 // 相邻帧间隔

    fun release() {
        if (!available) {
            return
        }
        LogUtils.d(TAG, "DanmakuMaskManager release!")
        // actionThread is only touched through the handler, so when the handler was never created
        // there is no thread to quit.
        if (actionHandlerDelegate.isInitialized()) {
            actionHandler.release()
            actionThread.quitSafely()
        }
        available = false
        currentVideoTime = -1L
    }

    fun reset() {
        if (!available) {
            return
        }
        if (actionHandlerDelegate.isInitialized()) {
            // setCurrentVideoId clears the cache only when the id changes, so the extra clear also
            // empties it when the id is already null.
            setCurrentVideoId(null)
            actionHandler.reset()
            taskCacheManager.clear()
        }
    }

    @JvmOverloads
    fun setMaskContent(videoId: String, resourceContent: String, vttUrl: String? = null) {
        if (!available) {
            return
        }
        setCurrentVideoId(videoId)
        actionHandler.setMaskResourceContent(
            MaskVttContent(videoId).apply {
                this@apply.vttContent = resourceContent
                this@apply.vttUrl = vttUrl
            }
        )
    }

    fun setVttUrl(videoId: String, url: String) {
        if (!available) {
            return
        }
        setCurrentVideoId(videoId)
        actionHandler.setMaskResourceContent(
            MaskVttContent(videoId).apply {
                this@apply.vttUrl = url
            }
        )
    }

    /**
     * It accepts only tasks that are not cached and fall inside the window [currentVideoTime-50,
     * currentVideoTime+500]. With a current time of 10000, a task at 10400 passes and a task at
     * 10600 fails. A null task gives false.
     */
    internal fun shouldLoadTask(task: FetchMaskTask?): Boolean {
        var result = false
        if (task != null) {
            val cacheTask = taskCacheManager.getTask(task.videoTimeMills)
            if (cacheTask != null) {
                LogUtils.d(
                    TAG,
                    "task is already in cache : videoTime = ${task.videoTimeMills},frameTime = ${cacheTask.frameResult?.maskFrameTime}"
                )
            } else {
                val max = currentVideoTime + 500L
                val min = currentVideoTime - 50L
                if (min <= task.videoTimeMills && max >= task.videoTimeMills) {
                    result = true
                }
            }
        }
        return result
    }

    fun updateRenderType(videoRenderType: RenderType, maskRenderType: RenderType, fps: Float) {
        offset = when (videoRenderType) {
            RenderType.NORMAL -> 0
            RenderType.VR -> {
                when (maskRenderType) {
                    RenderType.NORMAL -> 2
                    else -> 0
                }
            }
            RenderType.FULL -> {
                when (maskRenderType) {
                    RenderType.NORMAL -> 4
                    else -> 2
                }
            }
        }
        // At 25 fps this gives 40.0 ms per screen frame. An fps of 0 or less gives 0.0, which
        // turns off offset mode.
        screenFrameTime = if (fps > 0) {
            1000.0 / fps
        } else {
            0.0
        }
    }

    fun updateVideoTime(videoId: String, videoTimeMills: Long) {
        if (!available) {
            return
        }
        if (!isEnable) {
            return
        }
        if (currentVideoId != videoId) {
            return
        }
        // 跳转则立即清除蒙版
        if (currentVideoTime - CLEAN_MASK_GAP > videoTimeMills || currentVideoTime + CLEAN_MASK_GAP < videoTimeMills) {
            cleanMask()
        }
        if (offset > 0 && frameGap > 0 && screenFrameTime > 0) {
            // 偏移模式
            SurfaceViewOffsetHelper.updateVideoTime(
                videoId, videoTimeMills, screenFrameTime, this@KSDanmakuMaskManager
            )
        } else {
            updateVideoTimeInternal(videoId, videoTimeMills)
        }
    }

    internal fun updateVideoTimeInternal(videoId: String, videoTimeMills: Long) {
        if (!available) {
            return
        }
        if (!isEnable) {
            return
        }
        if (currentVideoId != videoId) {
            return
        }
        // The time is stored before the cache lookup, so the preload distance and match checks use
        // the new position.
        currentVideoTime = videoTimeMills
        val task = taskCacheManager.getTask(videoTimeMills)
        if (task != null) {
            onHitPreloadCache(task)
        } else {
            actionHandler.updateVideoTime(FetchMaskTask(videoId, videoTimeMills))
        }
    }

    private fun cleanMask() {
        mainHandler.post {
            listener.onFrameResultUpdate(
                EmptyFrameResult(currentVideoId ?: "", ResultCode.CLEAN_MASK)
            )
        }
    }

    private fun onHitPreloadCache(task: FetchMaskTask) {
        // The frame is dropped if it repeats the last successful frame. When both frameResult and
        // lastSuccessResult are null they compare equal, so the method returns without preloading.
        // Cache hits reach the listener on the calling thread and are not posted.
        if (task.frameResult?.maskFrameTime == lastSuccessResult?.maskFrameTime) {
            return
        }
        task.frameResult?.apply {
            hitCache = true
            updateCostTime()
            listener.onFrameResultUpdate(this)
        }
        preloadNextFrame(task)
    }

    private fun preloadNextFrame(task: FetchMaskTask?) {
        if (!config.enablePreload) {
            return
        }
        if (task != null) {
            val frameInfo = task.frameInfo
            if (frameInfo != null) {
                // The next frame is preloaded only when it lies within 500 ms ahead. Already
                // cached frames are followed recursively until the first uncached one, which is
                // requested with the preload flag. With a current time of 1000, a next frame at
                // 1400 is fetched and one at 1600 is not.
                if (frameInfo.nextFrameTime - currentVideoTime <= 500L) {
                    val cacheTask = taskCacheManager.getTask(frameInfo.nextFrameTime)
                    if (cacheTask != null) {
                        preloadNextFrame(cacheTask)
                    } else {
                        actionHandler.updateVideoTime(
                            FetchMaskTask(task.videoId, frameInfo.nextFrameTime, true)
                        )
                    }
                }
            }
        }
    }

    private fun setCurrentVideoId(videoId: String?) {
        if (currentVideoId != videoId) {
            currentVideoId = videoId
            taskCacheManager.clear()
        }
    }

    fun updateDanmakuRect(rectF: RectF) {
        transformer.updateDanmakuRect(rectF)
    }

    fun updateVideoRect(rectF: RectF) {
        transformer.updateVideoRect(rectF)
    }

    private inner class InternalDanmakuTaskListener(val listener: DanmakuMaskListener) : DanmakuTaskListener {
        /**
         * Every finished task is cached. A preload result is shown only when its frame matches the
         * current time, while a normal result is always shown. Every branch then tries the next
         * preload.
         */
        override fun onTaskFinish(task: FetchMaskTask?, result: BaseFrameResult?) {
            if (task != null) {
                taskCacheManager.addTask(task)
                if (task.isPreload) {
                    val frameInfo = task.frameInfo
                    if (frameInfo != null && frameInfo.isMatch(currentVideoTime)) {
                        onFrameContentUpdate(result)
                        preloadNextFrame(task)
                    } else {
                        preloadNextFrame(task)
                    }
                } else {
                    onFrameContentUpdate(result)
                    preloadNextFrame(task)
                }
            } else {
                onFrameContentUpdate(result)
                preloadNextFrame(task)
            }
        }

        private fun onFrameContentUpdate(result: BaseFrameResult?) {
            if (result == null) {
                return
            }
            if (lastSuccessResult?.maskFrameTime == result.maskFrameTime) {
                return
            }
            result.currentVideoTime = currentVideoTime
            result.updateCostTime()
            // Only SUCCESS results become the base used for the duplicate and gap checks.
            if (result.resultCode == ResultCode.SUCCESS) {
                lastSuccessResult = result
            }
            // With no earlier success the base is 0. If videoTimeMills is 1500 and the last
            // success frame is 1100, the gap of 400 exceeds 300, so the result becomes CLEAN_MASK.
            if (result.resultCode == ResultCode.IGNORE) {
                // 距上次成功的蒙版帧超过阈值则清除蒙版
                if (result.videoTimeMills - (lastSuccessResult?.maskFrameTime
                        ?: 0) > CLEAN_MASK_GAP
                ) {
                    result.resultCode = ResultCode.CLEAN_MASK
                }
            }
            mainHandler.post {
                listener.onFrameResultUpdate(result)
            }
        }
    }
}
