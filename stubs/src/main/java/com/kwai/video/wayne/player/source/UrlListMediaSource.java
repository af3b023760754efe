// Stand-in for the Kwai Wayne player SDK's media source of URLs tried in turn (a decoder SDK no registry serves).
package com.kwai.video.wayne.player.source;

import java.util.ArrayList;
import java.util.List;

public class UrlListMediaSource extends BaseMediaSource {
    private final List<String> urls;

    public UrlListMediaSource(List<String> urls, int sourceType) {
        super(sourceType);
        this.urls = urls == null ? new ArrayList<String>() : new ArrayList<>(urls);
    }
}
