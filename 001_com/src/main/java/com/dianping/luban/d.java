package com.dianping.luban;

import dianping.com.nvlinker.stub.ILubanChangeListener;

/**
 * A listener of the config center's changes: the data manager tells it, on the main thread, the
 * module and its new config.
 */
public interface d extends ILubanChangeListener {
}
