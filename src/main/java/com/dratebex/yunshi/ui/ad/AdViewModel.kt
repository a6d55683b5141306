/*
 * Declares an empty view model that adds nothing to BaseViewViewModel.
 */
package com.dratebex.yunshi.ui.ad

import com.dratebex.yunshi.ui.base.BaseViewViewModel

class AdViewModel : BaseViewViewModel() {
}
