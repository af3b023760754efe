// Stand-in for the consumer sign-in SDK's request factory (outside code).
package com.meituan.passport;

import com.meituan.passport.service.PassportService;
import com.meituan.passport.service.ServiceType;

public final class ServiceFactory {
    private static final ServiceFactory INSTANCE = new ServiceFactory();

    private ServiceFactory() {
    }

    public static ServiceFactory getInstance() {
        return INSTANCE;
    }

    public PassportService createService(ServiceType type) {
        return new PassportService();
    }
}
