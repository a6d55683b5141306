/*
 * Declares a Hilt-injectable view model that adds no dependencies or members to BaseViewModel.
 */
package com.dratebex.yunshi.ui.scandevice.logic

import com.dratebex.yunshi.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ScanDeviceViewModel @Inject constructor(

) : BaseViewModel()
