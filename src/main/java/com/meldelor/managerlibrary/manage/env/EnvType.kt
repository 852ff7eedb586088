/*
 * Each constant supplies a base URL, and RELEASE is EnvManager's default.
 */
package com.meldelor.managerlibrary.manage.env

enum class EnvType(val baseUrl: String) {
    DEBUG("http://testapi.example"),
    EMULATION("https://api.example"),
    RELEASE("https://api.example")
}
