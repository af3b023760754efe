package tv.acfun.core.player.mask.cache

import com.kwai.video.hodor.ResourceDownloadTask
import java.io.File
import tv.acfun.core.player.mask.model.MaskPacketInfo
import tv.acfun.core.player.mask.util.LogUtils

/**
 * A packet's download: a failed one leaves no partial file; either way the caller is told it ended.
 */
internal class DownloadResourceCallback(
    private val cacheFile: File,
    private val packetInfo: MaskPacketInfo,
    private val onComplete: () -> Unit
) : ResourceDownloadTask.ResourceDownloadCallback {
    override fun onDownloadEnd(success: Boolean, file: File) {
        if (success) {
            LogUtils.d("ResourceUtil", "packet downloaded: ${packetInfo.packetId}")
        } else {
            cacheFile.delete()
        }
        onComplete()
    }
}

/**
 * The VTT file's download: the result is whether the file is there.
 */
internal class VttContentCallback(
    private val cacheVttFile: File,
    private val onResult: (success: Boolean, file: File) -> Unit
) : ResourceDownloadTask.ResourceDownloadCallback {
    override fun onDownloadEnd(success: Boolean, file: File) {
        onResult(success && cacheVttFile.exists(), cacheVttFile)
    }
}
