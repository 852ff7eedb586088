/*
 * Callbacks for a certificate fetch, giving a directory path or a failure message.
 */
package com.meldelor.managerlibrary.manage.oaid.manager

interface IOaidCertListener {
    fun getOaidCertSuccess(path: String)
    fun getOaidCertFail(msg: String)
}
