/*
 * Keeps the state for manual device-ID entry and turns confirmation into a one-shot event. Text
 * edits come in through the callback stored in the state, and confirm sends the current text to
 * whoever collects the flow.
 */
package com.dratebex.yunshi.ui.scandevice

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import com.dratebex.yunshi.ui.base.BaseViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class ManualInputViewModel : BaseViewModel() {

    /**
     * The channel has no buffer, so each send waits in viewModelScope until a collector takes it,
     * and receiveAsFlow gives each value to only one collector.
     */
    private val _confirmChannel = Channel<String>()
    val confirmChannel: Flow<String> = _confirmChannel.receiveAsFlow()

    var state by mutableStateOf(
        ManualPageState(
            onContentValueChanged = ::onContentValueChanged,
        )
    )

    fun onContentValueChanged(value: TextFieldValue) {
        state = state.copy(contentValue = value)
    }

    // Emits the entered device ID to the confirm flow
    fun confirm() {
        viewModelScope.launch {
            _confirmChannel.send(state.contentValue.text)
        }
    }

}
