/*
 * Turns one JSON root object into a PreloadConfig and answers lookups against it. parse creates a
 * fresh instance and calls one parser for each top-level key that is present; absent keys keep the
 * field defaults, so an empty root yields empty lists and default FeatureSwitches and LogConfig
 * values. Entries from the task lists and the intelligent rules share parseTaskFields, parseParams
 * and parseTrigger. Predownload tasks get a fixed serviceId and a taskId derived from their params
 * and trigger. The lookup methods scan their lists in order and return the first match.
 */
package com.sankuai.meituan.preload.impl.config;

import android.text.TextUtils;

import com.meituan.android.common.metricx.utils.XLog;
import com.sankuai.meituan.interfaces.ConditionConfig;
import com.sankuai.meituan.interfaces.Trigger;
import com.sankuai.meituan.preload.util.UrlMatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预加载配置实体类
 * 
 * <p>将 JSON 配置映射为对应的 POJO，提供配置访问接口</p>
 * 
 * <h3>配置结构</h3>
 * <pre>
 * {
 *   "services": [...],              // 服务列表
 *   "triggers": {...},               // 事件列表
 *   "config_driven_tasks": [...],   // 纯业务配置驱动的预加载任务列表
 *   "native_code_driven_rules": [...],  // 原生代码驱动的预加载规则列表
 *   "js_code_driven_rules": [...],      // JS 代码驱动的预加载规则列表
 *   "predownload_tasks": [...],     // MRN/MSC 静态下载任务列表
 *   "intelligent_preload_rules": [...], // MRN/MSC/WebView 智能预加载规则列表
 *   "feature_switches": {...},      // 功能特性开关
 *   "log_config": {...},            // 日志配置
 *   "page_task_blacklist": [...]    // 页面任务黑名单
 * }
 * </pre>
 * 
 * <h3>配置说明</h3>
 * <ul>
 *   <li><b>config_driven_tasks</b>: 纯业务配置驱动的预加载任务
 *       <ul>
 *         <li>taskId, scene, enabled: 任务基本信息</li>
 *         <li>serviceId: 服务ID（如 preload.storage.file.download）</li>
 *         <li>params: 参数（字典）</li>
 *         <li>trigger: 触发器配置</li>
 *       </ul>
 *   </li>
 *   <li><b>native_code_driven_rules</b>: 原生代码驱动的预加载规则
 *       <ul>
 *         <li>params: 参数（字典）</li>
 *       </ul>
 *   </li>
 *   <li><b>js_code_driven_rules</b>: JS 代码驱动的预加载规则
 *       <ul>
 *         <li>params: 参数（字典）</li>
 *       </ul>
 *   </li>
 *   <li><b>predownload_tasks</b>: MRN/MSC 静态下载任务
 *       <ul>
 *         <li>params: 参数（字典）</li>
 *       </ul>
 *   </li>
 *   <li><b>所有预加载规则</b>:
 *       <ul>
 *         <li>isForce: 是否强制更新</li>
 *       </ul>
 *   </li>
 * </ul>
 * 
 */
public class PreloadConfig {
    // 服务列表
    private List<Service2> services = new ArrayList<>();
    
    // 事件列表（触发器配置）
    private CustomEventList customEvents = new CustomEventList();
    
    // 任务与规则列表
    public List<Task> configDrivenTasks = new ArrayList<>();
    /**
     * These lists are public fields that callers read directly; a parser clears and refills a list
     * only when its key is present in the root.
     */
    public List<Task> nativeCodeDrivenRules = new ArrayList<>();
    public List<Task> jsCodeDrivenRules = new ArrayList<>();
    public List<Task> predownloadTasks = new ArrayList<>();
    
    // 智能预加载规则列表 (MRN/MSC/WebView)
    public List<IntelligentRule> intelligentRules = new ArrayList<>();

    // 功能特性开关
    private FeatureSwitches featureSwitches = new FeatureSwitches();

    // 日志配置
    private LogConfig logConfig = new LogConfig();

