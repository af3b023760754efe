// Stand-in for the Yoda verification SDK's environment plugin: the app says which server environment it uses.
package com.meituan.android.yoda.plugins;

public interface YodaPlugin {
    int getEnv();
}
