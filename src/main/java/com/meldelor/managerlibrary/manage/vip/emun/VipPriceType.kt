package com.meldelor.managerlibrary.manage.vip.emun

/**
 * Which price list /vip/price/info answers: the VIP dialog, the pay screen after the guide, or
 * the pay screen from the plan card.
 */
enum class VipPriceType(val type: Int) {
    NORMAL(0),
    GUIDE(1),
    CARD_BACK(2)
}
