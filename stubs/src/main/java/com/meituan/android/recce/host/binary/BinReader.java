// Stand-in for the Recce SDK (outside code, not served; its rendering engine is not rebuilt): the reader of the binary prop stream that the engine sends for a view.
package com.meituan.android.recce.host.binary;

public class BinReader {
}
