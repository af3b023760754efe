/*
 * Turns an annotated reporting interface into a dynamic proxy whose calls become StatisticsEntity
 * records sent to the statistics service. Each proxied call is handed to the service manager's
 * thread pool, where StatisticsFactory builds the entity from the method's annotations and
 * arguments, each interceptor may replace it in registration order, and the result is reported.
 * Builder collects interceptors before build freezes them into an unmodifiable list.
 */
package com.sankuai.titans.statistics.base;

import com.meituan.android.paladin.b;
import com.sankuai.titans.protocol.bean.report.StatisticsEntity;
import com.sankuai.titans.protocol.services.IServiceManager;
import com.sankuai.titans.protocol.utils.ServiceManagerUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TitansStatistics {
    final List<IStatisticsInterceptor> interceptList;

    static {
        b.c(2799139690413426162L);
    }

    TitansStatistics(Builder builder) {
        // Copying into a new list means interceptors added to the Builder after build do not
        // affect this instance.
        this.interceptList = Collections.unmodifiableList(new ArrayList<>(builder.mInterceptList));
    }

    static <T> void validateInterface(Class<T> service) {
        // Only a plain interface with no super-interfaces is accepted, and the check runs before
        // any proxy is created.
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        } else if (service.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T create(final Class<T> service) {
        validateInterface(service);

        return (T)Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, final Method method, final Object[] args)
                            throws Throwable {
                        // If the method is a method from Object then defer to normal invocation.
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        // Without a service manager the call is dropped; with one the proxy still
                        // returns null at once, so interface methods should be void, because a
                        // primitive return type cannot take null.
                        final IServiceManager serviceManager = ServiceManagerUtil.getServiceManager();
                        if (serviceManager == null) {
                            return null;
                        } else {
                            serviceManager.getThreadPoolService().executeOnThreadPool("titans-statistics", new Runnable() {
                                @Override
                                public void run() {
                                    // Annotations are parsed on every call inside the background
                                    // task, so annotation errors are raised on the pool thread,
                                    // not in the caller.
                                    StatisticsEntity entity = parseAnnotations(method).create(args);
                                    if (interceptList.size() > 0) {
                                        for (IStatisticsInterceptor item : interceptList) {
                                            // Each interceptor receives the previous one's output,
                                            // so the last interceptor decides what is reported.
                                            entity = item.intercept(entity);
                                        }
                                    }
                                    serviceManager.getStatisticsService().titansStatics(entity);
                                }
                            });

                            return null;
                        }
                    }
                });
    }

    StatisticsFactory parseAnnotations(Method method) {
        return StatisticsFactory.parseAnnotations(method);
    }

    public static final class Builder {
        private final List<IStatisticsInterceptor> mInterceptList = new ArrayList<>();

        /**
         * 预留添加Interceptor
         */
        public Builder addInterceptor(IStatisticsInterceptor interceptor) {
            // Interceptors run in the order they are added here.
            mInterceptList.add(interceptor);
            return this;
        }


        public TitansStatistics build() {
            return new TitansStatistics(this);
        }
    }
}
