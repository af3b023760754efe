package tv.acfun.core.player.mask.util

object UrlUtils {
    /**
     * The request headers of a mask resource: packets are gzip files themselves, so the transport
     * must not decode them on the way.
     */
    fun createHeaders(url: String): Map<String, String> = mapOf("Accept-Encoding" to "identity")
}
