// Stand-in for the APMPlus SDK's config listener type, which no registry serves.
package apm.sdk.service.config.listener;

import org.json.JSONObject;

public interface ConfigRefreshListener {
    void onRefresh(JSONObject config, boolean localSettingChanged);

    void onReady();
}
