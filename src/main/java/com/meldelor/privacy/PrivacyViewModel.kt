/*
 * View model for the privacy page; it adds nothing beyond BaseViewModel.
 */
package com.meldelor.privacy

import com.meldelor.baselibrary.base.viewmodel.BaseViewModel

class PrivacyViewModel : BaseViewModel()
