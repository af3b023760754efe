// Stand-in for the Kwai Wayne player SDK's one-URL media source (a decoder SDK no registry serves).
package com.kwai.video.wayne.player.source;

public class SimpleMediaSource extends BaseMediaSource {
    private final String url;

    public SimpleMediaSource(String url, int sourceType) {
        super(sourceType);
        this.url = url;
    }
}
