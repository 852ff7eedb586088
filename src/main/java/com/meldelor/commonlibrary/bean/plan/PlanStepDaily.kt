/*
 * Holds one day of a user's plan step, with its title, images, seq order, total duration, calories
 * burned, date and status codes.
 */
package com.meldelor.commonlibrary.bean.plan

/**
 * Only stepTitle and isStartDay have defaults, so every other field must be passed when
 * constructing an instance.
 */
data class PlanStepDaily(
    var id : String,
    var user_id : String,
    var plan_id : Int,
    var user_plan_step_id : String,
    var daily_title : String ,
    var daily_img_url : String ,
    var seq : Int,
    var total_duration : Long,
    var total_calories_burned : String,
    var seq_date : String,
    var status : Int,
    var tag : String,
    var stepTitle: PlanStep? = null,//用来记录所属阶段
    var isStartDay : Boolean = false, //本阶段开始天
    var bg_url: String,
    var start_btn_status: Int,
    var is_vip : Int
)
