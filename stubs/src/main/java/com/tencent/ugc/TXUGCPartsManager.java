// Stand-in for the outside short-video SDK's recorded-parts list (a codec engine, not rebuilt): no
// parts are ever recorded, so there is nothing to delete.
package com.tencent.ugc;

public class TXUGCPartsManager {
    public void deleteAllParts() {
    }
}
