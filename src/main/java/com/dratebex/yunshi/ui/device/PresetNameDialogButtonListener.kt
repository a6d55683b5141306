/*
 * Dialog button listener whose left and right clicks both do nothing.
 */
package com.dratebex.yunshi.ui.device

import com.dratebex.yunshi.widges.BaseDialog

class PresetNameDialogButtonListener : BaseDialog.OnButtonClickListener {
    override fun onLeftButtonClick() = Unit
    override fun onRightButtonClick() = Unit
}
