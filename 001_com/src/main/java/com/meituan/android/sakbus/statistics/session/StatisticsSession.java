/*
 * Drives launch and running recorders through one session whose state moves from preparing to
 * running to closed. The constructor starts every recorder loaded by ServiceLoaderManager with the
 * session id. While the session is preparing, launch steps and error messages go to the launch
 * recorders. markRunning reports success and leaves preparing, after which launch steps and errors
 * are no longer forwarded.
 */
package com.meituan.android.sakbus.statistics.session;

import com.meituan.android.sakbus.statistics.record.ILaunchRecorder;
import com.meituan.android.sakbus.statistics.record.IRunningRecorder;
import com.sankuai.meituan.serviceloader.ServiceLoaderManager;

import java.util.List;

/**
 * 统计会话类，持有启动与运行时的上报对象列表，并按会话状态分发上报行为
 */
public class StatisticsSession {
    public List<ILaunchRecorder> launchRecorders;
    public List<IRunningRecorder> runningRecorders;
    public SessionState state;

    public StatisticsSession(String sessionId) {
        state = SessionState.SESSION_STATE_PREPARING;
        launchRecorders = ServiceLoaderManager.loadAll(ILaunchRecorder.class, null);
        // The result of loadAll is checked for null and empty before each loop, here and in every
        // method below.
        if (launchRecorders != null && !launchRecorders.isEmpty()){
            for (ILaunchRecorder launchRecorder : launchRecorders) {
                launchRecorder.startSession(sessionId);
            }
        }
        runningRecorders = ServiceLoaderManager.loadAll(IRunningRecorder.class, null);
        if (runningRecorders != null && !runningRecorders.isEmpty()){
            for (IRunningRecorder runningRecorder : runningRecorders) {
                runningRecorder.startSession(sessionId);
            }
        }
    }

    /**
     * Only a running session closes; from preparing, close leaves the state as it is.
     */
    public void close(){
        if (state == SessionState.SESSION_STATE_RUNNING){
            this.state = SessionState.SESSION_STATE_CLOSED;
        }
    }
    /**
     * Forwards the message to launch recorders only while preparing and does not change the state,
     * so the same error can be reported more than once.
     */
    public void fail(String msg){
        if (state == SessionState.SESSION_STATE_PREPARING){
            //发送异常事件
            if (launchRecorders != null && !launchRecorders.isEmpty()){
                for (ILaunchRecorder launchRecorder : launchRecorders) {
                    launchRecorder.onError(msg);
                }
            }
        }
    }

    public void markRunning(){
        // The state leaves preparing before recorders are notified, so a second call finds the
        // state changed and reports nothing.
        if (state == SessionState.SESSION_STATE_PREPARING){
            this.state = SessionState.SESSION_STATE_RUNNING;
            //成功事件
            if (launchRecorders != null && !launchRecorders.isEmpty()){
                for (ILaunchRecorder launchRecorder : launchRecorders) {
                    launchRecorder.onSuccess();
                }
            }
        }
    }

    public void addLaunchStep(BusProcessStep step){
        if (state == SessionState.SESSION_STATE_PREPARING){
            notifyLaunchStep(step);
        }else{
            fail("make launch step but not preparing state");
        }
    }

    private void notifyLaunchStep(BusProcessStep step){
        if (launchRecorders != null && !launchRecorders.isEmpty()){
            for (ILaunchRecorder launchRecorder : launchRecorders) {
                launchRecorder.recordStep(step);
            }
        }
    }


}
