// Stand-in for the context of Mach's V8 JS engine (an engine, not rebuilt): the script context a
// native module is called from; this build runs no script, so it carries nothing.
package com.sankuai.waimai.mach.jsv8;

public class JSContext {
}
