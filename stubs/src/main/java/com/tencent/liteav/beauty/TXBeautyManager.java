// Stand-in for the outside video SDK's beauty filter settings (an image engine, not rebuilt): no filter runs.
package com.tencent.liteav.beauty;

public class TXBeautyManager {
}
