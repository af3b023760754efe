/*
 * Package-private Runnable whose run method does nothing.
 */
package com.sankuai.meituan.serviceloader;

class LoaderTask implements Runnable{

    @Override
    public void run() {
    }
}
