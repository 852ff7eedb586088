/*
 * Tags which login route produced a result; only WX is compared here.
 */
package com.meldelor.login.index.type

enum class LoginType {
    ONE_KEY, WX, MOBILE

}
