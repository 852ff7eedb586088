package com.meldelor.commonlibrary.bean.vip

/**
 * @ClassName VipCouponBean
 * @Description vip优惠券列表
 */
data class VipCouponBean(var view_coupon: Boolean, var coupon: VipCoupon)
