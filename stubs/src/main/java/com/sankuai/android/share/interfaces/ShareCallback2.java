// Stand-in for the share SDK's result callback (outside code, not served): how a share to a
// channel ended.
package com.sankuai.android.share.interfaces;

public interface ShareCallback2 {

    enum Status {
        COMPLETE, CANCEL, FAILED
    }

    void share(ShareTarget.ShareCallback channel, Status status);
}
