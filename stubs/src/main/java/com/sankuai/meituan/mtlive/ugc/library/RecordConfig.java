// Stand-in for the live SDK's recording settings (outside code, not served): quality, watermark and its place,
// front camera, touch focus, shortest and longest length (ms), and whether editing follows.
package com.sankuai.meituan.mtlive.ugc.library;

import android.graphics.Bitmap;

public class RecordConfig {
    public int a;
    public Bitmap b;
    public float c;
    public float d;
    public boolean e;
    public boolean f;
    public int g;
    public int h;
    public boolean i;
}
