// Stand-in for the MSI container SDK's "_mt" part of a media request (outside code, not served): the privacy
// scene token, and whether a capture is kept in the container's sandbox rather than the album.
package com.meituan.msi.api.common;

public class MediaMtParam extends MtPrivacyParam {
    public boolean saveToSandbox;
}
