/*
 * Holds string identifiers as compile-time constants in a companion object, so callers use
 * AnalysisConstants.NAME without an instance. The keys are grouped by flow: privacy consent, VIP
 * purchase, courses, membership prompts, home tabs and guide questions. Each value is a lowercase
 * snake_case string.
 */
package com.meldelor.baselibrary.analysis

class AnalysisConstants {
    /**
     * Using const val makes each key a compile-time constant, which can be used in annotations and
     * when branches.
     */
    companion object {
        //同意隐私协议
        const val AGREE_PRIVACY = "agree_privacy"

        //拒绝隐私协议
        const val DIS_AGREE_PRIVACY = "dis_agree_privacy"

        // vip下一步
        const val VIP_NEXT = "vip_next"
        const val VIP_AGREEMENT_NEXT = "vip_agreement_next"
        const val VIP_COUPON_CLOSE = "vip_coupon_close"
        const val VIP_COUPON_RECEIVE = "vip_coupon_receive"
        const val VIP_TOP_CLOSE = "vip_top_close"

        //私房课程相关
        const val WORKOUT_COURSE_ALL = "workout_course_all"
        /**
         * Callers receive the value string, which ends in detail rather than info.
         */
        const val WORKOUT_COURSE_INFO = "workout_course_detail"
        const val WORKOUT_COURSE_START = "workout_course_start"
        const val WORKOUT_SORT = "workout_sort"

        //各种开会员弹框
        const val PLAN_LIST_START = "plan_list_start"
        const val PLAN_LIST_DETAIL = "plan_list_detail"
        const val PLAN_DETAIL_START = "plan_detail_start"
        const val MINE_VIP_BANNER = "mine_vip_banner"
        const val PLAN_VIP_BANNER = "plan_vip_banner"
        const val PLAN_REASSESS = "plan_reassess"

        //我的页面开会员弹框
        const val VIP_MINE_OPEN = "vip_mine_open"
        const val VIP_MINE_CLOSE = "vip_mine_close"

        //私房开会员弹框
        const val VIP_WORKOUT_OPEN = "vip_workout_open"
        const val VIP_WORKOUT_CLOSE = "vip_workout_close"

        //计划开会员弹框
        const val VIP_PLAN_JOIN = "vip_plan_open"

        //首页tab
        const val HOME_TAB_MINE = "home_tab_mine"
        const val HOME_TAB_WORKOUT = "home_tab_workout"

        //guide问答
        const val GUIDE_AGE_NEXT = "guide_age_next"
        const val GUIDE_CHRONIC_NEXT = "guide_chronic_next"
        const val GUIDE_HEIGHT_NEXT = "guide_height_next"
        const val GUIDE_INJURY_AREA = "guide_injury_area"
        const val GUIDE_SEX = "guide_sex"
        const val GUIDE_SPORT_HABIT = "guide_sport_habit"
        const val GUIDE_SPORT_MOTIVE = "guide_sport_motive"
        const val GUIDE_WEIGHT_NEXT = "guide_weight_next"
    }
}
