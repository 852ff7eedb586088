/*
 * Click callbacks grouped by home screen section: header, course, plan, tools and logout.
 * HomeMineAdapter hands one instance to every binder.
 */
package com.meldelor.mine.index.adapter

import com.meldelor.mine.index.adapter.bean.HomeMineToolItemBean
import com.meldelor.mine.index.adapter.bean.KeFuWxBean
import com.meldelor.mine.index.adapter.bean.MyCourseInfo
import com.meldelor.mine.index.adapter.bean.MyPlanInfo

interface HomeMineAdapterListener {

    /**
     * mine header
     */
    fun onClickLogin()

    fun onClickVip()

    fun onClickEdit()

    /**
     * The KeFuWxBean may be null, so implementations must handle its absence.
     */
    fun onClickOpenService(kefuWeixin: KeFuWxBean?)

    /**
     * my course
     */
    fun onClickMyCourse()

    /**
     * Gets the tapped course, while onClickMyCourse takes no argument.
     */
    fun onClickMyCourseDetail(myCourseInfo: MyCourseInfo)

    /**
     * my plan
     */

    fun onClickMyPlan()

    fun onClickMyPlanDetail(item: MyPlanInfo)

    /**
     * mine tools
     */
    fun onClickTool(item: HomeMineToolItemBean,kefuWeixin: KeFuWxBean?)

    /**
     * mine logout
     */
    fun onClickLogout()

}