    // 页面任务黑名单列表
    // 规则：页面命中后，该页面下黑名单内的任务统一不执行
    public List<PageBlacklist> pageTaskBlacklist = new ArrayList<>();

    static {
        com.meituan.android.paladin.b.c(4133391176574307394L);
    }

    /**
     * 将 JSON 配置解析为 PreloadConfig 对象
     *
     * @param root 根 JSON 对象
     * @return PreloadConfig 实例
     */
    public static synchronized PreloadConfig parse(JSONObject root) {
        // Static synchronized, so parse holds the PreloadConfig class lock, the same lock
        // isPageBlacklisted takes: two parse calls never overlap, and a parse never overlaps a
        // blacklist scan.
        PreloadConfig cfg = new PreloadConfig();
        // Sections are parsed in this fixed order. A JSONException, for example 'services' present
        // but not an array, aborts all remaining sections, so a later section such as
        // feature_switches keeps its defaults.
        try {
            // 解析 services
            if (root.has("services")) {
                cfg.parseServices(root.getJSONArray("services"));
            }
            
            // 解析 triggers (事件列表)
            if (root.has("triggers")) {
                cfg.parseCustomEvents(root.getJSONObject("triggers"));
            }
            
            // 解析任务列表 (native_code_driven_rules, js_code_driven_rules, config_driven_tasks)
            cfg.parseTaskLists(root);
            
            // 解析预下载任务
            if (root.has("predownload_tasks")) {
                cfg.parsePredownloadTasks(root.getJSONArray("predownload_tasks"));
            }

            // 解析智能预加载规则
            if (root.has("intelligent_preload_rules")) {
                cfg.parseIntelligentRules(root.getJSONArray("intelligent_preload_rules"));
            }
            
            // 解析功能特性开关
            if (root.has("feature_switches")) {
                cfg.parseFeatureSwitches(root.getJSONObject("feature_switches"));
            }

            // 解析日志配置
            if (root.has("log_config")) {
                cfg.parseLogConfig(root.getJSONObject("log_config"));
            }

            // 解析页面任务黑名单
            if (root.has("page_task_blacklist")) {
                cfg.parsePageTaskBlacklist(root.getJSONArray("page_task_blacklist"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // After a JSONException the partly filled instance is still returned, never null.
        return cfg;
    }

    /**
     * 解析预下载任务列表
     */
    private void parsePredownloadTasks(JSONArray arr) throws JSONException {
        // Clearing first means the list is replaced, not appended to.
        predownloadTasks.clear();
        for (int i = 0; i < arr.length(); i++) {
            JSONObject o = arr.getJSONObject(i);
            Task task = parsePredownloadTask(o);
            predownloadTasks.add(task);
        }
    }

    /**
     * 构建 Task 的唯一 key
     *
     * @param task Task 对象
     * @return 唯一标识符
     */
    private String buildTaskKey(Task task) {
        // The key is 'task-download' followed by '-'-separated parts for each non-empty value:
        // channel, mainBundle, subBundles joined with '_', the trigger type name, and the absolute
        // hash of the trigger value. For example, channel 'c', mainBundle 'm', subBundles
        // ['s1','s2'] and an IMMEDIATE trigger whose getTriggerValue is empty give
        // 'task-download-c-m-s1_s2-IMMEDIATE'.
        StringBuilder keyBuilder = new StringBuilder("task-download");
        if (task.params != null) {
            // parseParams keeps JSON scalars with their parsed types, so these casts expect string
            // values in the config.
            String channel = (String) task.params.get("channel");
            if (!TextUtils.isEmpty(channel)) {
                keyBuilder.append("-").append(channel);
            }

            String mainBundle = (String) task.params.get("mainBundle");
            if (!TextUtils.isEmpty(mainBundle)) {
                keyBuilder.append("-").append(mainBundle);
            }

            Object subBundlesObj = task.params.get("subBundles");
            if (subBundlesObj instanceof List) {
                List<?> subBundles = (List<?>) subBundlesObj;
                if (!subBundles.isEmpty()) {
                    // subBundles is a List here because parseParams turns every JSON array into an
                    // ArrayList.
                    keyBuilder.append("-").append(String.join("_", (List<String>) subBundles));
                }
            }
        }
        if (task.trigger != null) {
            keyBuilder.append("-").append(task.trigger.getType().name());
            String triggerValue = task.trigger.getTriggerValue();
            if (!TextUtils.isEmpty(triggerValue)) {
                // The trigger value is reduced to the absolute value of its String hash, so equal
                // values give equal keys and the key stays short; different values can still share
                // a hash.
                keyBuilder.append("-").append(Math.abs(triggerValue.hashCode()));
            }
        }
        return keyBuilder.toString();
    }


    /**
     * 将JSONObject转换为Map
     */
    private Map<String, Object> parseParams(JSONObject jsonObject) throws JSONException {
        // Recursively copies a JSONObject into a HashMap; a null argument gives an empty map.
        Map<String, Object> map = new HashMap<>();
        if (jsonObject != null) {
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = jsonObject.get(key);
                if (value instanceof JSONArray) {
                    // 处理数组类型
                    JSONArray array = (JSONArray) value;
                    List<Object> list = new ArrayList<>();
                    // Array elements are copied raw, so an object inside an array stays a
                    // JSONObject rather than becoming a map.
                    for (int i = 0; i < array.length(); i++) {
                        list.add(array.get(i));
                    }
                    map.put(key, list);
                } else if (value instanceof JSONObject) {
                    // 处理嵌套对象
                    map.put(key, parseParams((JSONObject) value));
                } else {
                    // Scalars are stored as JSONObject.get returns them: String, Boolean, a Number
                    // type, or JSONObject.NULL for a JSON null.
                    map.put(key, value);
                }
            }
        }
        return map;
    }

    /**
     * 将JSONObject转换为String类型的Map（用于extraUrlParams）
     */
    private Map<String, String> parseStringParams(JSONObject jsonObject) throws JSONException {
        // Every value goes through String.valueOf, so 5 becomes '5', true becomes 'true', and a
        // nested object becomes its JSON text.
        Map<String, String> map = new HashMap<>();
        if (jsonObject != null) {
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, String.valueOf(jsonObject.get(key)));
            }
        }
        return map;
    }

    /**
     * 解析功能特性开关
     */
    private void parseFeatureSwitches(JSONObject o) {
        // 解析利用率计算开关
        featureSwitches.enableUtilization = o.optBoolean("enable_utilization", false);
        
        // 解析利用率检查开关
        featureSwitches.enableUtilizationCheck = o.optBoolean("enable_utilization_check", false);
        // Each opt call falls back to its default when the key is missing or unusable, and every
        // default here equals the field's initializer, so omitting a key behaves like omitting the
        // section. optDouble results are narrowed to float, so 0.05 is stored as the nearest
        // float.
        featureSwitches.utilizationThreshold = (float) o.optDouble("utilization_threshold", 0.05);
        featureSwitches.utilizationRetentionDays = o.optInt("utilization_retention_days", 15);
        featureSwitches.utilizationMinExecutionTimes = o.optInt("utilization_min_execution_times", 5);
        
        // 解析利用率排序开关
        featureSwitches.enableUtilizationSort = o.optBoolean("enable_utilization_sort", false);
        featureSwitches.demandThreshold = (float) o.optDouble("demand_threshold", 0.4);
        
        // 解析并发度检查开关
        featureSwitches.enableConcurrencyCheck = o.optBoolean("enable_concurrency_check", true);
        featureSwitches.maxConcurrentTasks = o.optInt("max_concurrent_tasks", 2);
        
        // 解析容器预热等待开关
        featureSwitches.enableContainerWarmupWait = o.optBoolean("enable_container_warmup_wait", false);
        
        // 解析负载级别检查开关
        featureSwitches.enableLoadLevelCheck = o.optBoolean("enable_load_level_check", true);
      
        // 解析任务生命周期管理总开关
        featureSwitches.enableLifecycleManagement = o.optBoolean("enable_lifecycle_management", false);
        
        // 解析暂停触发条件开关
        featureSwitches.pauseOnPageLoad = o.optBoolean("pause_on_page_load", false);
        featureSwitches.pauseOnHighLoad = o.optBoolean("pause_on_high_load", false);
        featureSwitches.pauseOnPageScroll = o.optBoolean("pause_on_page_scroll", false);

        // 解析取消触发条件开关
        featureSwitches.cancelOnContextInvalid = o.optBoolean("cancel_on_context_invalid", false);
        featureSwitches.cancelOnExecutionTimeout = o.optBoolean("cancel_on_execution_timeout", false);
        featureSwitches.cancelOnPauseTimeout = o.optBoolean("cancel_on_pause_timeout", false);

        // 解析任务超时配置（单位：毫秒，最小 10000ms = 10s）
        featureSwitches.taskExecutionTimeout = Math.max(10000L,
            o.optLong("task_execution_timeout", 30000L));
        // Like the execution timeout above, the pause timeout is raised to at least 10000 ms: a
        // configured 3000 becomes 10000, 90000 is kept, and an absent key gives 60000.
        featureSwitches.taskPauseTimeout = Math.max(10000L,
            o.optLong("task_pause_timeout", 60000L));

        // 解析资源监控采样率（0.0 ~ 1.0，默认 0）
        featureSwitches.resourceMonitorSampleRate = o.optDouble("resource_monitor_sample_rate", 0.0);

        // 解析 MRN 生命周期协调开关
        featureSwitches.enableMrnLifecycle = o.optBoolean("enable_mrn_lifecycle", false);
        
        // 解析旧任务迁移开关
        featureSwitches.enableOldTaskMigration = o.optBoolean("enable_old_task_migration", false);
    }

    /**
     * 解析 services 数组
     */
    private void parseServices(JSONArray arr) throws JSONException {
        // The id is an empty string when missing, and enabled defaults to true; duplicate ids are
        // all kept, but isServiceEnabled reads only the first one.
        services.clear();
        for (int i = 0; i < arr.length(); i++) {
            JSONObject o = arr.getJSONObject(i);
            Service2 s = new Service2();
            s.id = o.optString("id");
            s.enabled = o.optBoolean("enabled", true);
            services.add(s);
        }
    }

    /**
     * 解析单个 Task 对象
     */
     private Task parseTask(JSONObject o) throws JSONException {  
         Task task = new Task();  
         parseTaskFields(o, task);  
         return task;  
     }  


    /**
     * 解析 Task 的字段
     */
    private void parseTaskFields(JSONObject o, Task task) throws JSONException {
        // Fills the shared fields in place so JsRule objects can reuse it. optString gives an
        // empty string for a missing taskId, scene or serviceId, and enabled defaults to true.
        task.taskId = o.optString("taskId");
        task.scene = o.optString("scene");
        task.enabled = o.optBoolean("enabled", true);
        task.serviceId = o.optString("serviceId");
        
        // 解析isForce字段（可选）
        if (o.has("isForce")) {
            // force stays null unless isForce is present, so null means absent and false means
            // explicitly off.
            task.force = o.optBoolean("isForce", false);
        }

        // 解析 params 字段
        if (o.has("params")) {
            task.params = parseParams(o.getJSONObject("params"));
        }

        if (o.has("trigger")) {
            // parseTrigger returns null for a missing or unknown type, leaving the task without a
            // trigger.
            task.trigger = parseTrigger(o.getJSONObject("trigger"));
        }
        
        // 解析 condition 配置（可选）
        if (o.has("condition")) {
            task.condition = ConditionConfig.parse(o.getJSONObject("condition"));
        }
    }

    /**
     * 解析预下载任务
     */
    private Task parsePredownloadTask(JSONObject o) throws JSONException {
        Task task = new Task();
        task.enabled = o.optBoolean("enabled", true);
        task.serviceId = "preload.storage.file.download";
        
        // Predownload entries read no taskId, scene or isForce, so scene and force stay null.
        // params and trigger must be set before the key is built, since buildTaskKey reads only
        // these two, and entries with equal params and trigger end up with the same taskId.
        if (o.has("params")) {
            task.params = parseParams(o.getJSONObject("params"));
        }
        
        if (o.has("trigger")) {
            task.trigger = parseTrigger(o.getJSONObject("trigger"));
        }
        
        if (o.has("condition")) {
            task.condition = ConditionConfig.parse(o.getJSONObject("condition"));
        }

        // 构建 taskKey
        task.taskId = buildTaskKey(task);
        return task;
    }

    /**
     * 解析 Trigger
     */
    private Trigger parseTrigger(JSONObject o) throws JSONException {
        // A missing or empty type yields null.
        String typeStr = o.optString("type");
        if (TextUtils.isEmpty(typeStr)) {
            return null;
        }
        
        Trigger.TriggerType type;
        try {
            // The name is upper-cased with Locale.ROOT, so 'immediate' matches IMMEDIATE whatever
            // the device locale; an unknown name is logged and yields null instead of failing the
            // parse.
            type = Trigger.TriggerType.valueOf(typeStr.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            XLog.w("Preload", "Invalid trigger type: " + typeStr);
            return null;
        }
        
        Map<String, Object> params = null;
        if (o.has("params")) {
            params = parseParams(o.getJSONObject("params"));
        }
        
        // params stays null when the trigger has no params key.
        return new Trigger(type, params);
    }

    /**
     * 解析触发器事件列表
     */
    private void parseCustomEvents(JSONObject triggersObj) throws JSONException {
        // Without custom_events the event list is left as is; with it the list is replaced, and
        // each event defaults to enabled.
        if (triggersObj.has("custom_events")) {
            JSONArray arr = triggersObj.getJSONArray("custom_events");
            customEvents.events.clear();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                CustomEvent e = new CustomEvent();
                e.name = o.optString("name");
                e.enabled = o.optBoolean("enabled", true);
                customEvents.events.add(e);
            }
        }
    }

    /**
     * 解析所有任务列表
     */
    private void parseTaskLists(JSONObject root) throws JSONException {
        // All three lists go through parseTaskList and parseTask, so their entries are plain Task
        // objects, not JsRule.
        parseTaskList(root, "config_driven_tasks", configDrivenTasks);  
        parseTaskList(root, "native_code_driven_rules", nativeCodeDrivenRules);  
        parseTaskList(root, "js_code_driven_rules", jsCodeDrivenRules);  
    }  

    /**
     * 解析单个任务列表
     */
    private void parseTaskList(JSONObject root, String arrayKey, List<Task> target) throws JSONException {
        // A missing key leaves the target untouched; a non-object element throws JSONException and
        // aborts parse.
        if (root.has(arrayKey)) {
            JSONArray arr = root.getJSONArray(arrayKey);
            target.clear();
            for (int i = 0; i < arr.length(); i++) {
                target.add(parseTask(arr.getJSONObject(i)));
            }
        }
    }

    /**
     * 根据 serviceId 与 params 匹配 js_code_driven_rules 中的第一条规则
     * 匹配逻辑：
     *   serviceId相同
     *   mrn warmup 仅匹配bundleName和scene
     *   其他服务匹配bundleName、scene和pageName
     * 
     * @param serviceId 服务ID（如 preload.container.mrn.warmup）
     * @param params 包含 bundleName、pageName 和 scene 的参数字典
     */
    public Task findJsRule(String serviceId, Map<String, Object> params) {
        // A null params map gives null. The casts expect string values, which parseParams keeps as
        // String.
        if (params == null) return null;
        String scene = (String)params.get("scene");
        String  bundleName = (String) params.get("bundleName");
        String  pageName = (String) params.get("pageName");

        // Rules are tried in list order, and the first match wins.
        for (Task r : jsCodeDrivenRules) {
            // 匹配 serviceId
            if (!TextUtils.equals(serviceId, r.serviceId)) {
                continue;
            }
            
            // 匹配 params.bundleName
            Map<String, Object> ruleParams = r.params;
            String ruleBundleName = ruleParams != null ? (String) ruleParams.get("bundleName") : null;
            String rulePage = ruleParams != null ? (String) ruleParams.get("pageName") : null;
            // A rule matches when the bundle names are equal (both null counts as equal) and the
            // rule scene is empty or equal to the requested one; pageName is compared only for
            // services other than preload.container.mrn.warmup. For example, a warmup request with
            // bundleName 'b', scene 's' and pageName 'p' matches a rule with bundleName 'b', an
            // empty scene and any pageName, while other services also need the rule pageName 'p'.
            if (TextUtils.equals(bundleName, ruleBundleName) &&
                (TextUtils.isEmpty(r.scene) || TextUtils.equals(scene, r.scene))) {
                    // 预热不需要匹配页面
                    if ("preload.container.mrn.warmup".equals(serviceId) || TextUtils.equals(pageName, rulePage)) {
                        return r;
                    }
            }
        }
        return null;
    }

    /**
     * 根据 taskId 查找 native_code_driven_rules 中的规则
     */
    public Task findNativeTask(String taskId) {
        // An empty or null taskId gives null. Otherwise the first rule with an equal taskId is
        // returned, and only nativeCodeDrivenRules is searched.
        if (TextUtils.isEmpty(taskId)) return null;
        for (Task r : nativeCodeDrivenRules) {
            if (taskId.equals(r.taskId)) {
                return r;
            }
        }
        return null;
    }

    /**
     * 查询某事件是否开启
     */
    public boolean isCustomEventEnabled(String name) {
        // Unknown or empty names count as disabled, and only the first event with that name is
        // consulted.
        if (TextUtils.isEmpty(name)) return false;
        for (CustomEvent e : customEvents.events) {
            if (name.equals(e.name)) {
                return e.enabled;
            }
        }
        return false;
    }

    /**
     * 查询某服务是否启用
     */
    public boolean isServiceEnabled(String id) {
        // Returns false for an unknown id, so a service must be listed to count as enabled.
        if (TextUtils.isEmpty(id)) return false;
        for (Service2 s : services) {
            if (id.equals(s.id)) {
                return s.enabled;
            }
        }
        return false;
    }

    /**
     * 获取功能特性开关配置
     */
    public FeatureSwitches getFeatureSwitches() {
        return featureSwitches;
    }

    /**
     * 解析日志配置
     */
    private void parseLogConfig(JSONObject o) {
        // Only sampling_rate is read; the default 0.1 applies when the key is missing, and also
        // when log_config is absent from the root.
        logConfig.samplingRate = o.optDouble("sampling_rate", 0.1);
    }

    /**
     * 获取日志配置
     */
    public LogConfig getLogConfig() {
        return logConfig;
    }

    /**
     * 解析智能预加载规则
     */
     private void parseIntelligentRules(JSONArray arr) throws JSONException {  
         // Each group gets scene, enabled (default true) and maxTasks, which is 2 when the key is
         // absent, while a bare IntelligentRule holds 0.
         intelligentRules.clear();
         for (int i = 0; i < arr.length(); i++) {
            JSONObject o = arr.getJSONObject(i);
            IntelligentRule r = new IntelligentRule();
            r.scene = o.optString("scene");
            r.enabled = o.optBoolean("enabled", true);
            r.maxTasks = o.optInt("maxTasks", 2);
  
            if (o.has("rules")) {
                JSONArray rulesArr = o.getJSONArray("rules");
                for (int j = 0; j < rulesArr.length(); j++) {
                    JSONObject ruleObj = rulesArr.getJSONObject(j);
                    JsRule rule = new JsRule();
                    // Rule entries reuse parseTaskFields and then add the JsRule-only fields;
                    // matchUrl is an empty string when missing.
                    parseTaskFields(ruleObj, rule);
                    rule.matchUrl = ruleObj.optString("matchUrl");
                    
                    // 解析 extraUrlParams
                    if (ruleObj.has("extraUrlParams")) {
                        rule.extraUrlParams = parseStringParams(ruleObj.getJSONObject("extraUrlParams"));
                    }

                    // 从params中提取prefetchCount
                    if (rule.params != null && rule.params.containsKey("prefetchCount")) {
                        // prefetchCount comes from params, not from a top-level field. A number is
                        // truncated by intValue (2.9 gives 2), a numeric string is parsed ('3'
                        // gives 3), and any other value or a failed parse keeps the default 1.
                        Object prefetchCountObj = rule.params.get("prefetchCount");
                        if (prefetchCountObj instanceof Number) {
                            rule.prefetchCount = ((Number) prefetchCountObj).intValue();
                        } else if (prefetchCountObj instanceof String) {
                            try {
                                rule.prefetchCount = Integer.parseInt((String) prefetchCountObj);
                            } catch (NumberFormatException e) {
                                // 使用默认值 1
                            }
                        }
                    }

                    // Rules without a valid trigger get an IMMEDIATE trigger with null params, so
                    // every JsRule in intelligentRules has a non-null trigger.
                    if (rule.trigger == null) {
                        rule.trigger = new Trigger(Trigger.TriggerType.IMMEDIATE, null);
                    }
                    r.rules.add(rule);
                }
            }
            intelligentRules.add(r);
        }
     }  
  
    /**
     * 规则：在对应页面下，命中后该页面下黑名单内的任务统一不执行
     */
    public static class PageBlacklist {
        /** 页面列表，按 UrlMatcher.matchPath 规则匹配 */
        public List<String> pages = new ArrayList<>();
        /** 不执行的任务名称列表 */
        public List<String> blacklistedTasks = new ArrayList<>();
    }

    /**
     * 解析页面任务黑名单
     */
    private void parsePageTaskBlacklist(JSONArray arr) throws JSONException {
        // Replaces the list. Empty strings in pages and blacklisted_tasks are dropped, and an
        // entry is kept only if both lists stay non-empty; for example, pages [''] with tasks
        // ['t'] is discarded.
        pageTaskBlacklist.clear();
        
        for (int i = 0; i < arr.length(); i++) {
            JSONObject o = arr.getJSONObject(i);
            
            PageBlacklist blacklist = new PageBlacklist();
            
            // 解析 pages 数组
            if (o.has("pages")) {
                JSONArray pagesArr = o.getJSONArray("pages");
                for (int j = 0; j < pagesArr.length(); j++) {
                    String page = pagesArr.getString(j);
                    if (!TextUtils.isEmpty(page)) {
                        blacklist.pages.add(page);
                    }
                }
            }
            
            // 解析 blacklisted_tasks 数组
            if (o.has("blacklisted_tasks")) {
                JSONArray tasksArr = o.getJSONArray("blacklisted_tasks");
                for (int j = 0; j < tasksArr.length(); j++) {
                    String task = tasksArr.getString(j);
                    if (!TextUtils.isEmpty(task)) {
                        blacklist.blacklistedTasks.add(task);
                    }
                }
            }
            
            // 只有当 pages 和 blacklisted_tasks 都不为空时才添加
            if (!blacklist.pages.isEmpty() && !blacklist.blacklistedTasks.isEmpty()) {
                pageTaskBlacklist.add(blacklist);
            }
        }
    }

    /**
     * 查询某页面下某任务是否被黑名单拦截
     */
    public boolean isPageBlacklisted(String pageName, String taskName) {
        // Both arguments must be non-empty. Within an entry only the first matching page pattern
        // is used: the task is checked against that entry's list and the scan then moves to the
        // next entry, since the other patterns share the same task list.
        if (TextUtils.isEmpty(pageName) || TextUtils.isEmpty(taskName)) return false;
        synchronized (PreloadConfig.class) {
            for (PageBlacklist blacklist : pageTaskBlacklist) {
                // 检查当前页面是否在任何规则中
                for (String pagePattern : blacklist.pages) {
                    if (UrlMatcher.matchPath(pageName, pagePattern)) {
                        // 检查该任务是否在当前页面的黑名单中
                        if (blacklist.blacklistedTasks.contains(taskName)) {
                            return true;
                        }
                        break;
                    }
                }
            }
            return false;
        }
    }

    // ========== 内部类 POJO ==========

    /** 服务 POJO */
    public static class Service2 {
        public String id;
        public boolean enabled;
    }

    /** 事件列表 POJO */
    public static class CustomEventList {
        public List<CustomEvent> events = new ArrayList<>();
    }

    /** 任务快照 POJO */
    public static class Task {
        /**
         * Plain mutable holder used by every task list. params holds parseParams output: String,
         * Number, Boolean, JSONObject.NULL, nested Map, or List with raw elements.
         */
        public String taskId;
        public String scene;
        public boolean enabled;
        public String serviceId;
        public Boolean force;  // 强制更新标志
        public Map<String, Object> params;
        public Trigger trigger;
        public ConditionConfig condition;
    }

    /** 事件 POJO */
    public static class CustomEvent {
        public String name;
        public boolean enabled;
    }

    /** JS 规则 POJO - JS 代码驱动 */
    public static class JsRule extends Task  {
        public String matchUrl;
        public Map<String, String> extraUrlParams;
        /**
         * The default 1 remains when params hold no usable prefetchCount.
         */
        public int prefetchCount = 1;
    }

    /** 智能预加载规则 POJO */
    public static class IntelligentRule  {
        public String scene;
        public boolean enabled;
        public int maxTasks;
        public List<JsRule> rules = new ArrayList<>();
    }


    // ========== 功能特性开关 POJO ==========
    /** 功能特性开关配置 */
    public static class FeatureSwitches {
        // 利用率计算开关（默认关闭）
        public boolean enableUtilization = false;
        
        // 利用率检查开关（默认关闭）
        public boolean enableUtilizationCheck = false;
        
        // 利用率阈值
        public float utilizationThreshold = 0.05f;
        
        // 数据保留天数
        public int utilizationRetentionDays = 15;
        
        // 最小执行次数
        public int utilizationMinExecutionTimes = 5;
        
        // 利用率排序开关（默认关闭）
        public boolean enableUtilizationSort = false;
        
        // 需求度阈值
        public float demandThreshold = 0.4f;
        
        // 并发度检查开关（默认开启）
        public boolean enableConcurrencyCheck = true;
        
        // 最大并发预加载任务数（默认2个）
        public int maxConcurrentTasks = 2;
        
        // 容器预热等待开关（默认关闭）
        public boolean enableContainerWarmupWait = false;

        // 负载级别检查开关（默认开启）
        public boolean enableLoadLevelCheck = true;

        // 任务生命周期管理总开关（默认关闭）
        public boolean enableLifecycleManagement = false;

        // 暂停触发条件开关
        public boolean pauseOnPageLoad = false;         // 页面加载时是否触发暂停
        public boolean pauseOnHighLoad = false;         // 高负载时是否触发暂停
        public boolean pauseOnPageScroll = false;       // 页面滚动时是否触发暂停

        // 取消触发条件开关
        public boolean cancelOnContextInvalid = false;  // 上下文失效是否触发取消
        public boolean cancelOnExecutionTimeout = false; // 执行超时时是否触发取消
        public boolean cancelOnPauseTimeout = false;    // 暂停超时时是否触发取消

        // 任务超时配置（单位毫秒）
        public long taskExecutionTimeout = 30000;       // 执行状态超时
        /**
         * parseFeatureSwitches keeps both timeouts at 10000 ms or more only for values read from
         * JSON; these initializers apply when feature_switches is absent.
         */
        public long taskPauseTimeout = 60000;           // 暂停状态超时

        // 资源监控采样率（0.0 ~ 1.0，默认 0.0 表示不采样；1.0 表示全部采样）
        public double resourceMonitorSampleRate = 0.0;

        // MRN 生命周期协调开关（默认关闭）
        public boolean enableMrnLifecycle = false;

        // 旧任务迁移开关（默认关闭）
        public boolean enableOldTaskMigration = false;
    }

    // ========== 日志配置 POJO ==========
    /** 日志配置 */
    public static class LogConfig {
        public double samplingRate = 0.1;
    }
}
