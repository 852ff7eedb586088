package com.meldelor.mine.about

import com.meldelor.baselibrary.base.viewmodel.BaseViewModel

/**
 * Empty view model that only fills BaseActivity's type parameter for the about screen.
 */
class AboutViewModel : BaseViewModel() {}
