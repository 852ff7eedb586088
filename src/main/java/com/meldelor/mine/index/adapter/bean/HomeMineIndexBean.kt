/*
 * Snake_case model holding the data the mine home row beans need, such as user, VIP, training,
 * course and plan lists. Only bind_phone and bind_wechat are non-null.
 */
package com.meldelor.mine.index.adapter.bean

import com.meldelor.commonlibrary.bean.user.UserInfo
import com.meldelor.commonlibrary.bean.user.VipStatus

data class HomeMineIndexBean(
    val vip_status: VipStatus?,
    val user_info: UserInfo?,
    val kefu_weixin: KeFuWxBean?,
    val user_agreement: String?,
    val privacy_agreement: String?,
    val about_us: String?,
    val log_off_url:String?,
    val train_user_info: TrainUserInfo?,
    val userinfo_txt: String?,
    val train_course_set_list:List<MyCourseInfo>?,
    val train_plan_list:List<MyPlanInfo>?,
    val bind_phone:Boolean,
    val bind_wechat:Boolean,
)
