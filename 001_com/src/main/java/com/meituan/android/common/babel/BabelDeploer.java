/*
 * Keeps per-business "direct" settings that arrive as a remote JSON payload under the "babel" key,
 * and answers per business name whether direct handling is allowed. The constructor registers a
 * Horn callback. On an enabled update, the callback flattens the payload into a key-to-string map
 * and removes the "pickup" entry, which is passed to KiteFly.deploy when it is non-empty. It then
 * parses each remaining value into a BabelConfigEntity in a static map shared by all instances.
 * needDirect reads that map and decides using the toggle, a process blacklist and one of two
 * sampling modes.
 */
package com.meituan.android.common.babel;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.common.kitefly.KiteFly;
import com.meituan.android.common.kitefly.utils.Logw;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.ProcessUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class BabelDeploer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static and concurrent because the Horn callback writes it and needDirect reads it for every
     * instance. Entries are only added or overwritten, so a business missing from a later payload
     * keeps its earlier settings.
     */
    private static Map<String, BabelConfigEntity> allConfigEntity = new ConcurrentHashMap();
    /**
     * Holds the raw "pickup" value from the latest enabled payload; it becomes null when that
     * payload has no such key.
     */
    private static String kiteflyConfig;
    private static final Random random = new Random();
    /**
     * Used only to look up the current process name for the blacklist check.
     */
    private Context mContext;

    public BabelDeploer(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "b0e262f0ba004bcc73643283878a1cd1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "b0e262f0ba004bcc73643283878a1cd1");
            return;
        }
        this.mContext = context;
        // Each new instance registers another callback for the same "babel" key, and all of them
        // write into the same static map.
        init();
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a022f2c7636fd2cfcd153eded73cf9d9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a022f2c7636fd2cfcd153eded73cf9d9");
        } else {
            Horn.register("babel", new HornCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onChanged(boolean b, String s) {
                    if (PatchProxy.isSupport(new Object[]{new Byte(b ? (byte) 1 : (byte) 0), s}, this, changeQuickRedirect, false, "a7f6a17578aa88c35eab25d7e9d3eff6", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{new Byte(b ? (byte) 1 : (byte) 0), s}, this, changeQuickRedirect, false, "a7f6a17578aa88c35eab25d7e9d3eff6");
                        return;
                    }
                    Logw.d("FLY_DEBUG", "enable:" + b);
                    Logw.d("FLY_DEBUG", "result:" + s);
                    // A false flag leaves kiteflyConfig and the entity map exactly as they were.
                    if (b) {
                        Map<String, String> map = jsonToMap(s);
                        // Removing "pickup" first keeps it from being parsed as a business entry:
                        // for keys "pickup" and "pay", only "pay" reaches optDiffTypeEntity.
                        BabelDeploer.kiteflyConfig = map.remove("pickup");
                        optDiffTypeEntity(map);
                        if (!TextUtils.isEmpty(BabelDeploer.kiteflyConfig)) {
                            KiteFly.deploy(BabelDeploer.kiteflyConfig);
                        }
                    }
                }

                // Never returns null: an empty string or any parse error yields an empty map and
                // drops keys read before the failure. getString turns nested objects into their
                // JSON text, which is what lets each business value be parsed again as a
                // JSONObject.
                private Map<String, String> jsonToMap(String result) {
                    if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "47c903382587b484311966a9d9a680fd", 4611686018427387904L)) {
                        return (Map) PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "47c903382587b484311966a9d9a680fd");
                    }
                    Map<String, String> map = null;
                    try {
                        if (TextUtils.isEmpty(result)) {
                            map = new HashMap<>();
                        } else {
                            JSONObject jsonObject = new JSONObject(result);
                            Iterator<String> iterator = jsonObject.keys();
                            map = new HashMap<>();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                String value = jsonObject.getString(key);
                                map.put(key, value);
                            }
                        }
                    } catch (Throwable t) {
                        map = new HashMap<>();
                    }
                    return map;
                }


                // Values that are empty or lack a "direct" object are skipped and keep their
                // stored entity. A value that is not valid JSON ends the loop in the catch and the
                // method returns false. Entries handled before it stay stored and the rest are not
                // processed; HashMap order decides which are which.
                private boolean optDiffTypeEntity(Map<String, String> result) {
                    boolean hasOpted = false;
                    if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "1d79bc46f76c2d580139aa253f8a1e6f", 4611686018427387904L)) {
                        return ((Boolean) PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "1d79bc46f76c2d580139aa253f8a1e6f")).booleanValue();
                    }
                    if (result != null) {
                        try {
                            for (Map.Entry<String, String> entry : result.entrySet()) {
                                String key = entry.getKey();
                                String value = result.get(key);
                                if (!TextUtils.isEmpty(value)) {
                                    JSONObject jsonObject = new JSONObject(value);
                                    BabelConfigEntity entity = new BabelConfigEntity();
                                    JSONObject directConfig = jsonObject.optJSONObject("direct");
                                    if (directConfig != null) {
                                        BabelConfigEntity.DirectConfig direct = new BabelConfigEntity.DirectConfig();
                                        // Missing fields take opt defaults, false for the flags
                                        // and 0 for the numbers. So a value holding only
                                        // "toggle":true gets samplerate_type 0 and user false, and
                                        // needDirect returns false for it.
                                        direct.toggle = directConfig.optBoolean("toggle");
                                        direct.samplerateType = directConfig.optInt("samplerate_type");
                                        direct.user = directConfig.optBoolean("user_samplerate");
                                        direct.count = directConfig.optInt("count_samplerate");
                                        direct.processBlacklist.clear();
                                        JSONArray jsonArray = directConfig.optJSONArray("process_blacklist");
                                        if (jsonArray != null) {
                                            int len = jsonArray.length();
                                            for (int i = 0; i < len; i++) {
                                                String value1 = jsonArray.getString(i);
                                                direct.processBlacklist.add(value1);
                                            }
                                        }
                                        entity.direct = direct;
                                        // A new entity replaces the old one as a whole, so fields
                                        // left out of the new payload do not keep their previous
                                        // values.
                                        allConfigEntity.put(key, entity);
                                    }
                                }
                            }
                            hasOpted = true;
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                    return hasOpted;
                }
            });
        }
    }

    public boolean needDirect(String bizName) {
        if (PatchProxy.isSupport(new Object[]{bizName}, this, changeQuickRedirect, false, "1bfe55ee075c5c61c716fd8fabe7cb2e", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{bizName}, this, changeQuickRedirect, false, "1bfe55ee075c5c61c716fd8fabe7cb2e")).booleanValue();
        }
        // Starts as true, so an unknown bizName, an entity without direct config, a
        // samplerate_type other than 0 or 1, or an exception all allow direct handling.
        boolean back = true;
        try {
            BabelConfigEntity configEntity = allConfigEntity.get(bizName);
            if (configEntity != null) {
                BabelConfigEntity.DirectConfig config = configEntity.direct;
                if (config != null) {
                    // Checks run in order: a false toggle decides first, then the process
                    // blacklist, then the sampling type.
                    if (!config.toggle) {
                        back = false;
                    } else if (config.processBlacklist.contains(ProcessUtils.getCurrentProcessName(mContext))) {
                        back = false;
                    } else if (config.samplerateType == 0) {
                        // Type 0 uses the configured yes-or-no flag as it stands, with no random
                        // draw.
                        back = config.user;
                    } else if (config.samplerateType == 1) {
                        // nextInt(10000) yields 0 to 9999, and < makes the bound exclusive. A
                        // count of 100 therefore passes 100 of 10000 draws, 10000 or more always
                        // passes, and a count of 0 or less never does.
                        back = random.nextInt(10000) < config.count;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return back;
    }
}
