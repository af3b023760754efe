package com.meituan.android.common.weaver.interfaces.ffp;

/**
 * A React Native page that names its bundle: business, entry and component.
 */
public interface IFFPPageMRN {
    String mrnBiz();

    String mrnEntry();

    String mrnComponent();
}
