// Stand-in for an APMPlus SDK internal, which no registry serves. Only what the decompiled
// apm.sdk.core.monitor.log.ApmPlusLogger names: ((ApmDelegate.g) null).a.c(). The field is static
// and set, so that expression does nothing instead of throwing.
package com.bytedance.apm.internal;

public class ApmDelegate {
    private ApmDelegate() {
    }

    public static class g {
        public static final g a = new g();

        public void c() {
        }
    }
}
