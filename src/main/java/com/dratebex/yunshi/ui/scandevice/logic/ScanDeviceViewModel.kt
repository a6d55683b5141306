package com.dratebex.yunshi.ui.scandevice.logic

import com.dratebex.yunshi.ui.base.BaseViewModel
import javax.inject.Inject

/**
 * Declares no dependencies; the injectable constructor only lets Hilt create it.
 */
class ScanDeviceViewModel @Inject constructor(

) : BaseViewModel()
