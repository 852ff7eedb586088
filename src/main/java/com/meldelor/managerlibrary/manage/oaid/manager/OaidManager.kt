/*
 * Lazily builds one shared manager. In the same synchronized initializer it creates the view model
 * that receives the manager's certificate requests.
 */
package com.meldelor.managerlibrary.manage.oaid.manager

import com.meldelor.managerlibrary.manage.oaid.model.OaidViewModel
import kotlin.LazyThreadSafetyMode

class OaidManager {
    companion object {
        internal var viewModel: OaidViewModel? = null
        val instance: OaidManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            viewModel = OaidViewModel()
            OaidManager()
        }
    }

    fun getOaidCert(listener: IOaidCertListener) {
        // viewModel is first set when instance is first read.
        viewModel?.getOaidCert(listener)
    }
}
