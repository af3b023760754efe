/*
 * Holds the storage module's start-up settings (an enabled flag, task executor, reporter and clean
 * policy) plus a process-wide strategy name kept in a static field. A caller fills the public
 * fields, which the constructor seeds from AppConfig defaults, and then calls init. init builds a
 * fresh environment through the nested builder, fills a missing reporter or executor with
 * CipsReporter or DefaultTaskExecutor, takes the clean policy from StrategyConfigProvider and
 * hands the result to AppConfig.init. Each PatchProxy guard passes the call to changeQuickRedirect
 * and returns its result instead of running the body when isSupport reports true.
 */
package com.meituan.android.cipstorage;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CipsEnvironment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so every environment and builder shares one name; build sets it only while it is
     * still null.
     */
    public static String strategyName;

    public static String getStrategyName() {
        return strategyName;
    }

    /**
     * Returns the argument it just stored, not the previous name.
     */
    public static String setStrategyName(String strategyName) {
        CipsEnvironment.strategyName = strategyName;
        return strategyName;
    }

    public static String getStrategyNameOrDefault() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 8161203)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 8161203);
        }
        // An empty string counts as unset here, but build only replaces null, so "" survives build
        // yet still reads as "cips_strategy_mt" through this method.
        return TextUtils.isEmpty(strategyName) ? "cips_strategy_mt" : strategyName;
    }

    public boolean enabled;

    public TaskExecutor taskExecutor;

    public Reporter reporter;

    /**
     * The constructor leaves this null; only the builder's setter fills it, and init does that
     * from StrategyConfigProvider.
     */
    public CleanPolicy configProvider;

    public CipsEnvironment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13576294)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13576294);
            return;
        }
        /* default value */
        this.enabled = AppConfig.defaultEnabled;
        this.taskExecutor = AppConfig.defaultTaskExecutor;
        this.reporter = AppConfig.defaultReporter;
    }

    public void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 1035620)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 1035620);
            return;
        }
        // The builder starts from its own new CipsEnvironment, and every setter below overwrites
        // the AppConfig defaults it got. This instance feeds it only through enabled, reporter and
        // taskExecutor; its own configProvider is not read.
        AppConfig.init(context, new CipsEnvironmentBuilder()
                .setReporter(null != reporter ? reporter : new CipsReporter())
                .setEnabled(enabled)
                .setConfigProvider(StrategyConfigProvider.getInstance().getCleanPolicy(context))
                .setTaskExecutor(null != taskExecutor ? taskExecutor : new DefaultTaskExecutor())
                .build());
        XLog.i("CIPSMEnvironment", "init");
    }

    /**
     * Each setter writes straight into one environment object and returns the builder for
     * chaining; build returns that same object, so calling build twice yields the same instance.
     */
    public static final class CipsEnvironmentBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CipsEnvironment environment;

        public CipsEnvironmentBuilder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 314045)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 314045);
                return;
            }
            environment = new CipsEnvironment();
        }

        public CipsEnvironment build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4191745)) {
                return (CipsEnvironment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4191745);
            }
            if (null == CipsEnvironment.getStrategyName()) {
                CipsEnvironment.setStrategyName("cips_strategy_mt");
            }
            return environment;
        }

        public CipsEnvironmentBuilder setEnabled(boolean flag) {
            environment.enabled = flag;
            return this;
        }

        public CipsEnvironmentBuilder setReporter(Reporter reporter) {
            environment.reporter = reporter;
            return this;
        }

        public CipsEnvironmentBuilder setTaskExecutor(TaskExecutor taskExecutor) {
            environment.taskExecutor = taskExecutor;
            return this;
        }

        public CipsEnvironmentBuilder setConfigProvider(CleanPolicy configProvider) {
            environment.configProvider = configProvider;
            return this;
        }

        /**
         * Unlike the other setters this writes the shared static name, so it affects every
         * environment, not only the one being built.
         */
        public CipsEnvironmentBuilder setStrategyName(String strategyName) {
            if (PatchProxy.isSupport(new Object[]{strategyName}, this, changeQuickRedirect, 4715682)) {
                return (CipsEnvironmentBuilder) PatchProxy.accessDispatch(new Object[]{strategyName}, this, changeQuickRedirect, 4715682);
            }
            CipsEnvironment.setStrategyName(strategyName);
            return this;
        }
    }

}
