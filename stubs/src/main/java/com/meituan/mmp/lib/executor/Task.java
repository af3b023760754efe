// Stand-in for the MMP mini-program SDK's task type (not in the first commit): a runnable for ExecutorHelper.
package com.meituan.mmp.lib.executor;

public abstract class Task implements Runnable {
}
