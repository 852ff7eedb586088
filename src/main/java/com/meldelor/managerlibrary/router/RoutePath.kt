/*
 * Builds the route path strings that ARouter navigation uses, grouped into one nested object per
 * feature module. Each page path is its module's private prefix followed by a page segment, so all
 * routes of a module share that prefix. The values are compile-time constants, so they can also
 * appear in annotations. Callers pass them to ARouter build, as AboutActivity does with
 * CommonModule.PAGE_PRIVACY.
 */
package com.meldelor.managerlibrary.router

class RoutePath {

    /**
     * 主Module相关跳转
     */
    object MainModule {
        private const val MAIN = "/module_main"

        /**
         * For example, PAGE_GUIDE resolves to "/module_main/guide".
         */
        const val PAGE_GUIDE = "${MAIN}/guide"
        const val PAGE_MAIN = "${MAIN}/main"
        const val PAGE_PAY_VIP = "${MAIN}/pay_vip"
        const val PAGE_PAY_VIP_PLAN = "${MAIN}/pay_vip_plan"
    }

    /**
     * 登录相关跳转
     */
    object LoginModule {
        private const val LOGIN = "/module_login"

        const val LOGIN_INDEX = "${LOGIN}/login_index"
        const val LOGIN_MOBILE = "${LOGIN}/login_mobile"
        const val LOGIN_LOADING = "${LOGIN}/login_loading"
    }

    /**
     * 公共的Module
     */
    object CommonModule {
        private const val COMMON = "/module_common"

        const val PAGE_PRIVACY = "${COMMON}/privacy"
    }

    /**
     * 计划Module相关
     */
    object PlanModule {
        private const val PLAN = "/module_plan"

        const val PAGE_PLAN = "${PLAN}/plan"
        const val PAGE_PLAN_DETAIL = "${PLAN}/plan_detail"


        /**
         * 全部的课程分类
         */
        const val PAGE_ALL_CLASSIFY = "${PLAN}/all_classify"
        /**
         * 课程分类详情
         */
        const val PAGE_CLASSIFY_DETAIL = "${PLAN}/classify_detail"

        /**
         * 课程分类
         */
        const val PAGE_CLASSIFY = "${PLAN}/classify"

        /**
         * 课程动作
         */
        const val PAGE_ACTION = "${PLAN}/action"

        /**
         * 课程完成
         */
        const val PAGE_COMPLETE = "${PLAN}/complete"
    }

    /**
     * 我的
     */
    object MineModule {
        /**
         * This MAIN is private to MineModule and separate from MainModule's MAIN, so SETTING_MAIN
         * resolves to "/module_mine/setting".
         */
        private const val MAIN = "/module_mine"

        const val SETTING_MAIN = "${MAIN}/setting"
    }

}
