/*
 * Forwards location metrics to a MetricMonitorService, and only does so when a boolean flag is on.
 * init creates the service, builds a short SDK version string and reads that flag from the
 * ConfigCenter preferences. addValues and addTags queue data, and the send methods add sdkver and
 * app tags before flushing. The flag starts false and each add and send method returns early while
 * it is off, so nothing is reported until init turns it on. One shared instance is reached through
 * getInstance.
 */
package com.meituan.android.common.locate.platform.logs;

import android.content.Context;
import android.content.SharedPreferences;

import com.dianping.monitor.impl.a;
import com.dianping.monitor.impl.MetricMonitorService;
import com.meituan.android.common.locate.provider.ApplicationInfos;
import com.meituan.android.common.locate.reporter.ConfigCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class LocateCatMonitorService {
    /**
     * Created eagerly when the class loads, so getInstance only builds a new one if this public
     * field is set to null. volatile makes that write visible to other threads under the
     * double-checked lock.
     */
    public static volatile LocateCatMonitorService _instance = new LocateCatMonitorService();
    public static ChangeQuickRedirect changeQuickRedirect;
    public MetricMonitorService metricMonitorService = null;
    public a baseMonitorService = null;
    public SharedPreferences mPreference;
    public String sVersion = null;
    public boolean mIsOpenRaptor;

    public static LocateCatMonitorService getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a redirect for this call, the call is handed to it and its
        // result is returned; the body below is skipped. Each method in this class starts with the
        // same check.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "9b4f5eb0eb3014abb7b65d23100d4553", 4611686018427387904L)) {
            return (LocateCatMonitorService) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "9b4f5eb0eb3014abb7b65d23100d4553");
        }
        if (_instance == null) {
            synchronized (LocateCatMonitorService.class) {
                // Checked again inside the lock, so two threads that both saw null cannot create
                // two instances.
                if (_instance == null) {
                    _instance = new LocateCatMonitorService();
                }
            }
        }
        return _instance;
    }

    public void init(Context context){
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "3ba677b4d34e6819231a4f999d54eb57", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "3ba677b4d34e6819231a4f999d54eb57");
            return;
        }
        //初始化raptor
        metricMonitorService = new MetricMonitorService(439,context);
        genVersion();
        // If ConfigCenter returns no preferences, mIsOpenRaptor keeps its current value, which
        // defaults to false.
        mPreference = ConfigCenter.getSharePreference();
        if(mPreference!=null){
            mIsOpenRaptor = mPreference.getBoolean("open_raptor_data",false);
        }
    }

    public void addValues(String key,List<Float> values){
        if (PatchProxy.isSupport(new Object[]{key, values}, this, changeQuickRedirect, false, "2c54a357622e7240d9b9d4ceba6c3332", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key, values}, this, changeQuickRedirect, false, "2c54a357622e7240d9b9d4ceba6c3332");
            return;
        }
        // Values are dropped without error when reporting is off or init has not yet created the
        // service.
        if(!mIsOpenRaptor){
            return;
        }
        if(metricMonitorService==null){
            return;
        }
        metricMonitorService.addValues(key,values);
    }

    public void addTags(String key,String tag){
        if (PatchProxy.isSupport(new Object[]{key, tag}, this, changeQuickRedirect, false, "25fd42eb85df603c195b0ca0ca07f0ff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key, tag}, this, changeQuickRedirect, false, "25fd42eb85df603c195b0ca0ca07f0ff");
            return;
        }
        // Tags follow the same gate as values, and the send methods also route their sdkver and
        // app tags through here.
        if(!mIsOpenRaptor){
            return;
        }
        if(metricMonitorService==null){
            return;
        }

        metricMonitorService.addTags(key,tag);
    }


    private void genVersion(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "794b5d15e3b4178242ccccf8aaf49828", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "794b5d15e3b4178242ccccf8aaf49828");
            return;
        }
        String[] vuser = "2.6.3.5".split("\\.");
        StringBuilder sb = new StringBuilder(16);
        for (int i = 0; i < 3 & i < vuser.length; i++) {
            if (i != 0) {
                sb.append(".");
            }
            sb.append(vuser[i]);
        }
        sVersion = sb.toString();
    }

    public void send(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0138f176e0ed3a7a97bdecf82e8ead92", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0138f176e0ed3a7a97bdecf82e8ead92");
            return;
        }
        if(!mIsOpenRaptor){
            return;
        }
        // The version and platform tags are added again on every send, before
        // metricMonitorService.send() is called.
        addTags("sdkver",sVersion);
        addTags("app", ApplicationInfos.platformName);
        metricMonitorService.send();
    }

    /**
     * Runs the same tag-and-send steps as send; the shown code adds no tag or metric specific to
     * network location.
     */
    public void sendNetLocate(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "848148566e16caf8b92d8e5ed7962c36", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "848148566e16caf8b92d8e5ed7962c36");
            return;
        }
        if(!mIsOpenRaptor){
            return;
        }
        addTags("sdkver",sVersion);
        addTags("app", ApplicationInfos.platformName);
        metricMonitorService.send();
    }

    /**
     * Same steps as send and sendNetLocate; nothing here marks the data as GPS-specific.
     */
    public void sendGpsLocate(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c72ef858730109fb52f095debeca9526", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c72ef858730109fb52f095debeca9526");
            return;
        }
        if(!mIsOpenRaptor){
            return;
        }
        addTags("sdkver",sVersion);
        addTags("app", ApplicationInfos.platformName);
        metricMonitorService.send();

    }

    public void sendIpLocate(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5d4e6fafe265a8ad65f46ea4f3b9f382", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5d4e6fafe265a8ad65f46ea4f3b9f382");
            return;
        }
        if(!mIsOpenRaptor){
            return;
        }
        addTags("sdkver",sVersion);
        addTags("app", ApplicationInfos.platformName);
        // The tags are added before this null check. addTags already skips them when the service
        // is null, so a missing service makes the whole call do nothing.
        if(metricMonitorService==null){
            return;
        }
        metricMonitorService.send();
    }
}
