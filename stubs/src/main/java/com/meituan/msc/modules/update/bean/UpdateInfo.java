// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): what the engine knows of a mini program's package version.
package com.meituan.msc.modules.update.bean;

public class UpdateInfo {
}
