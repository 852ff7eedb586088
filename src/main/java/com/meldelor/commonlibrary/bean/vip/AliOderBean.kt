package com.meldelor.commonlibrary.bean.vip

/**
 * @ClassName AliOderBean
 * @Description 创建支付宝订单返回
 */
data class AliOderBean(var order: String)
