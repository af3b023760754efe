/*
 * Connects the configured push service to the manager: init registers this object for the push
 * command, and each matching push message names a config type that is handed back to the manager
 * for refetching. Registration is retried on later init calls until it succeeds.
 */
package com.meituan.android.common.horn2;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.android.common.horn.extra.sharkpush.ISharkPushListener;
import com.meituan.android.common.horn.extra.sharkpush.ISharkPushService;

import org.json.JSONObject;

/**
 *  硬推服务的封装类
 */
public class SharkPushMgr implements ISharkPushListener{
    public HornInnerReporter mErrReporter = new HornInnerReporter("SharkPushMgr", 4);
    public HornManager mManager;
    public Context mContext;
    /**
     * Volatile so the unsynchronized first check in init sees a completed initialization.
     */
    public volatile boolean mInited;
    /**
     * Registered as one command string; onReceive accepts any cmd contained in it, such as
     * "horn_single" or "horn_multiple".
     */
    public final static String COMMAND = "horn_single|horn_multiple";

    public SharkPushMgr(@NonNull HornManager manager, @NonNull Context context){
        mManager = manager;
        mContext = context;
    }

    public void init(){
        if(mInited){
            return;
        }

        // The re-check under the lock stops two threads from registering twice; a failed initInner
        // leaves mInited false so a later call tries again.
        synchronized (this){
            if (mInited){
                return;
            }

            mInited = initInner();
        }
    }

    private boolean initInner(){
        // getConfig blocks until InnerHorn has been initialized.
        ISharkPushService service = InnerHorn.getConfig().sharkPushService();
        if(service == null){
            System.out.println("Horn.config.sharkPushService() is null, sharkPush init failed.");
            return false;
        }
        try{
            service.init(mContext);
            service.registerPush(COMMAND, this);
            return true;
        }catch (Throwable e){
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onReceive(String cmd, byte[] bytes) {
        if (COMMAND.contains(cmd)){
            try{
                // The payload is decoded with the platform default charset and must be a JSON
                // object with a non-empty "from" field; {"from":"T"} refetches type T with source
                // "sharkpush", while bad JSON or a missing field is reported, not thrown.
                JSONObject json = new JSONObject(new String(bytes));
                String from = json.getString("from");
                if (from != null && from.length() > 0){
                    mManager.reFetchConfig(from, "sharkpush");
                }
            } catch (Throwable e){
                mErrReporter.reportException(e);
            }
        }
    }

    @Override
    public void onError(String s, int i, String s1) {
        System.out.println("cmd:" + s);
        System.out.println("code:" + i);
        System.out.println("errorMsg:" + s1);
    }
}
