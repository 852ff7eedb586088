// Stand-in for the Umeng crash SDK's callback (a SAM interface, used with a lambda in App.kt).
package com.umeng.umcrash;

public interface UMCrashCallback {
    /** Extra text to attach to a crash report. */
    String onCallback();
}
