package com.meituan.mmp.dev.devtools.inspector.protocol;

/** A domain of the Chrome devtools protocol (DOMStorage...), whose @ChromeDevtoolsMethod methods the client calls. */
public interface ChromeDevtoolsDomain {
}
