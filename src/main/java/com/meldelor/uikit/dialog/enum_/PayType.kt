/*
 * Maps the two payment channels to integer codes: WeChat is 0 and Ali is 1.
 */
package com.meldelor.uikit.dialog.enum_

enum class PayType(var vaule: Int) {
    WECHAT(0), ALI(1);
}
