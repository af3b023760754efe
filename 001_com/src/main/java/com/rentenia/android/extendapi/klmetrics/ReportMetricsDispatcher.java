/*
 * A process-wide singleton, created on first getInstance through the holder class, that fans each
 * report out to registered ReportMetricsListener objects before and after handling. The listener
 * set is copy-on-write, so a listener added during a notify is not seen by that loop.
 */
package com.rentenia.android.extendapi.klmetrics;

import com.meituan.msi.api.extension.kl.report.KlReportMetricsParam;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ReportMetricsDispatcher {

    private Set<ReportMetricsListener> listeners = new CopyOnWriteArraySet<>();

    static {
        com.meituan.android.paladin.b.c(-8254320152048992479L);
    }

    /**
     * Listeners run in insertion order on the caller's thread. An exception from one stops the
     * rest and propagates to reportMetrics.
     */
    public void notifyAfterReport(KlReportMetricsParam param){
        if(this.listeners != null && !this.listeners.isEmpty()){
            for(ReportMetricsListener listener : this.listeners){
                if(listener != null){
                    listener.afterReport(param);
                }
            }
        }
    }

    public void notifyBeforeReport(KlReportMetricsParam param){
        if(this.listeners != null && !this.listeners.isEmpty()){
            for(ReportMetricsListener listener : this.listeners){
                if(listener != null){
                    listener.beforeReport(param);
                }
            }
        }
    }

    private static class InstanceHolder{
        private static ReportMetricsDispatcher instance = new ReportMetricsDispatcher();
    }

    private ReportMetricsDispatcher(){}

    public static ReportMetricsDispatcher getInstance(){
        return InstanceHolder.instance;
    }

    /**
     * A listener already in the set is not added twice. Nothing here removes listeners.
     */
    public void addListener(ReportMetricsListener listener){
        this.listeners.add(listener);
    }
}
