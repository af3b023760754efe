package com.meituan.msi.addapter.share;

/**
 * The page's channel names of the share SDK's channel codes.
 */
public class ShareTypes {

    /** The channel's name, or null for a code the page has no name for. */
    public static String toChannel(int shareType) {
        switch (shareType) {
            case 128:
                return "WXSceneSession";
            case 256:
                return "WXTimeline";
            case 512:
                return "QQ";
            case 2:
                return "QQZone";
            case 2048:
                return "Copy";
            case 1024:
                return "More";
            default:
                return null;
        }
    }
}
