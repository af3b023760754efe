package tv.acfun.core.player.mask.util

import tv.acfun.core.player.mask.KSDanmakuMaskManager

/**
 * Offset mode: the surface shows a frame some screen frames after the decoder reports its time, so
 * the mask is fetched for the time that will be on screen, offset frames ahead but at most one mask
 * frame gap.
 */
object SurfaceViewOffsetHelper {
    @JvmStatic
    fun updateVideoTime(videoId: String, videoTimeMills: Long, screenFrameTime: Double, manager: KSDanmakuMaskManager) {
        val ahead = minOf(manager.offset * screenFrameTime, manager.frameGap)
        manager.updateVideoTimeInternal(videoId, videoTimeMills + ahead.toLong())
    }
}
