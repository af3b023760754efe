/*
 * Sink for probe log lines; the default prints each one to standard output, prefixed.
 */
package com.sankuai.meituan.kernel.net.probe;

public interface Logger2 {

    Logger2 defaultLogger = new Logger2() {
        @Override
        public void log(String msg) {
            System.out.println("NetProbe: " + msg);
        }
    };

    void log(String msg);

}
