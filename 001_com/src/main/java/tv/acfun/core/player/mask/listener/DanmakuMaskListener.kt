package tv.acfun.core.player.mask.listener

import tv.acfun.core.player.mask.model.BaseFrameResult
import tv.acfun.core.player.mask.model.FetchMaskTask

/**
 * Receives each mask frame to draw, or a request to clean the mask.
 */
interface DanmakuMaskListener {
    fun onFrameResultUpdate(result: BaseFrameResult)
}

/**
 * Receives the end of each fetch task of the action handler.
 */
interface DanmakuTaskListener {
    fun onTaskFinish(task: FetchMaskTask?, result: BaseFrameResult?)
}
