/*
 * Converts timestamp strings in "yyyy-MM-dd HH:mm:ss" form, and counts of seconds, into display
 * text. Every call builds its own SimpleDateFormat, so results follow the device's default locale
 * and time zone. Parsing helpers return "" or 0 for a null input. Text that does not match the
 * pattern makes parse throw ParseException, except in isDateBeforLast, which catches it. The
 * duration formatters work by integer division and remainder, with no parsing.
 */
package com.meldelor.baselibrary.utils.time

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 日期时间工具类
 */
class TimerUtils {

    companion object {

        /**
         * 获取消息时间
         */
        @JvmStatic
        @Throws(ParseException::class)
        fun getMessageTime(date: String?): String {
            // A null date gives ""; text that fails to parse throws ParseException out of this
            // method.
            date?.let {
                val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val timeFormat = SimpleDateFormat("HH:mm:ss")

                val lastTime = dateTimeFormat.parse(date).time

                // Wrapping in Date and reading time back gives the same millisecond value as
                // currentTimeMillis.
                val currentTime = Date(System.currentTimeMillis()).time
                // isSameDay compares calendar days in the device's default time zone.
                if (isSameDay(lastTime, currentTime)) {//是同一天，直接返回消息发送时间的时分秒
                    return timeFormat.format(Date(lastTime))
                }//不是同一天，就返回具体的时间日期
                // The input string is returned unchanged, not reformatted.
                return date
            }
            return ""
        }


        /**
         * 获取VIP时间
         */
        @JvmStatic
        fun getVipTime(date: String?): String {
            date?.let {
                val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                // Keeps only the date, with month and day not zero-padded.
                val timeFormat = SimpleDateFormat("yyyy年M月d日")
                // A parse failure propagates from here as ParseException.
                val lastTime = dateTimeFormat.parse(date).time
                return timeFormat.format(Date(lastTime))
            }
            return ""
        }


        /**
         * 到期时间
         */
        @JvmStatic
        @Throws(ParseException::class)
        fun getExpireTime(date: String?): Long {
            date?.let {
                // Returns epoch milliseconds; a null date gives 0.
                return SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).time
            }
            return 0
        }


        /**
         * 判断两个时间是否在同一天
         */
        @JvmStatic
        fun isSameDay(date1: Long, date2: Long): Boolean {
            // Compares calendar days in the device's default time zone.
            val format = SimpleDateFormat("yyyy-MM-dd")
            // Two times on the same calendar day but at different hours give equal strings, so
            // they match.
            return format.format(Date(date1)) == format.format(Date(date2))
        }


        /**
         * 获取当前时间-年-月-日 时:分:秒
         */
        @JvmStatic
        fun getNowTimeString(): String {
            return SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis()))
        }


        /**
         * 获取当前时间-年-月-日
         */
        @JvmStatic
        fun getNowDayString(): String {
            return SimpleDateFormat("yyyy-MM-dd").format(Date(System.currentTimeMillis()))
        }

        /**
         * 获取注册时间-年
         */
        @JvmStatic
        fun getRegisterTime(): String {
            // Only the current four-digit year is returned.
            return SimpleDateFormat("yyyy").format(Date(System.currentTimeMillis()))
        }


        /**
         * 判断两个时间大小
         */
        fun isDateBeforLast(now: String?, last: String?): Boolean {
            val format = SimpleDateFormat("yyyy-MM-dd")
            var date1: Date? = null
            var date2: Date? = null
            // A failed parse prints the stack trace and gives false.
            try {
                date1 = format.parse(now)
                date2 = format.parse(last)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            // Uses <=, so two equal days return true.
            return date1 != null && date2 != null && date1.time <= date2.time
        }


        /**
         * 获取计时器时间-将秒转换成多少小时多少分钟
         */
        fun getTimeStringBySec(second: Long): String? {
            // Exactly 60 is not above 60, so it gives "60秒". 125 gives minutes 2 and "2分钟",
            // dropping the leftover seconds. 3700 gives minutes 61 and "1小时1分钟".
            if (second > 60L) {
                val minutes = second / 60L
                if (minutes < 60L) {
                    return minutes.toString() + "分钟"
                } else {
                    val restMinutes = minutes % 60
                    val hours = minutes / 60L
                    return hours.toString() + "小时" + restMinutes + "分钟"
                }
            } else {
                return second.toString() + "秒"
            }
        }

        /**
         * 获取完成时间-将秒转换成分:秒格式
         */
        fun getCompleteTime(second: Long): String {
            // Gives zero-padded minutes:seconds. 5 gives "00:05", and 65 gives minutes 1 and rest
            // 5, so "01:05".
            if (second < 60L) {
                return if (second < 10L) {
                    "00:0$second"
                } else {
                    "00:$second"
                }
            } else {
                // No hours field exists, so minutes keep growing: 3700 gives "61:40".
                val minutes = second / 60L
                val restSeconds = second % 60
                if (minutes < 10L) {
                    return if (restSeconds < 10L) {
                        "0" + minutes.toInt() + ":0" + restSeconds.toInt()
                    } else {
                        "0" + minutes.toInt() + ":" + restSeconds.toInt()
                    }
                } else {
                    return if (restSeconds < 10L) {
                        "" + minutes.toInt() + ":0" + restSeconds.toInt()
                    } else {
                        "" + minutes.toInt() + ":" + restSeconds.toInt()
                    }
                }
            }
        }

    }
}
