package com.meldelor.baselibrary.utils.log

class BaseLog {

    companion object {

        // Logging is disabled; calls are no-ops.
        @JvmStatic
        fun <T> makeLog(clazz: Class<T>, logMsg: String) {
        }
    }
}
