package tv.acfun.core.player.mask

/**
 * Settings of a [KSDanmakuMaskManager]: whether frames after the current one are fetched ahead.
 */
class DanmakuMaskConfig(var enablePreload: Boolean = true)

/**
 * How a video or its mask is drawn: flat, VR, or full (panoramic).
 */
enum class RenderType {
    NORMAL, VR, FULL
}
