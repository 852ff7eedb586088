/*
 * Debounces clicks by comparing the current time with the previous click time against a 500 ms
 * threshold. The no-argument check uses one shared timestamp. The id and name checks share one
 * map, which is cleared whenever an unseen key arrives, so it only ever holds the latest key.
 */
package com.meldelor.baselibrary.utils.fastclick

import com.meldelor.baselibrary.utils.log.BaseLog

class FastClickUtils {

    companion object {

        private var lastClickTime: Long = 0
        private val lastClickMap: HashMap<String, Long> = hashMapOf()

        private const val MIN_DELAY_TIME = 500  // 两次点击间隔不能少于500ms

        @JvmStatic
        fun isFastClick(): Boolean {
            var flag = false
            val curClickTime = System.currentTimeMillis()
            if ((curClickTime - lastClickTime) < MIN_DELAY_TIME) {
                flag = true
            }
            // The stamp is updated even on a fast click, so taps every 400 ms keep returning true.
            lastClickTime = curClickTime
            return flag
        }

        @JvmStatic
        fun isFastClick(viewId: Int): Boolean {
            var flag = false
            val curClickTime = System.currentTimeMillis()
            // Ids are stored as strings, so id 5 and the name "5" hit the same entry.
            if (lastClickMap.containsKey(viewId.toString())) {
                val lastClickTime = lastClickMap[viewId.toString()]
                lastClickTime?.let {
                    if ((curClickTime - lastClickTime) < MIN_DELAY_TIME) {
                        flag = true
                    }
                }
            }else {
                // Switching to a different key resets the history: taps on A, then B, then A
                // within 500 ms do not count as fast for the second A.
                lastClickMap.clear()
            }
            lastClickMap[viewId.toString()] = curClickTime
            return flag
        }

        @JvmStatic
        fun isFastClickByName(clickName : String): Boolean {
            var flag = false
            val curClickTime = System.currentTimeMillis()
            if (lastClickMap.containsKey(clickName)) {
                val lastClickTime = lastClickMap[clickName]
                lastClickTime?.let{
                    if ((curClickTime - lastClickTime) < MIN_DELAY_TIME) {
                        flag = true
                    }
                }
            }else{
                lastClickMap.clear()
            }
            lastClickMap[clickName] = curClickTime
            BaseLog.makeLog(FastClickUtils::class.java,"isFastClickByName:${clickName}  ${flag}")
            return flag
        }
    }
}
