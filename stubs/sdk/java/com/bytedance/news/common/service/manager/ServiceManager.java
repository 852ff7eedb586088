// Stand-in for the ByteDance service locator used by the APMPlus SDK, which no registry serves.
// It knows one service, a config manager that never reports any config.
package com.bytedance.news.common.service.manager;

import apm.sdk.service.config.listener.ConfigRefreshListener;
import com.bytedance.services.slardar.config.IConfigManager;

public class ServiceManager {
    private static final IConfigManager CONFIG_MANAGER = new IConfigManager() {
        @Override
        public void registerConfigListener(ConfigRefreshListener listener) {
        }
    };

    private ServiceManager() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        if (clazz == IConfigManager.class) {
            return (T) CONFIG_MANAGER;
        }
        return null;
    }
}
