// Stand-in for the APMInsight log SDK's logger type, which no registry serves.
package com.apm.insight.log;

public interface ILog {
    void i(String tag, String message);
}
