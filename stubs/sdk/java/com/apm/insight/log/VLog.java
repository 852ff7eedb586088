// Stand-in for the APMInsight log SDK, which no registry serves: there is no logger, so it writes
// and sends nothing.
package com.apm.insight.log;

public class VLog {
    private VLog() {
    }

    /** Always null: no logger exists. */
    public static ILog getInstance(String name) {
        return null;
    }
}
