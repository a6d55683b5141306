/*
 * A dialog button listener whose left and right clicks both do nothing.
 */
package com.dratebex.yunshi.ui.device

import com.dratebex.yunshi.widges.BaseDialog

class EditNameButtonClickListener : BaseDialog.OnButtonClickListener {
    override fun onLeftButtonClick() {

    }
    override fun onRightButtonClick() {
    }
}
