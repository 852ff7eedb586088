// Stand-in for an APMPlus SDK class, which no registry serves: never in debug mode.
package apm.sdk.core;

public class ApmEnvironment {
    private ApmEnvironment() {
    }

    public static boolean isDebugMode() {
        return false;
    }
}
