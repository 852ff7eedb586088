// Stand-in for the Umeng crash SDK, which no registry serves: sends nothing, and never calls the callback.
package com.umeng.umcrash;

public class UMCrash {
    private UMCrash() {
    }

    public static void registerUMCrashCallback(UMCrashCallback callback) {
    }
}
