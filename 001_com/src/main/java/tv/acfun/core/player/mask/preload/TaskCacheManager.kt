package tv.acfun.core.player.mask.preload

import tv.acfun.core.player.mask.KSDanmakuMaskManager
import tv.acfun.core.player.mask.model.FetchMaskTask

/**
 * Finished fetch tasks of the current video. A task answers every video time that its frame covers,
 * or, without a frame, its own time only.
 */
class TaskCacheManager(private val manager: KSDanmakuMaskManager) {
    private val tasks = ArrayList<FetchMaskTask>()

    @Synchronized
    fun getTask(videoTime: Long): FetchMaskTask? = tasks.firstOrNull {
        it.frameInfo?.isMatch(videoTime) ?: (it.videoTimeMills == videoTime)
    }

    @Synchronized
    fun addTask(task: FetchMaskTask) {
        tasks.add(task)
    }

    @Synchronized
    fun clear() {
        tasks.clear()
    }
}
