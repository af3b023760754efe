// Stand-in for the Kwai Wayne player SDK's manifest media source (a decoder SDK no registry serves): keeps
// the manifest text; the SDK reads it, and it is not read here.
package com.kwai.video.wayne.player.source;

public class KwaiManifestMediaSource extends BaseMediaSource {
    private final String manifest;

    public KwaiManifestMediaSource(String manifest) {
        super(1);
        this.manifest = manifest;
    }
}
