/*
 * Profile of one user; uid, phone, height, weight and vip may be null, while the other fields are
 * required.
 */
package com.meldelor.commonlibrary.bean.user

data class UserInfo(
    val id: String,
    val uid: String?,
    val status: Int,
    val nick_name: String,
    val head_img: String,
    val sex: Int,
    val age: Int,
    val phone: String?,
    val height: String?,
    val weight: String?,
    var vip: VipStatus?
)
