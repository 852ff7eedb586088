package com.meldelor.commonlibrary.bean.vip

/**
 * @ClassName VipCoupon
 * @Description vip 优惠券实体
 */
data class VipCoupon(
    var id: String,
    var type: Int,
    var type_id: String,
    var start_time: String,
    var end_time: String,
    var valid_seconds: Long,
    var status: Int,
    var discount_amount: String,
    var bg_img_url: String,
    var btn_img_url: String
)
