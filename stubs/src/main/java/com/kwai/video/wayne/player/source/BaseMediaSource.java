// Stand-in for the Kwai Wayne player SDK's media source (a decoder SDK no registry serves): what a player
// plays, with a URL to fall back to.
package com.kwai.video.wayne.player.source;

public abstract class BaseMediaSource {
    /** 1 a plain media URL, 2 an HLS playlist. */
    protected final int sourceType;
    private String backupUrl;

    protected BaseMediaSource(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setBackupUrl(String backupUrl) {
        this.backupUrl = backupUrl;
    }
}
