/*
 * Empty view model; the splash screen uses only BaseViewModel's inherited members.
 */
package com.meldelor.splash

import com.meldelor.baselibrary.base.viewmodel.BaseViewModel

class SplashViewModel : BaseViewModel() {
}
