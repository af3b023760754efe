package tv.acfun.core.player.mask.view

import android.graphics.RectF

/**
 * Where the danmaku and the video sit on screen, to place the mask over the video.
 */
class MaskTransformer {
    val danmakuRect = RectF()
    val videoRect = RectF()

    fun updateDanmakuRect(rectF: RectF) {
        danmakuRect.set(rectF)
    }

    fun updateVideoRect(rectF: RectF) {
        videoRect.set(rectF)
    }
}
