// Stand-in for the APMPlus (Slardar) config service type, which no registry serves.
package com.bytedance.services.slardar.config;

import apm.sdk.service.config.listener.ConfigRefreshListener;

public interface IConfigManager {
    void registerConfigListener(ConfigRefreshListener listener);
}
