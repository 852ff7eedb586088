// Stand-in for the Volcengine/ByteDance APMInsight crash SDK, which no registry serves: installs no
// handler and sends nothing.
package com.apm.insight;

import android.content.Context;

public class MonitorCrash {
    private final Config config;

    private MonitorCrash(Config config) {
        this.config = config;
    }

    /** Returns an instance whose start() does nothing. */
    public static MonitorCrash init(Context context, Config config) {
        return new MonitorCrash(config);
    }

    public void start() {
    }

    public static class Config {
        private Config() {
        }

        public static Builder app(String appId) {
            return new Builder();
        }

        /** Asked for per-report values; the stand-in never asks. */
        public interface IDynamicParams {
            String getUserId();

            String getDid();
        }

        public static class Builder {
            private Builder() {
            }

            public Builder token(String token) {
                return this;
            }

            public Builder versionCode(long versionCode) {
                return this;
            }

            public Builder versionName(String versionName) {
                return this;
            }

            public Builder channel(String channel) {
                return this;
            }

            public Builder dynamicParams(IDynamicParams params) {
                return this;
            }

            public Config build() {
                return new Config();
            }
        }
    }
}
